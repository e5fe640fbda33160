package com.iflytek.crashcollect.base;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * Receives the crashes a CrashMonitor captures.
 */
public interface CrashProcessor {
    void onCrash(CrashInfo info);
}
