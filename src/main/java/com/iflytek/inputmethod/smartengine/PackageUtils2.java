/*
 * Answers questions about installed packages and the running process. The app's own package is
 * looked up once with meta-data and signatures and kept in cachedPackageInfo. getMyVersionName,
 * getAppSignature and getVersionName (when given the app's own package name) all share that cached
 * entry. The process name comes first from ActivityManager's running-process list and otherwise
 * from /proc/<pid>/cmdline, and getProcessName keeps the first non-empty answer. Failures are
 * swallowed and become null or the default version string "1.1.0".
 */
package com.iflytek.inputmethod.smartengine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.List;

/**
 * 应用信息相关
 */
public final class PackageUtils2 {

    private static volatile PackageInfo cachedPackageInfo;

    private static volatile String cachedProcessName;

    private static final String[] excludedPackages = {
            "com.android.browser",
            "com.android.mms"
            };

    /**
     * 获取指定包的版本名
     */
    public static String getVersionName(String packageName, Context context) {
        // The default is kept when the lookup throws, for example when the package is not
        // installed; a package whose versionName is null returns null.
        String v = "1.1.0";
        if (TextUtils.equals(packageName, context.getPackageName())) {
            v = getMyVersionName(context);
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo info;
                info = packageManager.getPackageInfo(packageName,
                        PackageManager.GET_META_DATA);
                v = info.versionName;
            } catch (Exception e) {
            }
        }
        return v;
    }

    /**
     * 获取进程名
     */
    public static String getProcessName(Context context) {
        // Only a non-empty name is cached, so a null or empty result is looked up again on the
        // next call.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getCurrentProcessName(context);
        return cachedProcessName;
    }

    /**
     * 获取进程名
     */
    public static String getCurrentProcessName(Context context) {
        String processName = getProcessNameFromActivityManager(context);
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameFromProc();
        }

        return processName;
    }

    /**
     * 获取进程名
     */
    private static String getProcessNameFromActivityManager(Context context) {
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            // An entry counts only when both its pid and uid equal those of this process.
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList == null || processInfoList.isEmpty()) {
                return null;
            }
            int pid = android.os.Process.myPid();
            int uid = android.os.Process.myUid();
            for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
                if (process.pid == pid && process.uid == uid) {
                    return process.processName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取当前进程名字
     */
    private static String getProcessNameFromProc() {
        int pid = android.os.Process.myPid();
        // The cmdline file holds the process's command-line arguments separated by NUL bytes.
        String cmdlinePath = "/proc/" + pid + "/cmdline";
        BufferedReader reader = null;
        FileReader fileReader = null;
        String processName = null;
        try {
            File cmdlineFile = new File(cmdlinePath);
            fileReader = new FileReader(cmdlineFile);
            reader = new BufferedReader(fileReader);
            processName = reader.readLine();
            // trim strips characters up to U+0020, which include trailing NUL bytes. An empty file
            // makes readLine return null; the resulting NullPointerException is caught and null is
            // returned.
            processName = processName.trim();
        } catch (Exception e) {
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                }
            }
        }

        return processName;
    }

    public static String getAppSignature(Context context) {
        PackageInfo info = getCachedPackageInfo(context);
        if (info != null && info.signatures != null && info.signatures.length > 0) {
            // Only the first signature is used; toCharsString renders its bytes as hexadecimal
            // characters.
            return info.signatures[0].toCharsString();
        }
        return null;
    }

    public static String getMyVersionName(Context context) {
        PackageInfo info = getCachedPackageInfo(context);
        if (info != null) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("PackageUtils", "getMyVersionName: "
                        + info.versionName);
            }
            return info.versionName;
        }

        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("PackageUtils", "getMyVersionName: default");
        }
        // Same default as getVersionName when the package info cannot be loaded.
        return "1.1.0";
    }

    private static PackageInfo getCachedPackageInfo(Context context) {
        if (cachedPackageInfo != null) {
            return cachedPackageInfo;
        }

        try {
            // Both flags are requested together so that one lookup serves both the version name
            // and the signature.
            cachedPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            // A failed lookup leaves the cache null, so the next call tries again.
            cachedPackageInfo = null;
        }
        return cachedPackageInfo;
    }
}
