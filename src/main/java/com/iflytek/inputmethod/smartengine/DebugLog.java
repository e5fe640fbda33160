/*
 * Forwards log calls at each Android log level to android.util.Log, but only while one shared
 * static flag is on. The flag starts on and is switched through setEnabled. Other classes read
 * isEnabled first so they don't build messages that would be dropped.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Environment;
import android.util.Log;

public final class DebugLog {

    /**
     * Both external storage paths are computed once, when the class is first loaded.
     */
    private static final String LOG_PATH = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/FlyIME.log").toString();
    private static String UNCAUGHT_LOG_PATH = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/FlyIMEUncaughtException.log").toString();
    /**
     * Every logging method reads this on each call, so a change takes effect for all later
     * messages.
     */
    private static boolean enabled = true;

    /**
     * Also silences callers that check isEnabled before logging, such as RebuildReporter and
     * NetworkInfo2.
     */
    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logVerbose(String tag, String message) {
        if (enabled) {
            Log.v(tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void logDebugWithException(String tag, String message, Throwable t) {
        if (enabled) {
            Log.d(tag, message, t);
        }
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void logInfoWithException(String tag, String message, Throwable t) {
        if (enabled) {
            Log.i(tag, message, t);
        }
    }

    public static void logWarn(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }

    public static void logWarnWithException(String tag, String message, Throwable t) {
        if (enabled) {
            Log.w(tag, message, t);
        }
    }

    public static void logErrorWithException(String tag, String message, Throwable t) {
        if (enabled) {
            Log.e(tag, message, t);
        }
    }
}
