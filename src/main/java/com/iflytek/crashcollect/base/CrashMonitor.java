package com.iflytek.crashcollect.base;

/**
 * A source of crashes (Java, native, ANR) that reports to a CrashProcessor.
 */
public interface CrashMonitor {
    void init(CrashProcessor processor);

    void start();

    void stop();
}
