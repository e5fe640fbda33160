/*
 * Builds the app's private data directory path with a trailing slash, from the parent of the files
 * directory or, when that is null, from the package name; a null context gives null.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

import java.io.File;

public final class AppStorage {

    public static String getFilesDirSlashPath(Context context) {
        String result = null;
        if (context != null) {
            File filesDir = context.getFilesDir();
            if (filesDir != null) {
                String parent = filesDir.getParent();
                result = new StringBuilder().append(parent).append("/").toString();
            } else {
                result = new StringBuilder().append("/data/data/").append(context.getPackageName()).append("/").toString();
            }
        }
        return result;
    }
}
