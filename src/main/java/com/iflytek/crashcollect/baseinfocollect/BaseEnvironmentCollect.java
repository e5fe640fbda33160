package com.iflytek.crashcollect.baseinfocollect;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * Adds the device, app and process details to a captured crash.
 */
public interface BaseEnvironmentCollect {
    void setProcessName(String processName);

    void fillBasicCrashInfo(CrashInfo crashInfo);
}
