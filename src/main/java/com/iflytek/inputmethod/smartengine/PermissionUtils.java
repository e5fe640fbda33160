package com.iflytek.inputmethod.smartengine;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 权限相关
 */
public final class PermissionUtils {

    public static final String[] DANGEROUS_PERMISSIONS = new String[]
            {
                    "android.permission.READ_CONTACTS",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
            };

    /**
     * Below API 23 permissions are granted at install time, so true is returned without a check.
     * If checkSelfPermission throws, the result also defaults to true.
     */
    @TargetApi(23)
    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
            }
            return true;
        } else {
            return true;
        }
    }
}
