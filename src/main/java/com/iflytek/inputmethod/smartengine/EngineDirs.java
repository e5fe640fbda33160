/*
 * Builds the RNN and dictionary folder paths under a fixed app folder on external storage, each
 * ending in a slash.
 */
package com.iflytek.inputmethod.smartengine;

public final class EngineDirs {
    public static String getRnnDir() {
        return StorageUtils.getExternalStoragePath() + "/iFlyIME/rnn/";
    }

    public static String getDictDir() {
        return StorageUtils.getExternalStoragePath() + "/iFlyIME/dict/";
    }
}
