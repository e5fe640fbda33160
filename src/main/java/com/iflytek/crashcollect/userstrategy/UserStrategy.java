/*
 * Holds the crash collector's strategy for the whole process in one static UserStrategyInfo and
 * exposes it through static setters and getters, so every caller in the process sees the same
 * values. The plain accessors read or write one field with no locking, and only setCrashConfig
 * synchronizes on the shared object. getCacheUid reads the persisted uid from SettingStore rather
 * than the in-memory one set through setUid.
 */
package com.iflytek.crashcollect.userstrategy;

import android.text.TextUtils;

import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.bug.BugListener;
import com.iflytek.crashcollect.storage.SettingStore;
import com.iflytek.inputmethod.smartengine.DebugLog;

import java.util.List;
import java.util.Map;

public class UserStrategy {

    /**
     * Created eagerly and never reassigned in this class, so it also serves as the lock for
     * setCrashConfig, and getUserStrategyInfo hands out this live instance.
     */
    private static UserStrategyInfo strategyInfo = new UserStrategyInfo();

    /**
     * A null or empty map only logs an error and returns without touching the strategy.
     */
    public static void setCrashConfig(Map<String, String> configs) {
        if (null == configs || configs.isEmpty()) {
            if (DebugLog.isEnabled()) {
                DebugLog.logError("crashcollector_UserStrategy", "initCrashConfig error,the configs are empty!");
            }
            return;
        }
        // Holding the lock keeps two concurrent calls from interleaving their scans; the keys are
        // visited in the map's own iteration order.
        synchronized (strategyInfo) {
            try {
                for (String key : configs.keySet()) {
                    // every value must be numeric; a bad one stops the parsing
                    Integer.parseInt(configs.get(key));
                    if (TextUtils.equals(key, "crash_is_wifi_only")) {
                        strategyInfo.maxOptimizeUploadBugCount = 5;
                    }
                }
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException("crashcollector_UserStrategy", "initApmConfig error", e);
                }
            }
        }
    }
    
    public static void setAppId(String appId) {
        strategyInfo.appId = appId;
    }

    public static void setChannelId(String channelId) {
        strategyInfo.channelId = channelId;
    }

    public static void setProcessName(String pn) {
        strategyInfo.processName = pn;
    }

    public static void setUid(String uid) {
        strategyInfo.uid = uid;
    }

    public static void setEnableNativeCrashMonitor(boolean enableNativeCrashMonitor) {
        strategyInfo.enableNativeCrashMonitor = enableNativeCrashMonitor;
    }

    public static boolean isEnableNativeCrashMonitor() {
        return strategyInfo.enableNativeCrashMonitor;
    }

    public static void setEnableJavaCrashMonitor(boolean flag) {
        strategyInfo.enableJavaCrashMonitor = flag;
    }

    public static boolean isEnableExceptionMonitor() {
        return strategyInfo.enableExceptionMonitor;
    }

    public static void setEnableExceptionMonitor(boolean v) {
        strategyInfo.enableExceptionMonitor = v;
    }

    public static boolean isEnableJavaCrashMonitor() {
        return strategyInfo.enableJavaCrashMonitor;
    }

    public static void setEnableAnrCrashMonitor(boolean flag) {
        strategyInfo.enableAnrCrashMonitor = flag;
    }

    public static boolean isEnableAnrCrashMonitor() {
        return strategyInfo.enableAnrCrashMonitor;
    }

    public static void setMimosaMode(int mimosaMode) {
        strategyInfo.mimosaMode = mimosaMode;
    }

    public static int getMimosaMode() {
        return strategyInfo.mimosaMode;
    }

    public static void setProcessEnableShrinkHaw(boolean enableShrinkHawProc) {
        strategyInfo.enableShrinkHawProcess = enableShrinkHawProc;
    }

    public static boolean isEnableShrinkHawProcess() {
        return strategyInfo.enableShrinkHawProcess;
    }

    /**
     * Keeps the caller's map reference itself, so later changes the caller makes to that map show
     * through here.
     */
    public static void setCustomParms(Map<String, String> customParms) {
        strategyInfo.customParms = customParms;
    }

    public static void setCustomLogSize(int customLogSize) {
        strategyInfo.customLogSize = customLogSize;
    }

    /**
     * Returns the shared instance, so writes through it change the strategy for every caller in
     * the process.
     */
    public static UserStrategyInfo getUserStrategyInfo() {
        return strategyInfo;
    }

    /**
     * These four calls delegate straight to UserStrategyInfo, and this class adds no locking
     * around them.
     */
    public static void putUserData(String key, String value) {
        strategyInfo.putUserData(key, value);
    }

    public static void addCrashSetup(String level, String tag, String value) {
        strategyInfo.addCrashSetup(level, tag, value);
    }

    public static void addOpLog(String tag, String value) {
        strategyInfo.addOpLog(tag, value);
    }

    public static List<String> getOpLogByLog(String level) {
        return strategyInfo.getOpLogByLog(level);
    }

    public static Map<String, String> getCrashSetupByLog(String level) {
        return strategyInfo.getCrashSetupByLog(level);
    }

    /**
     * No setter exists in this class, so the value is whatever UserStrategyInfo starts with or
     * what is written through getUserStrategyInfo.
     */
    public static int getAppReportDelay() {
        return strategyInfo.appReportDelay;
    }

    public static int getUploadTypeByMobile() {
        return strategyInfo.uploadTypeByMobile;
    }

    public static void setUploadTypeByMobile(int uploadTypeByMobile) {
        strategyInfo.uploadTypeByMobile = uploadTypeByMobile;
    }

    public static int getUploadTypeByWifi() {
        return strategyInfo.uploadTypeByWifi;
    }

    public static void setUploadTypeByWifi(int uploadTypeByWifi) {
        strategyInfo.uploadTypeByWifi = uploadTypeByWifi;
    }

    public static void setUsedApp(String usedName) {
        strategyInfo.usedApp = usedName;
    }

    public static void setAppVersion(String appVersion) {
        strategyInfo.appVersion = appVersion;
    }

    public static void setAppPackageName(String appPackageName) {
        strategyInfo.appPackageName = appPackageName;
    }

    public static void setGpPackageName(String gpPackageName) {
        strategyInfo.gpPackageName = gpPackageName;
    }

    public static void setEnableUpload(boolean enableUnpload) {
        strategyInfo.enableUpload = enableUnpload;
    }

    public static boolean isEnableUpload() {
        return strategyInfo.enableUpload;
    }

    public static boolean isEnableOptimizeUpload() {
        return strategyInfo.enableOptimizeUpload;
    }

    public static void setEnableOptimizeUpload(boolean flag) {
        strategyInfo.enableOptimizeUpload = flag;
    }

    public static String getUid() {
        return strategyInfo.uid;
    }

    /**
     * Reads the uid stored under the uid key in SettingStore, independent of setUid; it returns an
     * empty string when no store instance is available.
     */
    public static String getCacheUid() {
        SettingStore settingStore = SettingStore.getInstance();
        return settingStore != null ? settingStore.getString("uid") : "";
    }

    public static BugListener getBugListener() {
        return strategyInfo.bugListener;
    }

    public static void setBugListener(BugListener bl) {
        strategyInfo.bugListener = bl;
    }

    public static int getMaxOptimizeUploadBugCount() {
        return strategyInfo.maxOptimizeUploadBugCount;
    }

    public static void setMaxOptimizeUploadBugCount(int count) {
        strategyInfo.maxOptimizeUploadBugCount = count;
    }

    /**
     * A null callback is ignored, so a registered callback cannot be cleared through this setter.
     */
    public static void setCrashCallBack(CrashCallback callback) {
        if (null != callback) {
            strategyInfo.crashCallback = callback;
        }
    }

    public static boolean isEnableCrashNotification() {
        return strategyInfo.enableCrashNotfition;
    }

    /**
     * Returns the value it was given, so a caller can use the assignment as an expression.
     */
    public static boolean setEnableCrashNotification(boolean enable) {
        strategyInfo.enableCrashNotfition = enable;
        return enable;
    }

    public static CrashCallback getCrashCallback() {
        return strategyInfo.crashCallback;
    }

    public static void setBroadcastPackageName(String receiverPackage) {
        strategyInfo.broadcastPackageName = receiverPackage;
    }

    public static String getBroadcastPackageName() {
        return strategyInfo.broadcastPackageName;
    }
    
    public static void setCrashLogCacheDir(String dirPath) {
        strategyInfo.crashLogCacheDir = dirPath;
    }

    public static String getCrashLogCacheDir() {
        return strategyInfo.crashLogCacheDir;
    }

    public static void setMulAppCooperativeMode(boolean enable) {
        strategyInfo.mulAppCooperativeMode = enable;
    }

    public static boolean isMulAppCooperativeMode() {
        return strategyInfo.mulAppCooperativeMode;
    }
}
