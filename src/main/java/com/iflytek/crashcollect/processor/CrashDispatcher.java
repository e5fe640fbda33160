package com.iflytek.crashcollect.processor;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.mimosa.MimosaProcessor;

/**
 * Picks the processor for a crash by its kind: an OutOfMemoryError goes to the heap-dump path, a
 * posted exception (type 4) leaves the process running, and any other crash ends it.
 */
public class CrashDispatcher {

    public static CrashProcessor dispatch(CrashInfo crashInfo) {
        if (crashInfo != null && crashInfo.type == 4) {
            return new DefaultCrashProcessor();
        }
        if (crashInfo != null && crashInfo.crashStack != null && crashInfo.crashStack.contains("OutOfMemoryError")) {
            return new MimosaProcessor();
        }
        return new BaseCrashProcessor();
    }
}
