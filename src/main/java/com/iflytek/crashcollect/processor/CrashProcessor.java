package com.iflytek.crashcollect.processor;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * Decides what happens to the process after a crash has been stored.
 */
public interface CrashProcessor {
    void handleCrash(Context context, CrashInfo crashInfo);
}
