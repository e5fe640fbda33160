/*
 * Helpers for crash records: type checks, a hashed bug id, listing this app's running processes,
 * sampling their memory, and decimal rounding. sampleMemory builds on getProcessesByUid and pairs
 * each process with the memory info returned for its pid.
 */
package com.iflytek.crashcollect.storage2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.iflytek.crashcollect.base.ProcessInfo;
import com.iflytek.crashcollect.base.ProcessMemoryInfo;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.Md5Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashUtils {

    /*** type==1 **/
    public static boolean isTypeOne(CrashInfo info) {
        // The type checks read info.type directly, so a null info throws NullPointerException.
        return info.type == 1;
    }

    /*** type==2 **/
    public static boolean isTypeTwo(CrashInfo info) {
        return info.type == 2;
    }

    /*** 判断当前的线程堆栈信息中是否包含指定前缀的包 **/
    public static boolean containsIflytekPackage(String traceInfo) {
        // This is a plain substring test, so the fixed prefix matches anywhere in the trace, not
        // only at line starts; a null trace gives false.
        return traceInfo != null && traceInfo.contains("com.iflytek") ;
    }

    /*** type==0|type==4 | type==3 **/
    public static boolean isTypeZeroThreeOrFour(CrashInfo info) {
        return info.type == 0 || info.type == 4 || info.type == 3;
    }

    /*** 组装原始的BugId:appid_android_crashtype_firstLine[1]_firstLine[0]，再计算摘要 **/
    public static String buildBugId(CrashInfo info, String[] firstLine) {
        // Needs a non-null appId and a firstLine with at least two entries; for example, appId
        // "Demo", type 0 and firstLine {"A","B"} give "demo_android_0_B_A" before hashing.
        String originBugId = info.appId.toLowerCase() + "_" + "android" + "_" + info.type
                + "_" + firstLine[1] + "_" + firstLine[0];
        // Hashing gives a fixed-length id, and equal appId, type and first-line parts always map
        // to the same bug id.
        String bugId = Md5Utils.getMd5(originBugId);
        if (DebugLog.isEnabled())  DebugLog.logDebug("crashcollector_CrashUtils", "originBugId:" + originBugId + "--->===============" + bugId);
        return bugId;
    }

    /**
     * 按uid找到对应的进程
     */
    public static List<ProcessInfo> getProcessesByUid(Context context, final int uid) {
        List<ProcessInfo> results = null;
        try {
            // Created inside the try so the catch can replace it; on any failure the caller gets
            // an empty list instead of a partial one.
            results = new ArrayList<>();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            // Scans every running process the system reports and keeps only those whose uid
            // matches.
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.uid == uid) {
                	ProcessInfo apkProgramInfo = new ProcessInfo();
                	apkProgramInfo.pid = appProcess.pid;
                	apkProgramInfo.uid = uid;
                	apkProgramInfo.processName = appProcess.processName;
                    results.add(apkProgramInfo);
                }
            }
        } catch (Throwable t) {
            if (DebugLog.isEnabled())  DebugLog.logErrorWithException("crashcollector_CrashUtils", "getProcessByUid error", t);
            // Collections.emptyList is immutable, so callers must not add to this result.
            results = Collections.emptyList();
        }
        return results;
    }


    /**
     * 采集当前应用各进程的内存数据。
     * 注： 采集的数据是PSS。
     * */
    public static List<ProcessMemoryInfo> sampleMemory(Context context) {
        List<ProcessMemoryInfo> samplingMemories = null;
        try{
            // The value passed on is the app's uid from myUid, and getProcessesByUid compares it
            // with each process's uid.
            int myPid = android.os.Process.myUid();
            List<ProcessInfo> myProcessesInfo = getProcessesByUid(context, myPid);
            // Returns null, not an empty list, when no matching process is found.
            if (myProcessesInfo == null || myProcessesInfo.isEmpty())
                return samplingMemories;
            int[] procIds = new int[myProcessesInfo.size()];
            for (int i = 0; i < myProcessesInfo.size(); i++) {
                procIds[i] = myProcessesInfo.get(i).pid;
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Returns one Debug.MemoryInfo per pid in the order of procIds, which is why the loop
            // below pairs infos[i] with myProcessesInfo.get(i).
            Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(procIds);

            if (infos == null || infos.length == 0)
                return samplingMemories;

            samplingMemories = new ArrayList<>();
            for (int i = 0; i < myProcessesInfo.size(); i ++) {
                // getTotalPss reports kilobytes.
                int pss = infos[i].getTotalPss();
                ProcessMemoryInfo pmi = new ProcessMemoryInfo();
                pmi.totalPss = pss;
                pmi.pid = myProcessesInfo.get(i).pid;
                pmi.processName = myProcessesInfo.get(i).processName;
                samplingMemories.add(pmi);
            }
        } catch (Throwable e) {
            if (DebugLog.isEnabled())  DebugLog.logErrorWithException("crashcollector_CrashUtils", "sampleMemory error while memory sampling: " + e.getMessage(), e);
            // Any failure, including an infos array shorter than the process list, yields null.
            return null;
        }
        return samplingMemories;
    }


    /**
     * 对double类型数据按给定精度进行四舍五入。
     * @param d 待round的数。
     * @param scale 精度位数
     * */
    public static double roundTo(double d, int scale) {
        // BigDecimal.valueOf(double) uses the decimal string form, so roundTo(2.675, 2) gives 2.68,
        // and roundTo(1.25, 1) gives 1.3.
        BigDecimal bg = BigDecimal.valueOf(d);
        // HALF_UP rounds ties away from zero, so roundTo(-1.25, 1) gives -1.3.
        return bg.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
