package com.iflytek.statssdk.storage.db;

import com.iflytek.inputmethod.smartengine.DateUtil;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.data.buffer.LogBuffer;
import com.iflytek.statssdk.storage.operate.QueryCursor;
import com.iflytek.statssdk.utils.LogX;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计日志DB处理类
 *
 */
public final class StatsLogDbOperate extends AbstractDbOperate {
  public StatsLogDbOperate(LogBuffer<LogEntity> buffer) {
    super(buffer);
  }

  @Override
  public final void collectLog(List<LogEntity> logList) {
    if (logList == null || logList.isEmpty()) {
      return;
    }

    List<LogEntity> readyInsertLogs = null;
    for (LogEntity log : logList) {
      String[] whereArgs = new String[]{"etype=? and ename=?", log.eventType, log.eventName};
      List<LogEntity> logs = buffer.query(-1, QueryCursor.create(), whereArgs);
      boolean refresh = false;
      if (logs != null && !logs.isEmpty()) {
        for (LogEntity el : logs) {
          if (DateUtil.isSameDay(log.time, el.time)) {
            el.count += log.count;
            // The update matches on the stored row's exact time, so only that row changes.
            whereArgs = new String[]{"etype=? and ename=? and time=?", el.eventType, el.eventName, String.valueOf(el.time)};
            buffer.update(el, whereArgs);
            refresh = true;
            // Only the first same-day row gets the count.
            break;
          }
        }
      }

      if (!refresh) {
        if (readyInsertLogs == null) {
          readyInsertLogs = new ArrayList<LogEntity>();
        }
        readyInsertLogs.add(log);
      }
    }
    if (readyInsertLogs != null && !readyInsertLogs.isEmpty()) {
      if (LogX.isLoggable()) {
        LogX.debugIfEnabled("StatsLogDbOperate", "insert(), readyInsertLogs is " + readyInsertLogs);
      }

      buffer.insert(readyInsertLogs);
    }
  }
}
