/*
 * Reports device and system facts taken from Build fields, the window manager, system properties
 * and the secure settings. Display metrics come from the default display and fall back to resource
 * metrics. Each successful display load also stores its result in cachedMetrics, which
 * getDisplayMetrics returns only once metricsCacheEnabled is true. ROM identification runs the
 * getprop command through getSystemProperty for a chain of vendor properties and keeps the first
 * match in romVersion for the life of the process. getAndroidId reads the secure Android ID and
 * falls back to a system setting.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 设备类型识别
 */
public final class PhoneInfoUtils {
    /**
     * Null until getRomInfo first runs. Afterwards it is never null, because every branch assigns
     * either a concatenated string or an empty one.
     */
    private static String romVersion = null;

    /**
     * Starts false. While it is false, getDisplayMetrics ignores cachedMetrics and loads fresh
     * values.
     */
    private static volatile boolean metricsCacheEnabled = false;
    private static volatile DisplayMetrics cachedMetrics;

    /**
     * Determine whether the phone is Motorola
     *
     * @return boolean
     */
    public static boolean isMotorola() {
        // Lowercases the model with the default locale and tests for the substring "moto"; a null
        // model gives false.
        return Build.MODEL == null ? false : Build.MODEL.toLowerCase(Locale.getDefault()).contains("moto");
    }

    /**
     * 获取 OS 的版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取sdk版本号
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取显示对象的信息，启用缓存且已有缓存时返回缓存值。
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (!metricsCacheEnabled) {
            return loadDisplayMetrics(context);
        }
        // With caching enabled, the first call still loads, and loadDisplayMetrics fills the cache
        // for later calls.
        if (cachedMetrics == null) {
            return loadDisplayMetrics(context);
        }
        return cachedMetrics;
    }

    private static DisplayMetrics loadDisplayMetrics(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            if (defaultDisplay != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                // Fills in the metrics of the default display; they are stored in cachedMetrics
                // even while caching is disabled.
                defaultDisplay.getMetrics(metrics);
                cachedMetrics = metrics;
                return cachedMetrics;
            }
        } catch (Exception e) {
        }
        // Fallback when the window manager or its display is unavailable or throws; these resource
        // metrics are not cached.
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isLandscape(Context context) {
        // Loads fresh metrics on every call, bypassing the cache; a square display counts as
        // portrait.
        DisplayMetrics metrics = loadDisplayMetrics(context);
        return metrics.widthPixels > metrics.heightPixels;
    }

    // 用于通过路径反射获取Build
    public static String getBuildField(String path) {
        try {
            // getField finds only public fields by exact name, so "MODEL" returns Build.MODEL. An
            // unknown name throws NoSuchFieldException and gives null.
            Field field = Build.class.getField(path);
            Build build = new Build();
            if (null != field) {
                // The fields are static, so the instance passed to get is ignored; a null field
                // value throws here and yields null.
                String str = field.get(build).toString();
                return str;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 获取手机设备名,格式为 MODEL(BRAND)，其中MODEL是
     * android.os.Build.MODEL，BRAND是 android.os.Build.BRAND
     */
    public static String getDeviceName() {
        StringBuilder sb = new StringBuilder();
        sb.append(android.os.Build.MODEL).append('(')
                .append(android.os.Build.BRAND).append(')');
        return sb.toString();
    }


    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Runs the shell getprop command and reads only its first output line. readLine
            // returns null if nothing is printed, and any failure returns an empty string.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            return line;
        } catch (Throwable ex) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebugWithException("PhoneInfoUtils", "Unable to read sysprop " + propName, ex);
            }
            line = "";
        } finally {
            FileUtils.closeQuietly(input);
            // destroy ends the child process whether or not reading succeeded.
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }


    /**
     * Synchronized, so the probe chain (which starts a process per property) runs once even when
     * the first calls are concurrent; later calls return the cached string.
     */
    public static final synchronized String getRomInfo() {
        if (null == romVersion) {
            // Properties are tried in a fixed order, and the first non-empty one decides the
            // vendor label. Some branches append a second property read separately; a null second
            // value is concatenated as the text "null".
            String miuiversionname = getSystemProperty("ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(miuiversionname)) {
                romVersion = "XiaoMi/MIUI/" + miuiversionname;
            } else {
                String emuiver = getSystemProperty("ro.build.version.emui");
                if (!TextUtils.isEmpty(emuiver)) {
                    romVersion = "HuaWei/EMOTION/" + emuiver;
                } else if (!TextUtils.isEmpty(getSystemProperty("ro.lenovo.series"))) {
                    romVersion = "Lenovo/VIBE/" + getSystemProperty("ro.build.version.incremental");
                } else {
                    String nubiaVer = getSystemProperty("ro.build.nubia.rom.name");
                    if (!TextUtils.isEmpty(nubiaVer)) {
                        romVersion = "Zte/NUBIA/" + nubiaVer + "_" + getSystemProperty("ro.build.nubia.rom.code");
                    } else if (!TextUtils.isEmpty(getSystemProperty("ro.meizu.product.model"))) {
                        romVersion = "Meizu/FLYME/" + getSystemProperty("ro.build.display.id");
                    } else {
                        String opporomversion = getSystemProperty("ro.build.version.opporom");
                        if (!TextUtils.isEmpty(opporomversion)) {
                            // The literal value "fail" yields an empty string, which is still
                            // cached.
                            if (opporomversion.equals("fail")) {
                                romVersion = "";
                            } else {
                                romVersion = "Oppo/COLOROS/" + opporomversion;
                            }
                        } else {
                            String vivoVer = getSystemProperty("ro.vivo.os.build.display.id");
                            if (!TextUtils.isEmpty(vivoVer)) {
                                romVersion = "vivo/FUNTOUCH/" + vivoVer;
                            } else {
                                String Htc = getSystemProperty("ro.aa.romver");
                                if (!TextUtils.isEmpty(Htc)) {
                                    romVersion = "htc/" + Htc + "/" + getSystemProperty("ro.build.description");
                                } else {
                                    String LewaVer = getSystemProperty("ro.lewa.version");
                                    if (!TextUtils.isEmpty(LewaVer)) {
                                        romVersion = "dido/" + LewaVer;
                                    } else {
                                        String gioneeVer = getSystemProperty("ro.gn.gnromvernumber");
                                        if (!TextUtils.isEmpty(gioneeVer)) {
                                            romVersion = "amigo/" + gioneeVer + "/" + getSystemProperty("ro.build.display.id");
                                        } else {
                                            String tcl_ver = getSystemProperty("ro.build.tyd.kbstyle_version");
                                            if (!TextUtils.isEmpty(tcl_ver)) {
                                                romVersion = "tcl/" + tcl_ver + "/" + getSystemProperty("ro.build.display.id");
                                            } else {
                                                // Fallback when no vendor property matched: the
                                                // build fingerprint and rom id joined by a slash.
                                                romVersion = getSystemProperty("ro.build.fingerprint") + "/" + getSystemProperty("ro.build.rom.id");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return romVersion;
    }

    /**
     * 获取Android设备唯一码
     */
    public synchronized static String getAndroidId(Context context) {
        String value = null;
        try {
            // Not cached; every call queries the settings provider again.
            value = android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("PhoneInfoUtils", "Exception " + e.getMessage());
            }
        }

        // When the secure setting is empty or its read failed, the system settings table is tried
        // under the same key. The result may still be null.
        if (TextUtils.isEmpty(value)) {
            try {
                value = Settings.System.getString(context.getContentResolver(),
                        "android_id");
            } catch (Throwable e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("PhoneInfoUtils", "Exception " + e.getMessage());
                }
            }
        }


        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("PhoneInfoUtils", "getAndroidId, value = " + value);
        }
        return value;
    }
}
