/*
 * Stores and reads boolean and string settings in a private SharedPreferences file whose name is
 * given to the constructor. Writes go through apply, so they reach disk asynchronously. Every read
 * or write catches exceptions and logs them only when debug logging is on, and a failed read
 * returns the supplied default.
 */
package com.iflytek.crashcollect.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.inputmethod.smartengine.DebugLog;

/**
 * App设置项保存实现。
 */
final class SettingsImpl implements SettingsStore {

    /// SharedPreferences对象
    private SharedPreferences prefs;

    /**
     * 构造函数
     * @param context 环境上下文
     * @param settingName 配置文件名
     */
    public SettingsImpl(Context context, String settingName) {
        // MODE_PRIVATE limits the file to this app's uid.
        prefs = context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
    }

    /**
     * 设置一个布尔值
     * @param key  设置项名称
     * @param value 设置项目值
     */
    @Override
    public final void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor;
        try {
            editor = prefs.edit();
            editor.putBoolean(key, value);
            // apply returns before the write reaches disk, but later reads through the same
            // preferences see the new value right away.
            editor.apply();
        } catch (Exception e) {
            if (DebugLog.isEnabled()) DebugLog.logErrorWithException("crashcollector_SettingsImpl", "setSetting("+ key +", "+ value +")", e);
        }
    }

    /**
     * 设置一个字符串
     * @param key  设置项名称
     * @param value 设置项目值
     */
    @Override
    public final void setString(String key, String value) {
        SharedPreferences.Editor editor;
        if (value != null) {
            // NUL characters are stripped before storing, so "ab\0c" is stored as "abc"; a null
            // value is passed on unchanged.
            value = value.replace("\0", "");
        }
        try {
            editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            if (DebugLog.isEnabled()) DebugLog.logErrorWithException("crashcollector_SettingsImpl", "setSetting("+ key +", "+ value +")", e);
        }
    }

    /**
     * 获取布尔值
     * @param key  设置项名称
     * @param defValue 默认值
     * @return 布尔值
     */
    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        try {
            // A ClassCastException, for example when the key holds a string, lands in the catch,
            // and defValue is returned.
            return prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            if (DebugLog.isEnabled()) DebugLog.logErrorWithException("crashcollector_SettingsImpl", "getBoolean()", e);
        }
        return defValue;
    }

    /**
     * 获取字符串
     * @param key  设置项名称
     * @return 字符串
     */
    @Override
    public final String getString(String key) {
        // Uses a null default, so a missing key gives null.
        return getStringWithDefault(key, null);
    }

    /**
     * 根据key和默认值获取String
     * @param key 获取String的key
     * @param defVal 没获取到key的时候返回的默认值
     */
    public final String getStringWithDefault(String key, String defVal) {
        try {
            return prefs.getString(key, defVal);
        } catch (Exception e) {
            if (DebugLog.isEnabled()) DebugLog.logErrorWithException("crashcollector_SettingsImpl", "getString()", e);
        }
        return defVal;
    }
}
