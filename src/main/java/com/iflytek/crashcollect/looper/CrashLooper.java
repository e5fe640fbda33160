/*
 * Provides one shared Looper for crash handling, creating and starting its HandlerThread with
 * priority 10 on first use.
 */
package com.iflytek.crashcollect.looper;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * 异常处理使用的looper。
 */
public class CrashLooper {

    /** looper线程名标识 **/
    private final static String CRASH_HANDLER_THREAD_NAME = "crash";

    private static HandlerThread looperThread;

    /**
     * Because the method is synchronized, concurrent first calls create only one thread, and
     * HandlerThread.getLooper waits until the started thread has prepared its looper.
     */
    public static synchronized Looper getLooper() {
        if (looperThread == null) {
            looperThread = new HandlerThread("DemoIme_" + CRASH_HANDLER_THREAD_NAME + "#", 10);
            looperThread.start();
        }
        return looperThread.getLooper();
    }

}
