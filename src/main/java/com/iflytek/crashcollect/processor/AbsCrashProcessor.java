/*
 * Base class for crash processors that supplies the step which ends the process after a crash has
 * been handled.
 */
package com.iflytek.crashcollect.processor;

import com.iflytek.inputmethod.smartengine.DebugLog;

/**
 * 普通异常处理器的默认基类。
 */
public abstract class AbsCrashProcessor implements CrashProcessor {
    /*
     * 默认的kill process逻辑
     */
    protected void killProcess() {
        // Sleeps 50 ms before killing, then passes the id from myTid() to Process.killProcess; an
        // interrupt or any other exception is only logged when debug logging is on.
        try {
            Thread.sleep(50);
            int tid = android.os.Process.myTid();
            android.os.Process.killProcess(tid);
        } catch (Exception e) {
            if (DebugLog.isEnabled())
                DebugLog.logErrorWithException("crashcollector_AbsCrashProcessor", "onCrash | error", e);
        }
    }
}
