/*
 * Reports memory figures in megabytes: free device RAM from ActivityManager, this process's
 * private dirty memory, and total RAM parsed from the first line of /proc/meminfo. Each method
 * swallows failures and returns 0 instead. The first two log only when DebugLog is enabled.
 */
package com.iflytek.inputmethod.smartengine;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Ram处理的工具 <br>类说明
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    private static final String TAG = MemoryUtils.class.getSimpleName();

    // M
    private static int BYTES_PER_MB = 1024 * 1024;

    /**
     * <br>功能简述:获取Ram可用内存
     * <br>功能详细描述:
     * <br>注意:MB
     *
     * @return 返回空闲内存
     */
    public static int getAvailableRam(Context context) {
        int leftRam = 0;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // availMem is in bytes, so 3221225472 bytes gives 3072 MB.
            leftRam = (int) (info.availMem / BYTES_PER_MB);

            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "getLeftRam = " + leftRam);
            }

        } catch (Exception e) {
            // Eat the exception.
            leftRam = 0;
        }

        return leftRam;
    }

    /**
     * <br>功能简述:获取某个进程的Ram占用内存
     * <br>功能详细描述:
     * <br>注意:MB
     *
     * @return 返回当前进程占用的内存
     */
    public static int getProcessRam(Context context) {
        int processRam = 0;

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the current process id is requested, so only mi[0] is read.
            Debug.MemoryInfo[] mi = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            // The three private dirty figures are in kB, so 40960 + 20480 + 10240 = 71680 kB gives
            // 70 MB; integer division drops any remainder.
            if (null != mi && mi.length > 0 && null != mi[0]) {
                // Debug.MemoryInfo
                processRam = (mi[0].dalvikPrivateDirty + mi[0].nativePrivateDirty + mi[0].otherPrivateDirty) / 1024;

                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("CPU", "getProcessRam = " + processRam);
                }
            }

        } catch (Exception e) {
            // Eat the exception.
            processRam = 0;
        }

        return processRam;
    }

    /**
     * 获取手机的总内存 <br>功能简述: <br>功能详细描述: <br>注意:
     */
    public static long getTotalRam() {

        String path = "/proc/meminfo";
        // M
        long totalRam = 0;
        String firstLine = null;
        BufferedReader br = null;
        try {
            // Only the first line is read, and the reader is closed in finally whether or not
            // reading succeeded.
            br = new BufferedReader(new FileReader(path), 8);
            String tmp = br.readLine();
            if (tmp != null) {
                firstLine = tmp;
            }
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        if (firstLine != null) {
            try {
                // The number lies between the first ':' and the first 'k'; for example, "MemTotal:
                // 3951224 kB" yields "3951224", and dividing by 1024 gives 3858 MB. A line without
                // those markers throws and leaves 0.
                int begin = firstLine.indexOf(':');
                int end = firstLine.indexOf('k');
                // 转换成M
                totalRam = Integer.parseInt(firstLine.substring(begin + 1, end).trim()) / 1024;

                DebugLog.logDebug("CPU", "getTotalRam = " + totalRam);
            } catch (Exception e) {
            }
        }
        return totalRam;
    }
}
