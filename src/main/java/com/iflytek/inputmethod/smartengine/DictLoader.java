/*
 * Builds the set of available dictionaries, keyed by file path. buildDictMap first offers the
 * names in LOCAL_DICT_NAMES under "dict/" to the catalog, then the ".bin" files in the app data
 * "dicts" folder, then every file in the private "district" folder. Each loaded entry passes
 * through putIfNewer, so when two files share a path the higher weight wins and a tie keeps the
 * one loaded first. LOCAL_DICT_NAMES is an empty array here, so only the downloaded and district
 * files add entries.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class DictLoader {
    private static final String[] LOCAL_DICT_NAMES = new String[0];

    /**
     * Returns null rather than an empty map when either argument is null; the TreeMap keeps its
     * entries ordered by path.
     */
    public static TreeMap<String, DictInfo> buildDictMap(Context context, EmojiCatalog emojiCatalog) {
        if (context == null || emojiCatalog == null) {
            return null;
        }
        TreeMap<String, DictInfo> dicts = new TreeMap();
        addLocalDicts(emojiCatalog, dicts);
        addDownloadedDicts(context, emojiCatalog, dicts);
        return dicts;
    }

    /**
     * Unlike buildDictMap, it loads through the catalog's loadPersonalEntry and keeps only entries
     * that pass isUsable. With an empty name list it returns an empty list, not null.
     */
    public static List<DictInfo> loadDictList(EmojiCatalog dmgr) {
        List<DictInfo> ret = null;
        if (LOCAL_DICT_NAMES != null) {
            ret = new ArrayList();
            String localPrefix = "dict" + File.separator;
            for (String str : LOCAL_DICT_NAMES) {
                DictInfo di = dmgr.loadPersonalEntry(localPrefix + str, true);
                if (di != null && di.isUsable()) {
                    ret.add(di);
                }
            }
        }
        return ret;
    }

    /**
     * Passes true as the catalog's second argument, while the downloaded and district dictionaries
     * pass false.
     */
    private static void addLocalDicts(EmojiCatalog dmgr, TreeMap<String, DictInfo> dicts) {
        if (LOCAL_DICT_NAMES != null) {
            String localPrefix = "dict" + File.separator;
            for (String str : LOCAL_DICT_NAMES) {
                DictInfo dict = dmgr.loadClassDict(localPrefix + str, true);
                if (dict != null) {
                    putIfNewer(dict, dicts);
                }
            }
        }
    }

    private static void addDownloadedDicts(Context context, EmojiCatalog dmgr, TreeMap<String, DictInfo> dicts) {
        // Source 4 takes the default branch of listDictFiles, which lists the app data "dicts"
        // folder filtered to the ".bin" suffix. That is the same folder as DictDirs.dictDir, which
        // is used to build the load paths.
        String[] dictNames = listDictFiles(context, "dicts", ".bin", 4);
        if (dictNames != null) {
            String dictDir = DictDirs.dictDir;
            for (String name : dictNames) {
                DictInfo dict = dmgr.loadClassDict(dictDir + name, false);
                if (dict != null) {
                    putIfNewer(dict, dicts);
                }
            }
        }
        // Source 0 lists the private files folder without applying the suffix, so every file in
        // "district" is offered to the catalog.
        String[] districtNames = listDictFiles(context, "district", ".bin", 0);
        if (districtNames != null) {
            String districtDir = context.getFilesDir() + File.separator + "district" + File.separator;
            for (String districtName : districtNames) {
                DictInfo dict2 = dmgr.loadClassDict(districtDir + districtName, false);
                if (dict2 != null) {
                    putIfNewer(dict2, dicts);
                }
            }
        }
    }

    /**
     * Admits entries whose bits 0xF0 are 0 (builtin) or 0x20, and replaces an existing entry only
     * on a strictly higher weight. For example, an existing weight of 3 is replaced by 5, but 5
     * against 5 keeps the first. Returns whether the map changed.
     */
    private static boolean putIfNewer(DictInfo dict, TreeMap<String, DictInfo> dicts) {
        if (dict != null && ((dict.flags & 240) == 32 || dict.isBuiltin())) {
            String key = dict.path;
            DictInfo best = dicts.get(key);
            if (best == null || best.weight < dict.weight) {
                dicts.put(key, dict);
                return true;
            }
        }
        return false;
    }

    /**
     * Lists dictionary files: source 1 reads the assets, 0 the app's files directory and any
     * other value the app data directory filtered by suffix.
     */
    private static String[] listDictFiles(Context context, String dictsDir, final String suffix, int source) {
        if (source == 1) {
            try {
                return context.getAssets().list(dictsDir);
            } catch (IOException e) {
            }
        } else if (source == 0) {
            File df = new File(context.getFilesDir().getAbsolutePath() + File.separator + dictsDir);
            if (df.exists()) {
                return df.list();
            }
        } else {
            File df2 = new File(PathUtils.getAppDataPath() + dictsDir);
            if (df2.exists()) {
                // An empty suffix accepts every name.
                return df2.list(new FilenameFilter() {
                    public final boolean accept(File dir, String filename) {
                        return TextUtils.isEmpty(suffix) || filename.endsWith(suffix);
                    }
                });
            }
        }
        // Reached when the asset listing throws or the folder does not exist; each caller treats
        // null as having no files.
        return null;
    }
}
