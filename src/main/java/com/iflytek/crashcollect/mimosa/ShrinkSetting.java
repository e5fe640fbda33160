/*
 * Holds dump settings and counters in preferences named mimosa_config.xml, reached through one
 * process-wide instance. Getters fall back to defaults: 100 heap MB, 5 dumps, 20 MB traffic, 24 h
 * expiry and 10 MB file size. The traffic and dump-count counters read as 0 unless their update
 * time falls today, so they restart each day. applyStringSetting turns string key/value pairs into
 * these settings with caps, and each write is committed through the preferences editor.
 */
package com.iflytek.crashcollect.mimosa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.iflytek.inputmethod.smartengine.AsyncSharedPreferences;
import com.iflytek.inputmethod.smartengine.DebugLog;

import java.io.File;

public class ShrinkSetting {

    /**
     * Created by the first getInstance call that has a non-null context; later calls return it
     * whatever context they pass.
     */
    private static ShrinkSetting instance = null;
    private AsyncSharedPreferences preferences;

    /**
     * getInstance calls this only with a non-null context.
     */
    private ShrinkSetting(Context context) {
        if (context != null) {
            this.preferences = new AsyncSharedPreferences(context, "mimosa_config.xml");
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; a first call with a
     * null context returns null.
     */
    public static synchronized ShrinkSetting getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new ShrinkSetting(context);
        }
        return instance;
    }

    /**
     * Returns cacheDir/sk, creating it if needed, or null for a null context. A failing mkdirs is
     * not reported, so callers check exists() themselves.
     */
    public static File getDumpDir(Context context) {
        File dir = null;
        if (context != null) {
            dir = new File(context.getCacheDir(), "sk");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    public int getHeapLimitMb() {
        return getInt("phone_heap_limit_mb", 100);
    }

    public void setHeapLimitMb(int limit) {
        putInt("phone_heap_limit_mb", limit);
    }

    public long getLastSpeed() {
        return getLong("last_mimosa_speed");
    }

    public void setLastSpeed(long lastSpeed) {
        putLong("last_mimosa_speed", lastSpeed);
    }

    public void setLastOk(boolean ok) {
        putBoolean("last_mimosa_ok", ok);
    }

    public boolean isLastOk() {
        return getBoolean("last_mimosa_ok", true);
    }

    public boolean isEnabled() {
        return getBoolean("mimosa_enable", false);
    }

    public void setEnabled(boolean enable) {
        putBoolean("mimosa_enable", enable);
    }

    public long getTrafficUsed() {
        // Traffic counts per day: when the stored update time is not today, the stored bytes are
        // ignored and 0 comes back. The budget therefore resets daily without any explicit clear.
        if (DateUtils.isToday(this.preferences.getLong("traffic_update_time_s", 0L))) {
            return getLong("traffic_use_byte");
        }
        return 0L;
    }

    /**
     * Also stamps the current epoch milliseconds, which getTrafficUsed tests against today.
     */
    public void setTrafficUsed(long size) {
        putLong("traffic_use_byte", size);
        setTrafficUpdateTime(System.currentTimeMillis());
    }

    public int getMimosaCount() {
        // As with traffic, a count stamped on an earlier day reads as 0, so MimosaProcessor's
        // limit check restarts each day.
        if (DateUtils.isToday(getMimosaCountUpdateTime())) {
            return getInt("mimosa_count", 0);
        }
        return 0;
    }

    public void setMimosaCount(int size) {
        putInt("mimosa_count", size);
        setMimosaCountUpdateTime(System.currentTimeMillis());
    }

    public int getMimosaLimitCount() {
        return getInt("mimosa_limit_count", 5);
    }

    public void setMimosaLimitCount(int size) {
        putInt("mimosa_limit_count", size);
    }

    public int getTrafficLimitMb() {
        int trafficLimitMB = getInt("traffic_limit_mb", 20);
        return trafficLimitMB;
    }

    public void setTrafficLimitMb(int trafficLimit) {
        putInt("traffic_limit_mb", trafficLimit);
    }

    /**
     * Shifting left by 20 multiplies by 1048576, so 20 MB gives 20971520 bytes. With the 50 MB cap
     * in applyStringSetting, the largest value is 52428800.
     */
    public int getTrafficLimitBytes() {
        return getTrafficLimitMb() << 20;
    }

    public void setTrafficUpdateTime(long time) {
        putLong("traffic_update_time_s", time);
    }

    public long getMimosaCountUpdateTime() {
        return getLong("mimosa_count_update_time_ms");
    }

    public void setMimosaCountUpdateTime(long time) {
        putLong("mimosa_count_update_time_ms", time);
    }

    public long getFileExpireMs() {
        // Hours times 3600000; the default 24 gives 86400000 ms.
        return getFileExpireHours() * 3600000;
    }

    public long getFileExpireHours() {
        return this.preferences.getLong("file_expire_h", 24L);
    }

    public void setFileExpireHours(long hours) {
        putLong("file_expire_h", hours);
    }

    public long getFileSizeLimitMb() {
        return this.preferences.getLong("file_size_limit_mb", 10L);
    }

    public void setFileSizeLimitMb(long sizeMb) {
        putLong("file_size_limit_mb", sizeMb);
    }

    public long getFileSizeLimitBytes() {
        // The default 10 MB gives 10 << 20 = 10485760 bytes.
        return getFileSizeLimitMb() << 20;
    }

    @SuppressLint("ApplySharedPref")
    private void putBoolean(String key, boolean val) {
        if (this.preferences != null) {
            this.preferences.editor.putBoolean(key, val).commit();
        }
    }

    /**
     * Without preferences this returns false even when defVal is true.
     */
    private boolean getBoolean(String key, boolean defVal) {
        if (this.preferences != null) {
            return this.preferences.getBoolean(key, defVal);
        }
        return false;
    }

    @SuppressLint("ApplySharedPref")
    private void putInt(String key, int val) {
        if (this.preferences != null) {
            this.preferences.editor.putInt(key, val).commit();
        }
    }

    /**
     * Without preferences this returns 0, not defVal.
     */
    private int getInt(String key, int defVal) {
        if (this.preferences != null) {
            return this.preferences.getInt(key, defVal);
        }
        return 0;
    }

    @SuppressLint("ApplySharedPref")
    private void putLong(String key, long val) {
        if (this.preferences != null) {
            this.preferences.editor.putLong(key, val).commit();
        }
    }

    private long getLong(String key) {
        if (this.preferences != null) {
            return this.preferences.getLong(key, 0L);
        }
        return 0L;
    }

    /**
     * Parses value by key and stores it, and an empty value stores 0 or false. Keys other than the
     * six handled ones are only logged. A number that fails to parse is dropped by the empty
     * catch, so the earlier setting stays.
     */
    public void applyStringSetting(String key, String value) {
        try {
            if ("mimosa_enable".equals(key)) {
                // Boolean.valueOf gives true only for "true" in any letter case; any other text
                // stores false.
                setEnabled(!TextUtils.isEmpty(value) ? Boolean.valueOf(value).booleanValue() : false);
            } else if ("traffic_limit_mb".equals(key)) {
                int limit = TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value).intValue();
                // Caps at 50; for example "80" stores 50 and "12" stores 12.
                if (limit > 50) {
                    limit = 50;
                }
                setTrafficLimitMb(limit);
            } else if ("file_expire_h".equals(key)) {
                long hour = TextUtils.isEmpty(value) ? 0L : Long.valueOf(value).longValue();
                // Caps expiry at 120 hours; "200" stores 120.
                if (hour > 120) {
                    hour = 120;
                }
                setFileExpireHours(hour);
            } else if ("file_size_limit_mb".equals(key)) {
                long limit2 = TextUtils.isEmpty(value) ? 0L : Long.valueOf(value).longValue();
                // Caps the file size at 30 MB.
                if (limit2 > 30) {
                    limit2 = 30;
                }
                setFileSizeLimitMb(limit2);
            } else if ("mimosa_limit_count".equals(key)) {
                int limit3 = TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value).intValue();
                // Caps the daily dump limit at 10.
                if (limit3 > 10) {
                    limit3 = 10;
                }
                setMimosaLimitCount(limit3);
            } else if ("phone_heap_limit_mb".equals(key)) {
                // The heap limit has a floor rather than a cap: "32" stores 64. An empty value
                // stores 0, so any positive memory class passes MimosaProcessor's heap check.
                int limit4 = 0;
                if (!TextUtils.isEmpty(value)) {
                    limit4 = Integer.valueOf(value).intValue();
                    if (limit4 < 64) {
                        limit4 = 64;
                    }
                }
                setHeapLimitMb(limit4);
            } else if (DebugLog.isEnabled()) {
                DebugLog.logInfo("crashcollector_ShrinkSetting", "can't support key: " + key + " , value: " + value);
            }
        } catch (Exception e) {
        }
    }
}
