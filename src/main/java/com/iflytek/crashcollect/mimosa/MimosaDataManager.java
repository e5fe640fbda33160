package com.iflytek.crashcollect.mimosa;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * Records heap dump files together with the crash that caused them.
 */
public interface MimosaDataManager {
    void save(CrashInfo crashInfo, String filepath);
}
