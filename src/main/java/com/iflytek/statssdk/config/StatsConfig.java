package com.iflytek.statssdk.config;

import android.content.Context;
import android.util.Pair;

import com.iflytek.statssdk.app.AppEnvironment;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.entity.options.LogStructure;
import com.iflytek.statssdk.interfaces.ILogConfig;
import com.iflytek.statssdk.interfaces.ILogConfiguration;
import com.iflytek.statssdk.internal.api.InternalSetting;
import com.iflytek.statssdk.storage.operate.QueryCursor;
import com.iflytek.statssdk.utils.LogX;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's configuration: the host's log types and options (from ILogConfig), the options set
 * through InternalSetting, and the SDK's limits.
 */
public final class StatsConfig {

    private static final Map<String, LogStructure> logTypes = new ConcurrentHashMap<String, LogStructure>();
    private static final Map<String, LogOptions> logOptions = new ConcurrentHashMap<String, LogOptions>();
    private static final Set<String> needUidEventTypes = new HashSet<String>();
    private static final LogStructure COMMON = new LogStructure("common", 1, false, 0, null);
    private static int logValidityDays = 7;
    private static int backupLevelCount;

    static {
        logTypes.put("statlog", new LogStructure("statlog", 2, false, 0, null));
        logTypes.put("monitorlog", new LogStructure("monitorlog", 3, false, 0, null));
        logTypes.put("active", new LogStructure("active", 5, false, 0, null));
    }

    public static void init(Context context, ILogConfig logConfig) {
        if (logConfig != null) {
            logConfig.initConfig(context, new Configuration());
        }
        refresh();
    }

    /** Applies the options set through InternalSetting since the last call. */
    public static void refresh() {
        logOptions.putAll(InternalSetting.takeLogOptions());
    }

    public static void addLogType(String type, LogStructure structure) {
        logTypes.put(type, structure);
    }

    public static boolean hasLogOptions(String code) {
        return code != null && logOptions.containsKey(code);
    }

    public static LogOptions getLogOptions(String code) {
        LogOptions options = code != null ? logOptions.get(code) : null;
        return options != null ? options : new LogOptions.Builder().build();
    }

    /** The registered type, or null. */
    public static LogStructure getLogTypeConfig(String type) {
        return type != null ? logTypes.get(type) : null;
    }

    /** The registered type, or the common storage. */
    public static LogStructure getConfig(String tag) {
        LogStructure structure = getLogTypeConfig(tag);
        return structure != null ? structure : COMMON;
    }

    public static boolean isNeedUid(String eventType) {
        return needUidEventTypes.contains(eventType);
    }

    public static int getLogValidityDays() {
        return logValidityDays;
    }

    /** Stored logs past which an overfull cache uploads at once. */
    public static int getMaxCacheCount() {
        return 500;
    }

    /** Logs held in memory before they go to the database. */
    public static int getMemLimit() {
        return 50;
    }

    public static int getMaxUploadCount() {
        return 100;
    }

    public static long getNetTriggerInterval() {
        return 10 * 60 * 1000L;
    }

    public static long getStatLogInterval() {
        return 6 * 60 * 60 * 1000L;
    }

    /** Retry delay in ms, and the number of retries. */
    public static Pair<Long, Integer> getRetryPolicy() {
        return Pair.create(60 * 1000L, 3);
    }

    /** Bytes a day that automatic uploads may use on a mobile network. */
    public static long getDailyFlowLimit() {
        return 1024 * 1024L;
    }

    /**
     * On a mobile network, the levels to query with the rows each may take: the given levels in
     * full, and Wi-Fi-only level 3 as backup while more than half of today's traffic is left, up to
     * a share of the upload count that shrinks with what was already sent as backup.
     */
    public static Map<Pair<Integer, Integer>, QueryCursor> getBackupLevelMap(float leftRate, Set<Integer> levels) {
        Map<Pair<Integer, Integer>, QueryCursor> map = new HashMap<Pair<Integer, Integer>, QueryCursor>();
        for (Integer level : levels) {
            map.put(Pair.create(getMaxUploadCount(), level), QueryCursor.create());
        }
        int backup = (int) (leftRate * getMaxUploadCount()) - backupLevelCount;
        if (leftRate > 0.5f && backup > 0 && !levels.contains(3)) {
            map.put(Pair.create(backup, 3), QueryCursor.create());
        }
        return map;
    }

    public static void updateBackupLevel(int count) {
        backupLevelCount += count;
    }

    private static final class Configuration implements ILogConfiguration {
        @Override
        public void setVersionName(String versionName) {
            AppEnvironment.getInstance().setSdkVersion(versionName);
        }

        @Override
        public void setAppId(String appId) {
            AppEnvironment.getInstance().setAppKey(appId);
        }

        @Override
        public void setChannelId(String channelId) {
            AppEnvironment.getInstance().setChannelId(channelId);
        }

        @Override
        public void setDebugMode(boolean debug) {
            LogX.setLoggable(debug);
        }

        @Override
        public void addLogType(String type, LogStructure structure) {
            StatsConfig.addLogType(type, structure);
        }

        @Override
        public void addLogOptions(String controlCode, LogOptions options) {
            logOptions.put(controlCode, options);
        }

        @Override
        public void setLogValidityDays(int days) {
            logValidityDays = days;
        }

        @Override
        public void addNeedUidEventType(String eventType) {
            needUidEventTypes.add(eventType);
        }
    }
}
