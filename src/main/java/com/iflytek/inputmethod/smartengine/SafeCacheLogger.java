/*
 * Logs debug messages under a tag prefixed with SafeCacheLog_, only when debug logging is on.
 */
package com.iflytek.inputmethod.smartengine;

public final class SafeCacheLogger {
    public static void log(String tag, String message) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("SafeCacheLog_" + tag, message);
        }
    }
}
