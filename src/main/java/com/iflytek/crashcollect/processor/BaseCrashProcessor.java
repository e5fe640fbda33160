/*
 * Handles a crash only by ending the process through killProcess; a null record leaves the process
 * running.
 */
package com.iflytek.crashcollect.processor;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.inputmethod.smartengine.DebugLog;

/**
 * 基础异常处理器。
 */
public class BaseCrashProcessor extends AbsCrashProcessor {

    @Override
    public void handleCrash(Context context, CrashInfo crashInfo) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("crashcollector_BaseCrashProcessor", "handleCrash");
        }
        if (crashInfo != null) {
            super.killProcess();// 结束掉当前进程
        }
    }
}
