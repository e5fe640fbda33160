package com.iflytek.statssdk.control;

import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.statssdk.config.StatsConfig;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.cache.CachedStorage;
import com.iflytek.statssdk.storage.manager.StorageManager;
import com.iflytek.statssdk.storage.operate.DbOperate;
import com.iflytek.statssdk.storage.operate.QueryCursor;
import com.iflytek.statssdk.storage.strategy.ImportanceStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * LogController's view of the storage: logs are added by type, queried for an upload (most
 * important first), and deleted once their upload succeeded.
 */
final class LogStorage {

    private final CachedStorage storage = StorageManager.getInstance().getStorage();

    final DbOperate getLogInfo(String type) {
        return storage.getDbOperate(type);
    }

    /** Stores the logs; returns how many logs are stored in all. */
    final int addLogs(String type, List<LogEntity> logs) {
        storage.saveLogs(type, logs);
        return storage.getLogCount();
    }

    final int getLogCount() {
        return storage.getLogCount();
    }

    final List<LogEntity> queryLogsByType(String type, int max) {
        List<LogEntity> result = new ArrayList<LogEntity>();
        for (int impt : ImportanceStrategy.IMPORTANCE_SORT_LIST) {
            if (result.size() >= max) {
                break;
            }
            List<LogEntity> logs = storage.loadLogs(type, impt, max - result.size(), QueryCursor.create());
            if (logs != null) {
                result.addAll(logs);
            }
        }
        return result;
    }

    /**
     * Logs of the storage types in typeSet and the timely levels in levelSet, up to max. On a mobile
     * network the backup map gives the levels instead, each with its own row limit (pair first)
     * and a cursor that counts what it took. Logs of a type that needs a uid wait until there is one.
     */
    final List<LogEntity> queryLogs(Set<Integer> typeSet, Set<Integer> levelSet, int max,
            Map<Pair<Integer, Integer>, QueryCursor> backupLevelMap) {
        Map<Pair<Integer, Integer>, QueryCursor> levels = backupLevelMap;
        if (levels == null) {
            levels = new HashMap<Pair<Integer, Integer>, QueryCursor>();
            for (Integer level : levelSet) {
                levels.put(Pair.create(max, level), QueryCursor.create());
            }
        }
        boolean noUid = TextUtils.isEmpty(StatsController.getStoredUid());
        List<LogEntity> result = new ArrayList<LogEntity>();
        for (int impt : ImportanceStrategy.IMPORTANCE_SORT_LIST) {
            for (Map.Entry<Pair<Integer, Integer>, QueryCursor> level : levels.entrySet()) {
                for (Integer type : typeSet) {
                    QueryCursor cursor = level.getValue();
                    int room = Math.min(max - result.size(), level.getKey().first - cursor.getCount());
                    if (room <= 0) {
                        continue;
                    }
                    List<LogEntity> logs = storage.loadLogs(type, Collections.singleton(level.getKey().second),
                            impt, room, QueryCursor.create());
                    if (logs == null) {
                        continue;
                    }
                    for (Iterator<LogEntity> i = logs.iterator(); i.hasNext(); ) {
                        LogEntity log = i.next();
                        if (noUid && StatsConfig.isNeedUid(log.eventType)) {
                            i.remove();
                        }
                    }
                    cursor.advance(logs.size());
                    result.addAll(logs);
                }
            }
        }
        return result;
    }

    final void flush() {
        storage.flush();
    }

    /** A successful upload deletes its logs; a failed one keeps them for the next upload. */
    final void handleUploadResult(boolean success, List<LogEntity> uploadingData) {
        if (!success || uploadingData == null) {
            return;
        }
        Map<DbOperate, List<Integer>> ids = new HashMap<DbOperate, List<Integer>>();
        for (LogEntity log : uploadingData) {
            DbOperate db = storage.getDbOperate(log.eventType);
            if (db == null) {
                continue;
            }
            List<Integer> list = ids.get(db);
            if (list == null) {
                list = new ArrayList<Integer>();
                ids.put(db, list);
            }
            list.add(log.id);
        }
        for (Map.Entry<DbOperate, List<Integer>> entry : ids.entrySet()) {
            entry.getKey().deleteByIds(entry.getValue());
        }
    }
}
