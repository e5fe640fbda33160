/*
 * Stores logs so that at most one row exists for each pair of event type and identity. collectLog
 * checks each NoRepeatLogEntity against the buffer and against the batch being built, then inserts
 * the new ones in a single call. The queries read rows with flag 0 by importance, optionally
 * narrowed to given timely values, or by event type. Every call passes its where clause as the
 * first element of whereArgs, followed by the values for its placeholders.
 */
package com.iflytek.statssdk.storage.db;

import android.text.TextUtils;

import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.NoRepeatLogEntity;
import com.iflytek.statssdk.storage.data.buffer.LogBuffer;
import com.iflytek.statssdk.storage.operate.QueryCursor;
import com.iflytek.statssdk.utils.LogX;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class NoRepeatLogDbOperate extends AbstractDbOperate {
  public NoRepeatLogDbOperate(LogBuffer<LogEntity> buffer) {
    super(buffer);
  }

  @Override
  public final void collectLog(List<LogEntity> logList) {
    if (logList == null || logList.isEmpty()) {
      return;
    }

    String eventType = null;
    List<LogEntity> readyInsertLogs = null;
    for (LogEntity log : logList) {
      if (eventType == null) {
        eventType = log.eventType;
      }
      // Entries that are not NoRepeatLogEntity are neither inserted nor logged.
      if (log instanceof NoRepeatLogEntity) {
        NoRepeatLogEntity nrlog = (NoRepeatLogEntity) log;
        String[] whereArgs = new String[]{"etype=? and identity=?", nrlog.eventType, nrlog.identity};
        List<LogEntity> exists = buffer.query(-1, QueryCursor.create(), whereArgs);
        // A pair is kept only if it is absent from the database and from earlier logs in the same
        // batch. For example, two logs with the same etype and identity and no stored row give one
        // insert; the second log is caught by containsPair.
        if ((exists == null || exists.isEmpty()) && !containsPair(readyInsertLogs, nrlog)) {
          if (readyInsertLogs == null) {
            readyInsertLogs = new ArrayList<LogEntity>();
          }
          readyInsertLogs.add(nrlog);
        } else {
          if (LogX.isLoggable()) {
            LogX.debugIfEnabled("NoRepeatLogDbOperate", "collectLog, the log has been exist in db, discard : " + log);
          }
        }
      }
    }
    if (readyInsertLogs != null && !readyInsertLogs.isEmpty()) {
      if (LogX.isLoggable()) {
        LogX.debugIfEnabled("NoRepeatLogDbOperate", "insert(), readyInsertLogs is " + readyInsertLogs);
      }

      buffer.insert(readyInsertLogs);
    }
  }

  private static boolean containsPair(List<LogEntity> logs, NoRepeatLogEntity log) {
    if (logs == null) {
      return false;
    }
    // The cast holds because collectLog adds only NoRepeatLogEntity instances to this list.
    for (LogEntity other : logs) {
      NoRepeatLogEntity o = (NoRepeatLogEntity) other;
      if (TextUtils.equals(o.eventType, log.eventType) && TextUtils.equals(o.identity, log.identity)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int countByImportance(int impt) {
    // Returns 0 when there is no buffer.
    return buffer != null ? buffer.countByImportance(impt) : 0;
  }

  @Override
  public final List<LogEntity> queryByImportance(Set<Integer> timelies, int impt, int count, QueryCursor cursor) {
    List<LogEntity> logs = null;
    if (buffer != null) {
      String where = "impt=? and flag=0";
      // A null or empty set means no filter on timely.
      if (timelies != null && !timelies.isEmpty()) {
        where = "impt=? and flag=0 and timely in (" + buildInClause(timelies) + ")";
      }
      String[] whereArgs = new String[]{where, String.valueOf(impt)};
      logs = buffer.query(count, cursor, whereArgs);
    }

    return logs;
  }

  @Override
  public final List<LogEntity> queryByEventType(String eventType, int impt, int count, QueryCursor cursor) {
    List<LogEntity> logs = null;
    if (buffer != null) {
      String where = "etype=? and impt=? and flag=0";
      String[] whereArgs = new String[]{where, eventType, String.valueOf(impt)};
      logs = buffer.query(count, cursor, whereArgs);
    }

    return logs;
  }

  @Override
  public final void deleteByIds(List<Integer> ids) {
    if (buffer != null) {
      String in = buildInClause(ids);
      String[] whereArgs = new String[]{in};
      buffer.delete(null, whereArgs);
    }
  }
}
