/*
 * Keeps string and boolean values by key; string reads take no default value.
 */
package com.iflytek.crashcollect.storage;

/**
 * A named key-value settings file.
 */
public interface SettingsStore {
    void setBoolean(String key, boolean value);

    void setString(String key, String value);

    boolean getBoolean(String key, boolean defValue);

    String getString(String key);
}
