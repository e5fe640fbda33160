package com.iflytek.crashcollect.crashupload.shrink;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * Trims a crash before it is uploaded.
 */
public interface DataShrinker {
    CrashInfo shrink(CrashInfo crashInfo);
}
