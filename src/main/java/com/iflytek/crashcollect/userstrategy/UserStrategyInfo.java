/*
 * Holds the crash SDK's settings as public fields, plus three synchronized maps that the host
 * fills while running: user data, op logs keyed by tag, and crash setups keyed by name with a
 * digest. When a crash is built, getOpLogByLog and getCrashSetupByLog pick the entries that relate
 * to its stack by plain substring search.
 */
package com.iflytek.crashcollect.userstrategy;

import android.text.TextUtils;

import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.bug.BugListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The crash SDK's settings, held by UserStrategy. startTimeMs marks the SDK's start, from which a
 * crash's millisSinceStart is counted.
 */
public class UserStrategyInfo {
    /**
     * Taken once, when this object is constructed.
     */
    public final long startTimeMs = System.currentTimeMillis();

    public String appId;
    public String channelId;
    public String processName;
    public String uid;
    public String usedApp;
    public String appVersion;
    public String appPackageName;
    public String gpPackageName;
    public String broadcastPackageName;
    public String crashLogCacheDir;
    public boolean mulAppCooperativeMode;
    public boolean enableJavaCrashMonitor = true;
    public boolean enableNativeCrashMonitor;
    public boolean enableAnrCrashMonitor = true;
    public boolean enableExceptionMonitor = true;
    public boolean enableUpload;
    public boolean enableOptimizeUpload = true;
    public boolean enableCrashNotfition;
    public boolean enableShrinkHawProcess;
    public int maxOptimizeUploadBugCount = 10;
    public int mimosaMode;
    public int uploadTypeByMobile;
    public int uploadTypeByWifi;
    public int appReportDelay;
    public int customLogSize;
    public Map<String, String> customParms;
    public BugListener bugListener;
    public CrashCallback crashCallback;

    private final Map<String, String> userDatas = new LinkedHashMap<String, String>();
    private final Map<String, String> opLogs = new LinkedHashMap<String, String>();
    /** setup name to {value, digest} */
    private final Map<String, String[]> crashSetups = new LinkedHashMap<String, String[]>();

    public synchronized void putUserData(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            userDatas.put(key, value);
        }
    }

    public synchronized Map<String, String> getUserDatas() {
        // Returns a copy, so callers can iterate it without holding the lock while other threads
        // add data.
        return new LinkedHashMap<String, String>(userDatas);
    }

    public synchronized void addOpLog(String tag, String value) {
        // Empty tags are dropped; a later value for the same tag replaces the earlier one.
        if (!TextUtils.isEmpty(tag)) {
            opLogs.put(tag, value);
        }
    }

    /** The op logs whose tag occurs in the crash stack, as "tag:value". */
    public synchronized List<String> getOpLogByLog(String stack) {
        // Example: with op logs {"Pinyin":"on"} and a stack containing "Pinyin", the result is
        // ["Pinyin:on"]; a null stack gives an empty list.
        List<String> logs = new ArrayList<String>();
        for (Map.Entry<String, String> entry : opLogs.entrySet()) {
            if (stack != null && stack.contains(entry.getKey())) {
                logs.add(entry.getKey() + ":" + entry.getValue());
            }
        }
        return logs;
    }

    public synchronized void addCrashSetup(String name, String value, String digest) {
        if (!TextUtils.isEmpty(name)) {
            // Stored as {value, digest}; a later setup with the same name replaces it.
            crashSetups.put(name, new String[]{value, digest});
        }
    }

    /** The setups whose digest is empty or occurs in the crash stack. */
    public synchronized Map<String, String> getCrashSetupByLog(String stack) {
        Map<String, String> setups = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String[]> entry : crashSetups.entrySet()) {
            String digest = entry.getValue()[1];
            // Example: a setup with digest "" is always included, even for a null stack, while one
            // with digest "Skin" is included only if the stack contains "Skin".
            if (TextUtils.isEmpty(digest) || (stack != null && stack.contains(digest))) {
                setups.put(entry.getKey(), entry.getValue()[0]);
            }
        }
        return setups;
    }
}
