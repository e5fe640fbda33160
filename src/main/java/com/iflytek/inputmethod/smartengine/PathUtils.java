/*
 * Builds the app data folder path as the external storage root, a separator, a fixed folder name
 * and a trailing separator, so callers can append a file name directly.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.File;

/**
 * Utils for generating path of file.
 */
public final class PathUtils {

    public static String getAppDataPath() {
        String dataPath = StorageUtils.getExternalStoragePath()
                + File.separator
                + "AcmeKeyboard"
                + File.separator;
        return dataPath;
    }
}
