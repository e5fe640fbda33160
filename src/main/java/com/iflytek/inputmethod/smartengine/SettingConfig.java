/*
 * Static access to the "setting" preference store, plus language helpers built on top of it. init
 * stores the context and the store once and computes speechLanguage; every getter and setter
 * checks initialization first. Language codes come from detectLocaleLanguage: 2 for English, 1 for
 * Chinese in Taiwan or Hong Kong, and 0 for other Chinese and every other language.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public final class SettingConfig extends SettingConfigBase {
    private static volatile boolean initialized;
    public static volatile Context appContext;
    // the handwriting brush size from the resources, read once
    public static int defaultBrushSize;
    public static volatile AsyncSharedPreferences settingStore;
    public static volatile int localeLanguage;
    public static volatile int speechLanguage;

    public static synchronized void init(Context context) {
        if (initialized)
            return;

        initialized = true;
        appContext = context;
        settingStore = new AsyncSharedPreferences(context,"setting");
        // Falls back from the speech key to the stored locale key and then to the detected system
        // language; for example, with neither key stored on an English system, the value is 2.
        speechLanguage = getInt("speech_language_key", getInt("locale_language_key", detectLocaleLanguage()));
    }

    public static void checkInit() {
        if (!initialized)
            throw new RuntimeException("not init.");
    }

    public static boolean getBoolean(final String key, final boolean defaultValue) {
        checkInit();
        return settingStore.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        checkInit();
        return settingStore.getInt(key, defaultValue);
    }

    public static void putBoolean(String key, boolean defaultValue) {
        checkInit();
        settingStore.editor.putBoolean(key, defaultValue).scheduleWrite();
    }

    public static void putInt(String key, int value) {
        checkInit();
        settingStore.editor.putInt(key, value).scheduleWrite();
    }

    /**
     * 是否繁体中文
     */
    public static void setTraditionalChinese(boolean traditionalChinese) {
        // Writes only when the value differs from the current one.
        if (isTraditionalChinese() != traditionalChinese)
            SettingConfig.putBoolean("setting_traditional_chinese", traditionalChinese);
    }

    public static boolean isTraditionalChinese() {
        // The default is true only when the locale code, whether stored or detected, is 1.
        return SettingConfig.getBoolean("setting_traditional_chinese",
                SettingConfig.getInt("locale_language_key", detectLocaleLanguage()) == 1);
    }

    public static int getSpeechLanguage() {
        // 未记录系统语言时先保存当前系统语言
        if (-1 == getInt("locale_language_key", -1))
            SettingConfig.putInt("locale_language_key", detectLocaleLanguage());
        return SettingConfig.getInt("speech_language_key", SettingConfig.getInt("locale_language_key", -1));
    }

    private static int detectLocaleLanguage() {
        Configuration configuration = appContext.getResources().getConfiguration();
        Locale locale;
        // API 24 and later read the first entry of the locale list, and older versions read the
        // single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }

        String language = locale.getLanguage().toUpperCase();
        // Uses contains, not equals, on the uppercased code; for example, "en" becomes "EN" and
        // gives 2.
        if (language.contains("EN")) {
            return 2;
        } else if (language.contains("ZH")) {
            return !locale.getCountry().toUpperCase().contains("TW") && !locale.getCountry().toUpperCase().contains("HK") ? 0 : 1;
        } else {
            return 0;
        }
    }

    public static int getWritePort()
    {
        int port = 8195;
        // Maps setting 1 to 8193 and 2 to 0x1000 (4096); any other value, including the unset
        // default 0, gives 8195.
        switch (SettingConfig.getInt("write_port_recomanner",0)) {
            case 1:
                port = 8193;
                break;
            case 2:
                port = 0x1000;
                break;
            default:
                port = 8195;
                break;
        }

        return port;
    }
}
