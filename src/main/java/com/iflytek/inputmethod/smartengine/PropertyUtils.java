/*
 * Reads named values from Settings.System through the context's content resolver, logging the name
 * and result when DebugLog is enabled. The two methods do the same read and differ in what they
 * catch.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备属性工具类。<br>
 */
public final class PropertyUtils {

    /**
     * 获取单个属性 <br>功能简述: <br>功能详细描述: <br>注意:
     */
    public static final String getSystemProperty(Context context, final String name) {

        String value = "";
        if (DebugLog.isEnabled())
            DebugLog.logDebug("PropertyUtils", "getProperty name = " + name);

        try {

            // May return null when the name is not set; only an exception gives the empty string.
            value = Settings.System.getString(context.getContentResolver(), name);
            if (DebugLog.isEnabled())
                DebugLog.logDebug("PropertyUtils", "value = " + value);
        } catch (Exception e) {

            if (DebugLog.isEnabled())
                DebugLog.logDebug("PropertyUtils", "Exception " + e.getMessage());
            value = "";
        }

        return value;
    }

    /**
     * 读取设置项
     */
    public static final String getSystemSetting(Context context, String name) {

        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("PropertyUtils", "getProperty name = " + name);
        }

        String value = "";

        // Catching Throwable also covers errors such as a missing method; value stays "" because
        // the assignment never completed.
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
