package com.iflytek.crashcollect.storage;

import android.content.Context;

/**
 * The crash SDK's one settings store (app id, last uid), over SettingsImpl: every write and read
 * name goes to the same preferences file.
 */
public class SettingStore {

    private static volatile SettingStore instance;

    private final SettingsImpl settings;

    private SettingStore(Context context) {
        settings = new SettingsImpl(context, "crash_collector_settings");
    }

    public static synchronized void init(Context context) {
        if (instance == null && context != null) {
            instance = new SettingStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static SettingStore getInstance() {
        return instance;
    }

    public void setSetting(String key, String value) {
        settings.setString(key, value);
    }

    public void put(String key, String value) {
        settings.setString(key, value);
    }

    public String getSetting(String key) {
        return settings.getString(key);
    }

    public String getString(String key) {
        return settings.getString(key);
    }
}
