/*
 * Keeps the SDK's persisted values in one private preferences file: plain longs and strings by
 * key, last upload times by name, and a mobile traffic counter that starts again at zero when the
 * day changes.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.inputmethod.smartengine.DateUtil;
import com.iflytek.statssdk.app.AppEnvironment;

/**
 * The SDK's persisted state: uid, upload times, today's mobile traffic and the pushed configs.
 */
public final class ConfigStore {

    /**
     * Looked up on each call through AppEnvironment, so the environment must hold a context before
     * any read or write.
     */
    private static SharedPreferences prefs() {
        return AppEnvironment.getInstance().getContext().getSharedPreferences("statssdk_config", Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLastUploadTime(String name) {
        return getLong("last_upload_time_" + name);
    }

    static void putLastUploadTime(String name, long time) {
        putLong("last_upload_time_" + name, time);
    }

    /** Bytes uploaded today on a mobile network. */
    public static long getTodayFlow() {
        // A stamp from an earlier day counts as zero: 5000 bytes stamped yesterday read as 0
        // today.
        return DateUtil.isSameDay(getLong("flow_day"), System.currentTimeMillis()) ? getLong("flow_today") : 0L;
    }

    static void addTodayFlow(long bytes) {
        // Each add restamps the day with now, so the first add of a new day starts again from
        // zero.
        long now = System.currentTimeMillis();
        long flow = getTodayFlow() + bytes;
        prefs().edit().putLong("flow_day", now).putLong("flow_today", flow).apply();
    }
}
