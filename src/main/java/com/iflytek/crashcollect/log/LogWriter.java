package com.iflytek.crashcollect.log;

import android.os.Looper;

/**
 * Keeps the crash SDK's own recent log lines, which are attached to each crash.
 */
public interface LogWriter {
    String dump();

    void log(String tag, String categroy, String message);

    void logWithThrowable(String tag, String categroy, String message, Throwable throwable);

    void setMaxSize(int maxSize);

    void setLooper(Looper looper);
}
