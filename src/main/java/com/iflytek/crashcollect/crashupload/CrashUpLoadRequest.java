package com.iflytek.crashcollect.crashupload;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * A host-supplied uploader that replaces the stats SDK path.
 */
public interface CrashUpLoadRequest {
    void uploadCrash(CrashInfo crashInfo);
}
