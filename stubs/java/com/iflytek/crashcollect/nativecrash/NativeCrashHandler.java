package com.iflytek.crashcollect.nativecrash;

import android.content.Context;

import com.iflytek.crashcollect.base.CrashMonitor;
import com.iflytek.crashcollect.base.CrashProcessor;

/**
 * Stand-in for the native crash monitor. The real one installs signal handlers from a native
 * library that can't be had here, so this one starts and stops without catching native crashes;
 * Java crashes are still caught by JavaCrashHandler.
 */
public class NativeCrashHandler implements CrashMonitor {

    public NativeCrashHandler(Context context) {
    }

    @Override
    public void init(CrashProcessor processor) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
