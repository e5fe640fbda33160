package com.iflytek.crashcollect.entity;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * The crash as handed to the host's callback.
 */
public class CrashSnapshot {

    final CrashInfo info;

    public CrashSnapshot(CrashInfo info) {
        this.info = info;
    }
}
