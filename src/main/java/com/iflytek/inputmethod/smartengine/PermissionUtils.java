/*
 * Checks runtime permissions for the calling app. Below API level 23, where permissions are
 * granted at install time, and whenever the check throws, both methods answer true. Only an
 * explicit denial gives false.
 */
package com.iflytek.inputmethod.smartengine;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 权限相关
 */
public final class PermissionUtils {

    /**
     * Six permission names from Android's runtime-permission group.
     */
    public static final String[] DANGEROUS_PERMISSIONS = new String[]
            {
                    "android.permission.READ_CONTACTS",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
            };

    @TargetApi(23)
    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                // Gives the same answer as hasPermission for every input.
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
            }
            // Reached only when checkSelfPermission threw.
            return true;
        } else {
            return true;
        }
    }

 	/**
 	 * Determines whether the app has been granted a particular permission.
 	 * Returns true below Android M or when the check fails.
 	 *
 	 * @param context Context
 	 * @param permisssion A required permission name.
 	 * @return True if granted
 	 */
    @TargetApi(23)
 	public static boolean hasPermission(Context context, String permisssion) {
 		boolean result = true;

 		if (Build.VERSION.SDK_INT >= 23) {
 			try {

 				int status = context.checkSelfPermission(permisssion);
 				if (status != PackageManager.PERMISSION_GRANTED) {
 					result = false;
 				}

 			} catch (Exception e) {
				if (DebugLog.isEnabled()) {
					e.printStackTrace();
				}
 			}
 		}

 		return result;
 	}
}
