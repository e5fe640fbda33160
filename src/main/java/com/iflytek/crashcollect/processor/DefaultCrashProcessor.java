/*
 * Handles a crash by logging when debug logging is on and doing nothing else, so unlike the other
 * processors it never kills the process.
 */
package com.iflytek.crashcollect.processor;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.inputmethod.smartengine.DebugLog;

/**
 * 默认异常处理器。
 */
public class DefaultCrashProcessor extends AbsCrashProcessor {

    private static final String tag = DefaultCrashProcessor.class.getSimpleName();

    @Override
    public void handleCrash(Context context, CrashInfo crashInfo) {
        if (DebugLog.isEnabled())
            DebugLog.logDebug(tag, "handleCrash");
    }
}
