/*
 * Reports whether external storage is available, and the free and total bytes of the data
 * partition and external storage, using StatFs. Availability comes from Environment's storage
 * state, with a file-creation probe when that state cannot be read. The external-storage size
 * methods return 0 unless the availability check passes. Every size method returns 0 on an empty
 * path or a failed StatFs call, logging the exception.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * Sd卡相关
 */
public final class SdCardUtils {

    /**
     * 判断SD卡是否可用
     *
     * @return 判断SD卡是否可用
     */
    public static boolean isExternalStorageAvailable() {
        boolean good = false;
        int retryTime = 0;
        String state = null;
        // Up to two attempts, stopping early as soon as a state string is returned.
        while (retryTime < 2 && state == null) {
            try {
                state = Environment.getExternalStorageState();
            } catch (NullPointerException npe) {

            } catch (RuntimeException re) {

            }
            retryTime++;
        }

        if (state == null) {
            // 无法获取状态时，尝试在sd卡上创建临时文件
            File inSideFile = new File("/sdcard/" + System.currentTimeMillis()
                    + "ifly.tem");
            boolean result = false;
            try {
                result = inSideFile.createNewFile();
            } catch (IOException e) {
                result = false;
            } finally {
                // The probe file is removed whether or not creation succeeded.
                if (inSideFile.exists()) {
                    inSideFile.delete();
                }
            }
            good = result;
        } else {
            // Only MEDIA_MOUNTED counts; a read-only mount gives false.
            good = state.equals(Environment.MEDIA_MOUNTED);
        }

        return good;
    }

    /**
     * 获取指定目录的可用空间
     */
    private static long getAvailableSize(String strDir) {
        long availableSize = 0;
        if (!TextUtils.isEmpty(strDir)) {
            // StatFs throws for an invalid path. This method does not catch it, so its callers
            // catch and log it.
            StatFs fs = new StatFs(strDir);
            int nBlockSize = fs.getBlockSize();
            int nFreeBlocks = fs.getAvailableBlocks();
            // Four blocks are held back, and the count is widened to long before multiplying so
            // large volumes do not overflow int. For example, 1000 free blocks of 4096 bytes give
            // 996 × 4096 = 4,079,616 bytes.
            availableSize = ((long) nFreeBlocks - 4) * (long) nBlockSize;
        }

        return availableSize;
    }

    /**
     * 获取指定目录的总空间
     */
    private static long getTotalSize(String strDir) {
        long availableSize = 0;
        if (!TextUtils.isEmpty(strDir)) {
            try {
                StatFs fs = new StatFs(strDir);
                long nBlockSize = fs.getBlockSize();
                long nFreeBlocks = fs.getBlockCount();
                // Total block count times block size, both already long: 1000 blocks of 4096 bytes
                // give 4,096,000.
                availableSize = nFreeBlocks * nBlockSize;
            } catch (Exception e) {
                DebugLog.logDebugWithException("SdCardUtils", "getDeviceImei error", e);
            }
        }

        return availableSize;
    }

    /**
     * 获取外卡路径
     */
    public static String getExternalStoragePath() {
        String strExternalPath = "";
        try {
            strExternalPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        } catch (Throwable e) {
            // Falls back to the fixed /sdcard path when the environment call throws.
            File fileTemp = new File("/sdcard/");
            strExternalPath = fileTemp.getAbsolutePath();
        }

        return strExternalPath;
    }

    /**
     * 获取Data分区可用空间
     */
    public static long getDataAvailableSpace() {
        long nAvailableSpace = 0;
        try {
            File pathFile = Environment.getDataDirectory();
            String strDir = pathFile.getAbsolutePath();
            nAvailableSpace = getAvailableSize(strDir);
        } catch (Exception e) {
            DebugLog.logDebugWithException("SdCardUtils", "getSdcardSpaceAvailable error", e);
        }

        return nAvailableSpace;
    }

    /**
     * 获取Data总空间
     */
    public static long getDataTotalSpace() {
        long availableSize = 0;
        try {
            File pathFile = Environment.getDataDirectory();
            String strDir = pathFile.getAbsolutePath();
            availableSize = getTotalSize(strDir);
        } catch (Exception e) {
            DebugLog.logDebugWithException("SdCardUtils", "getInneralSpaceTotal error", e);
        }

        return availableSize;
    }

    /**
     * 获取Sdcard可用空间
     */
    public static long getSdcardAvailableSpace() {
        long nAvailableSpace = 0;
        // Returns 0 when external storage is unavailable, without touching StatFs.
        if (isExternalStorageAvailable()) {
            try {
                File pathFile = Environment.getExternalStorageDirectory();
                String strDir = pathFile.getAbsolutePath();
                nAvailableSpace = getAvailableSize(strDir);
            } catch (Exception e) {
                DebugLog.logDebugWithException("SdCardUtils", "getSdcardSpaceAvailable error", e);
            }
        }
        return nAvailableSpace;
    }

    /**
     * 获取Sdcard总空间
     */
    public static long getSdcardTotalSpace() {
        long availableSize = 0;
        if (isExternalStorageAvailable()) {

            try {
                File pathFile = Environment.getExternalStorageDirectory();
                String strDir = pathFile.getAbsolutePath();
                availableSize = getTotalSize(strDir);
            } catch (Exception e) {
                DebugLog.logDebugWithException("SdCardUtils", "getSdcardSpaceTotal error", e);
            }
        }
        return availableSize;
    }
}
