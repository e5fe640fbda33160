/*
 * Treats the device as rooted when any of five fixed paths to a su binary or a superuser package
 * exists.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.File;

/**
 * root相关
 */
public final class RootUtils {
    private final static String[] SU_PATHS = {
            "/system/bin/su",
            "/system/xbin/su",
            "/system/sbin/Superuser.apk",
            "/vendor/bin/Superuser.apk",
            "/sbin/Superuser.apk"
    };

    public static boolean isDeviceRooted() {
        for (String path : SU_PATHS) {
            File file = new File(path);
            // Stops at the first path that exists.
            if (file.exists()) {
                return true;
            }
        }

        return false;
    }
}
