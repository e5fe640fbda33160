/*
 * Keeps a list of dump records (crash id, dump file path, crash time), stored as a JSON array in
 * the app-private file mimosa_file_cache.dat. The constructor loads that list and drops records
 * that are past the expiry window or whose file is gone. If any record still points at a path
 * without the .zip suffix, it zips those files on a background thread and then sets compressDone.
 * save appends a record and rewrites the whole file, and every change to the list ends in
 * saveEntities, which deletes the file instead when the list is empty. The list is shared with the
 * compression thread, so the methods that read or change it are synchronized on this object.
 */
package com.iflytek.crashcollect.mimosa;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.inputmethod.smartengine.CollectionUtil;
import com.iflytek.inputmethod.smartengine.CompressUtil;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class MimosaDataManagerImpl implements MimosaDataManager {

    /**
     * Fourteen days in milliseconds (14 × 24 × 3600 × 1000 = 1209600000); removeExpired drops a
     * record whose crash time lies further back than this.
     */
    private static final long EXPIRE_TIME = 1209600000L;
    /**
     * Becomes true once no record needs zipping. The constructor sets it directly when nothing is
     * uncompressed; otherwise the background thread sets it after compressUncompressed returns. It
     * is volatile so other threads see that write.
     */
    private volatile boolean compressDone;
    private Context context;
    /**
     * In-memory copy of the cache file; after construction it is changed only under this object's
     * lock and is written back in full by saveEntities after each change.
     */
    private List<MimosaEntity> entities;

    public MimosaDataManagerImpl(Context context) {
        this.compressDone = false;
        this.context = context;
        this.compressDone = false;
        this.entities = new ArrayList();
        // Records persisted by earlier runs are added before pruning, so that expiry and
        // compression also see them.
        List<MimosaEntity> listInFile = loadEntities();
        if (!CollectionUtil.isListEmpty(listInFile)) {
            this.entities.addAll(listInFile);
        }
        // Pruning runs before the uncompressed check, so expired or vanished dumps are never
        // zipped.
        removeExpired();
        // Zipping is moved off the constructing thread, and compressDone stays false until it
        // ends.
        if (hasUncompressed()) {
            new Thread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    MimosaDataManagerImpl.this.compressUncompressed();
                    MimosaDataManagerImpl.this.compressDone = true;
                }
            }).start();
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("crashcollector_MimosaDataManagerImpl", "checkAndCompressMimosa | All file has zipped");
            }
            this.compressDone = true;
        }
    }

    @Override // com.iflytek.crashcollect.mimosa.MimosaDataManager
    public synchronized void save(CrashInfo crashInfo, String filepath) {
        // A record is kept only when both the crash and a non-empty dump path are given; otherwise
        // the call does nothing.
        if (crashInfo != null) {
            if (!TextUtils.isEmpty(filepath)) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo("crashcollector_MimosaDataManagerImpl", "save | crashId = " + crashInfo.id + ", filename = " + filepath);
                }
                MimosaEntity entity = new MimosaEntity();
                entity.crashid = crashInfo.id;
                entity.filepath = filepath;
                // The crash time must follow the yyyy-MM-dd HH:mm:ss.SSS pattern, because
                // removeExpired parses it with parseCreateTime to decide expiry.
                entity.createtime = crashInfo.crashTime;
                this.entities.add(entity);
                // The whole list is rewritten on each save, not just the new record.
                saveEntities(this.context, this.entities);
            }
        }
    }

    /**
     * Reads the cache file as text, parses it as a JSON array and turns each element into a record
     * through MimosaEntity.fronJson, skipping elements for which that returns null. Empty text
     * returns null; a parse failure is logged and returns the records gathered before it.
     */
    private List<MimosaEntity> loadEntities() {
        String filepath = this.context.getFileStreamPath("mimosa_file_cache.dat").getAbsolutePath();
        String json = FileUtils.readTextFile(filepath);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<MimosaEntity> entities = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                MimosaEntity entity = MimosaEntity.fronJson(jsonArray.optJSONObject(i));
                if (entity != null) {
                    entities.add(entity);
                }
            }
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebugWithException("crashcollector_MimosaDataManagerImpl", "readMimosaEntities | error", e);
            }
        }
        return entities;
    }

    /**
     * Turns each record into its toJSONObject form and writes the resulting array over
     * mimosa_file_cache.dat with mode 0 (MODE_PRIVATE, which replaces the old content). An empty
     * list deletes the file instead, so the next load finds nothing. Write errors are logged and
     * swallowed, and the stream is closed in finally on every path.
     */
    private static void saveEntities(Context context, List<MimosaEntity> entities) {
        FileOutputStream fos = null;
        File file = context.getFileStreamPath("mimosa_file_cache.dat");
        if (CollectionUtil.isListEmpty(entities)) {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("crashcollector_MimosaDataManagerImpl", "saveMimosaEntities | list is empty, delete mimosa file");
            }
            FileUtils.deletePath(file.getPath());
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (MimosaEntity entity : entities) {
            jsonArray.put(entity.toJSONObject());
        }
        String data = jsonArray.toString();
        try {
            fos = context.openFileOutput("mimosa_file_cache.dat", 0);
            FileUtils.writeString(fos, data);
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("crashcollector_MimosaDataManagerImpl", "saveRunData | finished");
            }
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                DebugLog.logErrorWithException("crashcollector_MimosaDataManagerImpl", "readData | close inputstream error", ex);
            }
        } finally {
            FileUtils.closeQuietly(fos);
        }
    }

    /**
     * Removes records whose crash time is more than EXPIRE_TIME ago, deleting their dump file too,
     * and removes records whose dump file no longer exists. The cache file is rewritten only if
     * something was removed. Example: a record from 15 days ago has a delta of about 1296000000
     * ms, above 1209600000, so it is removed and its file is deleted.
     */
    private synchronized void removeExpired() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("crashcollector_MimosaDataManagerImpl", "clearOutOfDated");
        }
        File fileDir = this.context.getFileStreamPath("mimosa_file_cache.dat");
        // Without the cache file there are no persisted records to prune, so the list is left
        // untouched.
        if (!fileDir.exists()) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("crashcollector_MimosaDataManagerImpl", "clearOutOfDated | mimosa file not existed!");
            }
            return;
        }
        if (!CollectionUtil.isListEmpty(this.entities)) {
            Iterator<MimosaEntity> it = this.entities.iterator();
            long currentTime = System.currentTimeMillis();
            boolean hasDelete = false;
            while (it.hasNext()) {
                MimosaEntity entity = it.next();
                String createtime = entity.createtime;
                String filepath = entity.filepath;
                // An unparsable time becomes 0, so the delta equals the whole current epoch time
                // and the record is treated as expired.
                long createtime2 = parseCreateTime(createtime);
                long deltaTime = currentTime - createtime2;
                if (deltaTime > EXPIRE_TIME) {
                    FileUtils.deletePath(filepath);
                    // Removal goes through the iterator so the ongoing loop over the list stays
                    // valid.
                    it.remove();
                    hasDelete = true;
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("crashcollector_MimosaDataManagerImpl", "clearOutOfDated | delete " + filepath);
                    }
                } else if (new File(filepath).exists()) {
                    continue;
                } else {
                    it.remove();
                    hasDelete = true;
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("crashcollector_MimosaDataManagerImpl", "clearOutOfDated | " + filepath + " is not existed!");
                    }
                }
            }
            if (hasDelete) {
                saveEntities(this.context, this.entities);
            }
        } else if (DebugLog.isEnabled()) {
            DebugLog.logDebug("crashcollector_MimosaDataManagerImpl", "clearOutOfDated | mimosa data not existed!");
        }
    }

    /**
     * Zips each entry whose path lacks the .zip suffix to path + ".zip" and, when zipping reports
     * success, points the entry at the archive and deletes the original.
     */
    private synchronized void compressUncompressed() {
        // Tracks whether any path changed, so the cache file is rewritten once at the end rather
        // than once per entry.
        boolean hasCompressed = false;
        for (MimosaEntity entity : this.entities) {
            String filepath = entity.filepath;
            if (!isCompressed(filepath)) {
                try {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logInfo("crashcollector_MimosaDataManagerImpl", "checkAndCompressMimosaImpl | zip start");
                    }
                    // Example: a record at .../123.d is zipped to .../123.d.zip, which
                    // isCompressed then recognizes, so the record is not zipped again.
                    String zipPath = filepath + ".zip";
                    boolean ret = CompressUtil.zipDirectory(filepath, zipPath);
                    if (DebugLog.isEnabled()) {
                        DebugLog.logInfo("crashcollector_MimosaDataManagerImpl", "checkAndCompressMimosaImpl | zip finished, ret = " + ret);
                    }
                    if (ret) {
                        hasCompressed = true;
                        entity.filepath = zipPath;
                        // The original is deleted only after the zip reports success. A failed or
                        // throwing zip leaves the record and its file as they were, and the next
                        // construction tries again.
                        FileUtils.deletePath(filepath);
                        if (DebugLog.isEnabled()) {
                            DebugLog.logInfo("crashcollector_MimosaDataManagerImpl", "checkAndCompressMimosaImpl | delete uncompress mimosa file!");
                        }
                    }
                } catch (Throwable ex) {
                    // Throwable is caught per record, so one failing dump does not stop the
                    // remaining ones from being zipped.
                    if (DebugLog.isEnabled()) {
                        DebugLog.logErrorWithException("crashcollector_MimosaDataManagerImpl", "checkAndCompressMimosaImpl | compress file error", ex);
                    }
                }
            }
        }
        if (hasCompressed) {
            saveEntities(this.context, this.entities);
        }
    }

    /**
     * A path counts as compressed purely by its .zip suffix; a null path counts as uncompressed.
     */
    private static boolean isCompressed(String filePath) {
        return filePath != null && filePath.endsWith(".zip");
    }

    /**
     * Returns true as soon as one record lacks the .zip suffix; an empty list returns false.
     */
    private synchronized boolean hasUncompressed() {
        if (!CollectionUtil.isListEmpty(this.entities)) {
            for (MimosaEntity entity : this.entities) {
                boolean notCompress = !isCompressed(entity.filepath);
                if (notCompress) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss.SSS string in the default time zone into epoch milliseconds;
     * any parse failure is logged and returns 0.
     */
    public static long parseCreateTime(String time) {
        long parseTime = 0;
        try {
            // A new formatter is built per call, so concurrent callers never share one
            // SimpleDateFormat, which is not thread-safe.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date date = f.parse(time);
            parseTime = date.getTime();
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logErrorWithException("crashcollector_MimosaDataManagerImpl", "fmtStrToDate error", e);
            }
        }
        return parseTime;
    }
}
