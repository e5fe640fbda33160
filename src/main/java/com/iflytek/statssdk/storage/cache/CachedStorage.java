/*
 * Buffers incoming logs in memory caches keyed by storage type, and moves them into the database
 * operator for the same type. Logs are moved when a cache reports it is full, when the total
 * across all caches exceeds the configured memory limit, on flush, and before every load. Both
 * maps, memCaches and dbOperates, come from BaseStorage and use the storage type that StatsConfig
 * gives each tag. Loads remove logs that EmergencyControl marks recyclable, both from the returned
 * page and from the database.
 */
package com.iflytek.statssdk.storage.cache;

import com.iflytek.statssdk.config.StatsConfig;
import com.iflytek.statssdk.control.EmergencyControl;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.impl.BaseStorage;
import com.iflytek.statssdk.storage.impl.Storage;
import com.iflytek.statssdk.storage.operate.DbOperate;
import com.iflytek.statssdk.storage.operate.LogCache;
import com.iflytek.statssdk.storage.operate.QueryCursor;
import com.iflytek.statssdk.storage.strategy.ImportanceStrategy;
import com.iflytek.statssdk.utils.LogX;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CachedStorage extends BaseStorage implements Storage {
  @Override
  public final void saveLogs(String tag, List<LogEntity> logs) {
    int type = StatsConfig.getConfig(tag).getStorageType();
    // If no cache exists for this type, the logs are dropped without error.
    LogCache cache = getMemCache(type);
    if (cache == null) {
      return;
    }

    boolean full = cache.insert(logs);
    for (LogEntity log : logs) {
      log.markInUse();
    }

    // The total is summed over every type's cache, so one busy type can trigger a move for all
    // types.
    if (full || getMemLogCount() > StatsConfig.getMemLimit()) {
      moveMemToDb();
    }
  }

  @Override
  public final int getLogCount() {
    int count = getMemLogCount();
    // Stored logs are counted only for importance values listed in IMPORTANCE_SORT_LIST; any other
    // importance is left out of the total.
    for (DbOperate db : dbOperates.values()) {
      for (int importance : ImportanceStrategy.IMPORTANCE_SORT_LIST) {
        count += db.countByImportance(importance);
      }
    }

    return count;
  }

  @Override
  public final List<LogEntity> loadLogs(int type, Set<Integer> timelies, int impt, int maxcount, QueryCursor cursor) {
    // Memory is drained first so the query also sees logs that have not yet reached the database.
    moveMemToDb();
    List<LogEntity> logs = null;
    DbOperate db = dbOperates.get(type);

    if (db != null) {
      List<Integer> deldids;
      long oldcursor = cursor.getOffset();
      do {

        // Each pass restarts from the caller's starting offset, because the previous pass deleted
        // its rows and the query must be run again from the same place.
        cursor.setOffset(oldcursor);
        logs = db.queryByImportance(timelies, impt, maxcount, cursor);
        if (logs == null) {
          break;
        }
        deldids = null;
        for (Iterator i = logs.iterator(); i.hasNext(); ) {
          LogEntity e = (LogEntity) i.next();
          if (EmergencyControl.isRecyclable(e)) {
            if (deldids == null) {
              deldids = new ArrayList<Integer>();
            }

            deldids.add(e.id);
            e.tryRecycle();
            i.remove();
          }
        }

        // deldids is null when nothing was recyclable; that case also ends the loop.
        db.deleteByIds(deldids);
      }
      while (deldids != null && logs.size() == 0);
    }

    return logs;
  }

  @Override
  public final List<LogEntity> loadLogs(String tag, int impt, int maxcount, QueryCursor cursor) {
    // Same purge-and-retry loop as the importance query above, but rows are chosen by tag and
    // importance.
    moveMemToDb();
    List<LogEntity> logs = null;
    int type = StatsConfig.getConfig(tag).getStorageType();
    DbOperate db = dbOperates.get(type);

    if (db != null) {
      List<Integer> deldids;
      long oldcursor = cursor.getOffset();
      do {

        cursor.setOffset(oldcursor);
        logs = db.queryByEventType(tag, impt, maxcount, cursor);
        if (logs == null) {
          break;
        }
        deldids = null;
        for (Iterator i = logs.iterator(); i.hasNext(); ) {
          LogEntity e = (LogEntity) i.next();
          if (EmergencyControl.isRecyclable(e)) {
            if (deldids == null) {
              deldids = new ArrayList<Integer>();
            }

            deldids.add(e.id);
            e.tryRecycle();
            i.remove();
          }
        }

        db.deleteByIds(deldids);
      }
      while (deldids != null && logs.size() == 0);
    }

    return logs;
  }

  @Override
  public final void flush() {
    moveMemToDb();
  }

  /**
   * For each type, the cached logs go to that type's db and the cache is then cleared. A type with
   * no db has its cache cleared, so its logs are lost, and the loop goes on to the next type.
   */
  private void moveMemToDb() {
    StatsConfig.refresh();
    for (Iterator i = memCaches.keySet().iterator(); i.hasNext(); ) {
      int type = (Integer) i.next();
      LogCache logCache = memCaches.get(type);
      DbOperate db = dbOperates.get(type);
      if (logCache == null) {
        break;
      }

      if (db != null) {
        // A cache is cleared only after collectLog returns, and an empty cache is not touched.
        List<LogEntity> logs = logCache.getLogs();
        if (logs != null && !logs.isEmpty()) {
          if (LogX.isLoggable()) {
            LogX.debugIfEnabled("CachedStorage", "move log from mem to db: " + logs);
          }
          db.collectLog(logs);
          logCache.clear();
        }
      } else {
        if (LogX.isLoggable()) {
          LogX.debug("CachedStorage", "moveToDb but dbOperate is null");
        }
        logCache.clear();
        continue;
      }
    }
  }

  private int getMemLogCount() {
    int count = 0;
    for (LogCache logCache : memCaches.values()) {
      // Null caches are skipped, so they count as zero.
      if (logCache != null) {
        count += logCache.count();
      }
    }

    return count;
  }

  public final DbOperate getDbOperate(String type) {
    // Returns null when the tag's storage type has no db operator.
    int storageType = StatsConfig.getConfig(type).getStorageType();

    return dbOperates.get(storageType);
  }
}
