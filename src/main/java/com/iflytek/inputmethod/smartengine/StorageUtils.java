/*
 * Checks whether external storage is usable and resolves its root path, with fallbacks when the
 * Environment calls throw. The availability check first asks for the storage state and tests by
 * writing a file only if that keeps failing.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * External storage utils.
 */
public final class StorageUtils {

    /***
     * 检测外部存储器是否可用。若无法获取存储器状态，则以实际可写性判断。
     *
     * @return 是否可用
     */
    public static boolean isExternalStorageAvailable() {
        boolean available = false;
        String state = null;
        int indexM = 0;
        // The state query is tried at most twice; a runtime exception leaves state null and
        // triggers the retry.
        while (indexM < 2 && state == null) {
            try {
                state = Environment.getExternalStorageState();
            } catch (NullPointerException e) {
                // eat the exception
            } catch (RuntimeException e) {
                // eat the exception
            }
            indexM++;
        }
        if (state == null) {
            // 若获取手机状态失败，则检测sd卡的可写性判断状态
            File file = null;
            try {
                // The timestamp makes the probe name unlikely to match an existing file, so
                // createNewFile returning true shows the folder is writable; the file is deleted
                // in finally.
                file = new File("/sdcard/" + System.currentTimeMillis()
                        + "acme.tem");
                boolean sd = file.createNewFile();
                if (sd == true) {
                    available = true;
                }
            } catch (IOException e) {
                // eat the exception
            } finally {
                if (file != null && file.exists()) {
                    file.delete();
                }
            }

        } else {
            // Only the mounted state counts; read-only media gives false.
            available = state.equals(Environment.MEDIA_MOUNTED);
        }

        return available;
    }

    /**
     * @return The full path for external storage.
     */
    public static String getExternalStoragePath() {
        String externalStoragePath;

        try {
            externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Throwable e) {
            // If the call throws, the fixed path is used; File drops the trailing slash, so this
            // yields "/sdcard".
            externalStoragePath = new File("/sdcard/").getAbsolutePath();
        }

        return externalStoragePath;
    }
}
