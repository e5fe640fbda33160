/*
 * Reduces a crash record before upload by nulling its thread info, system logcat, crash setup and
 * operation log fields, and returns the same object; a null record comes back as null.
 */
package com.iflytek.crashcollect.crashupload.shrink;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.inputmethod.smartengine.DebugLog;

/**
 * 缩水方案一：只保留关键数据。
 *  简单实现为不上传线程信息、系统日志、crashSetups以及用户操作日志。
 **/
public class LiteDataShrinker implements DataShrinker {

    @Override
    public CrashInfo shrink(CrashInfo crashInfo) {

        if (DebugLog.isEnabled())
            DebugLog.logDebug("crashcollector_LiteDataShrink", "shrinkDatas");

        // The fields are cleared on the passed object itself, so every holder of that reference
        // sees the reduced record.
        if (crashInfo != null) {
            crashInfo.threadsInfos = null;
            crashInfo.systemLogCat = null;
            crashInfo.crashSetups = null;
            crashInfo.opLogs = null;
        }

        return crashInfo;
    }
}
