/*
 * Receives configuration lists pushed by the stats SDK and, when the shrink-process strategy flag
 * is on, copies the first map's entries into the shared ShrinkSetting and then registers or
 * unregisters MimosaReceiver to match the resulting enabled state. The constructor keeps an
 * application-level context, so the listener can outlive the component that built it. A null
 * context is only logged at construction, and every later callback then returns early.
 */
package com.iflytek.crashcollect.stats;

import android.content.Context;

import com.iflytek.crashcollect.mimosa.MimosaReceiver;
import com.iflytek.crashcollect.mimosa.ShrinkSetting;
import com.iflytek.crashcollect.process.ProcessUtil;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.statssdk.interfaces.IConfigChangeListener;

import java.util.List;
import java.util.Map;

public class CrashConfigChangeListener implements IConfigChangeListener {

    /**
     * Application context when one is available, otherwise the context passed in; null only when
     * the constructor received null.
     */
    private Context context;

    public CrashConfigChangeListener(Context context) {
        if (null == context && DebugLog.isEnabled()) {
            DebugLog.logDebug("crashcollector_CrashConfigChangeListener", "context is null, maybe occur exception!");
        }
        // Prefer getApplicationContext so no Activity or Service stays pinned by this listener,
        // and fall back to the given context if that returns null.
        Context appContext = null;
        if (context != null) {
            appContext = context.getApplicationContext();
            if (appContext == null)
                appContext = context;
        } 
        this.context = appContext;
    }

    @Override
    public void onConfigChange(List<Map<String, String>> configs) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("crashcollector_CrashConfigChangeListener", "config from stassdk is " + configs);
        }

        // A null or empty list is ignored; only the first map is read below, so any further maps
        // in the list have no effect.
        if (null == context || null == configs || configs.isEmpty()) {
            return;
        }
        // With the flag off the whole config is dropped and the receiver's registration is left as
        // it was.
        if (UserStrategy.isEnableShrinkHawProcess()) {
            ShrinkSetting settings = ShrinkSetting.getInstance(context);
            applyConfig(configs.get(0), settings);
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("crashcollector_CrashConfigChangeListener", "update in process: " + ProcessUtil.getProcessNameByPid(android.os.Process.myPid(), context));
            }
            // Registration follows the setting only after the new values are applied, so a config
            // that turns the feature off unregisters in this same call.
            if (!settings.isEnabled())
                MimosaReceiver.unregister(context);
            else
                MimosaReceiver.register(context);
        }
    }

    /**
     * Hands each key and value to ShrinkSetting as strings, and how a key is interpreted is up to
     * applyStringSetting; an empty map or null settings changes nothing.
     */
    private static void applyConfig(Map<String, String> configs, ShrinkSetting settings) {
        if (configs.isEmpty() || null == settings) {
            return;
        }
        
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            settings.applyStringSetting(entry.getKey(), entry.getValue());
        }
    }
}
