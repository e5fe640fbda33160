/*
 * Writes info-level logs under an "Aix_"-prefixed tag, only while the static enabled flag is true.
 */
package com.iflytek.inputmethod.smartengine;

import android.util.Log;

public final class AixLog {

    public static boolean enabled = false;

    public static void log(String tag, String msg) {
        if(AixLog.enabled) {
            Log.i("Aix_" + tag, msg);
        }
    }
}
