/*
 * Keeps logs in an in-memory list and merges each new log into every stored log with the same
 * event type, event name and day by adding its count. A log with no match is appended through
 * addLog.
 */
package com.iflytek.statssdk.storage.safecache;

import android.text.TextUtils;

import com.iflytek.inputmethod.smartengine.DateUtil;
import com.iflytek.statssdk.entity.LogEntity;

import java.util.List;

public final class MemoryLogOperate extends LogListOperate {

    @Override
    public final boolean collectLog(List<LogEntity> logs) {
        for (LogEntity log : logs) {
            boolean find = false;
            for (LogEntity el : this.logs) {
                if (TextUtils.equals(log.eventType, el.eventType) && TextUtils.equals(log.eventName, el.eventName)) {
                    if (DateUtil.isSameDay(log.time, el.time)) {
                        el.count += log.count;
                        find = true;
                    }
                }
            }
            if (!find) {
                addLog(log);
            }
        }
        // Always returns false, so the cache never reports itself full from this method.
        return false;
    }
}
