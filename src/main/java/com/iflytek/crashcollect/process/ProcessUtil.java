/*
 * Reads process information from the ActivityManager system service. getAnrStateInfo blocks the
 * calling thread while it polls the error-state list for an entry that marks the current process
 * as not responding, and returns that entry or null. getProcessNameByPid maps a process id to its
 * name through the running-app-process list. Both methods catch their failures, log them only when
 * DebugLog is enabled, and return null.
 */
package com.iflytek.crashcollect.process;

import android.app.ActivityManager;
import android.app.ActivityManager.ProcessErrorStateInfo;
import android.content.Context;
import android.os.SystemClock;

import com.iflytek.inputmethod.smartengine.DebugLog;

import java.util.List;

public class ProcessUtil {

    /**
     * When no match appears, a call blocks for about 10 seconds (20 polls × 500 ms) before
     * returning null.
     */
    public static ProcessErrorStateInfo getAnrStateInfo(Context context) {
        ProcessErrorStateInfo returnInfo = null;
        if (context == null)
            return returnInfo;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);

            // Poll up to 20 times, 500 ms apart, until this process is reported as not responding
            for (int i = 0; i < 20; i++) {
                List<ProcessErrorStateInfo> errorInfos =
                        activityManager.getProcessesInErrorState();
                if (errorInfos != null) {
                    for (ProcessErrorStateInfo info : errorInfos) {
                        // Only an entry with this process's own pid and the NOT_RESPONDING
                        // condition counts, so crash entries and other processes are skipped.
                        if (info.pid == android.os.Process.myPid()
                                && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            returnInfo = info;
                            return returnInfo;
                        }
                    }
                }
                SystemClock.sleep(500L);
            }
        } catch (Throwable e) {
            if (DebugLog.isEnabled())
                DebugLog.logDebugWithException("crashcollector_ProcessUtil", "getAnrStateInfo error", e);
        }
        return returnInfo;
    }

    public static String getProcessNameByPid(int pid, Context context) {
        try {
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList =
                    manager.getRunningAppProcesses();
            // The first entry with a matching pid supplies the name; if the pid is not listed or
            // the lookup throws, the result is null.
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebugWithException("crashcollector_ProcessUtil", "getProcessNameByPid error", e);
            }
        }
        return null;
    }
}
