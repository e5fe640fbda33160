package com.iflytek.crashcollect.base;

import com.iflytek.crashcollect.entity.CrashSnapshot;

/**
 * Lets the host add details to a crash and run quick work while it is handled.
 */
public interface CrashCallback {
    void fillExtraInfo(CrashSnapshot info, CrashInfoFiller filler);

    void doFastWork(CrashSnapshot info, long costedMilliSeconds);
}
