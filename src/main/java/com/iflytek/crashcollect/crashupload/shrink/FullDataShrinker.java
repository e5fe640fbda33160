/*
 * Passes crash records through unchanged and only logs when debug logging is on; ShrinkerFactory
 * returns it for upload strategies 1 and 2.
 */
package com.iflytek.crashcollect.crashupload.shrink;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.inputmethod.smartengine.DebugLog;

/**
 * 简单缩水，即不缩水。
 */
public class FullDataShrinker implements DataShrinker {

    @Override
    public CrashInfo shrink(CrashInfo crashInfo) {
        if (DebugLog.isEnabled())
            DebugLog.logDebug("crashcollector_FullDataShrink", "shrinkDatas");
        return crashInfo;
    }
}
