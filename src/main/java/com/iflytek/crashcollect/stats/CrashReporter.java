/*
 * Connects crash reporting to the stats SDK: init registers one shared CrashConfigChangeListener
 * under the CrashConfig key and sets up the crashlognew log type, and reportCrash sends each crash
 * as a crashlognew event. Both methods swallow every Throwable, so a stats failure never escapes
 * into the crash path.
 */
package com.iflytek.crashcollect.stats;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.statssdk.Logger;
import com.iflytek.statssdk.internal.api.InternalSetting;

public class CrashReporter {

    private static CrashConfigChangeListener configListener;
    
    public static void init(Context context) {
        try {
            // The listener is built once; later init calls re-add the same instance, which keeps
            // the first context it was given.
            if (null == configListener) {
                configListener = new CrashConfigChangeListener(context);
            }
            
            Logger.addConfigChangeListener(configListener, "CrashConfig");
            InternalSetting.setLogOption("crashlognew", 1, 1);
            InternalSetting.regRelyRealTimeActive("crashlognew");
        } catch (Throwable e) {
        }
    }

    public static void reportCrash(CrashInfo crashInfo) {
        try {
            // Type 4 passes catch_exception as the second argument and every other type passes
            // null; a null crashInfo throws inside the try and is swallowed.
            Logger.onEvent("crashlognew", 4 == crashInfo.type ? "catch_exception" : null, null, crashInfo.toJSONObject());
        } catch (Throwable e) {
        }
    }
}
