package com.iflytek.inputmethod.smartengine;

import android.content.Context;

/**
 * 设备相关属性
 */
public final class PropertyUtils2 {

    /**
     * 读取设置项
     */
    public static final String getSystemSetting(Context context, String name) {

        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("PropertyUtils", "getProperty name = " + name);
        }

        // Stays "" only if the lookup throws. A setting that does not exist comes back as null
        // from Settings.System.getString.
        String value = "";

        try {
            value = android.provider.Settings.System.getString(
                    context.getContentResolver(), name);
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("PropertyUtils", "value = " + value);
            }
        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("PropertyUtils", "Exception " + e.getMessage());
            }
        }

        return value;
    }
}
