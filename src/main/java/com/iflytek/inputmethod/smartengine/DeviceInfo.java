/*
 * Builds one process-wide record of app and device facts: package version and APK path, a
 * "MANUFACTURER|MODEL|PRODUCT|ANDROID<release>" description, screen density and a size string,
 * plus a ROM string filled in later by a background task. The private constructor computes the
 * fixed facts once, and getInstance guards creation with double-checked locking. Network,
 * telephony, Android ID and Wi-Fi getters query system helpers on each call, and some of them
 * cache the result in fields.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public final class DeviceInfo {

    /**
     * Holds the application context so the singleton never keeps an Activity alive.
     */
    public Context appContext = null;

    private int versionCode = 0;

    public String versionName = null;

    public String channel = null;

    private String serialNumber = null;

    private String apkPath = null;

    private String androidId = "";

    private long createTime = 0;

    private static volatile DeviceInfo instance = null;

    private String deviceDesc;

    private String osName = null;

    private String imei = null;

    private String imsi = null;

    private String networkType = null;

    public String networkName;

    /**
     * Written by the background task started in the constructor and read from other threads, so it
     * is volatile; it stays null until that task finishes.
     */
    volatile private String extraInfo = null;

    private float density = 0f;

    private int densityDpi = 0;

    private String screenSize;

    private String deviceSummary;

    private DeviceInfo(Context context) {
        appContext = context.getApplicationContext();
        createTime = System.currentTimeMillis();

        try {

            String pkg = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(pkg, PackageManager.GET_META_DATA);

            apkPath = pkgInfo.applicationInfo.sourceDir;
            versionCode = pkgInfo.versionCode;
            versionName = pkgInfo.versionName;
        } catch (Exception e) {
            versionCode = 0;
            versionName = "1.1.0";
        }

        osName = "android";
        deviceDesc = DisplayUtils.getBuildProperty("MANUFACTURER") + "|"
                + DisplayUtils.getBuildProperty("MODEL") + "|"
                + DisplayUtils.getBuildProperty("PRODUCT") + "|"
                + "ANDROID" + Build.VERSION.RELEASE;

        ExecutorHelper.execute(new Runnable() {
            @Override
            public void run() {
                extraInfo = PhoneInfoUtils.getRomInfo();
            }
        });

        DisplayMetrics metric = DisplayUtils.getDisplayMetrics(appContext);

        if (metric != null) {
            density = metric.density;
            densityDpi = metric.densityDpi;

            int width = metric.widthPixels;
            int height = metric.heightPixels;

            // Smaller side first, so a 1080×2340 screen gives "1080*2340" in both portrait and
            // landscape.
            if(width < height) {
                screenSize = width + "*" + height;
            } else {
                screenSize = height + "*" + width;
            }
        }

        // If no display metrics were available, screenSize is null and the summary ends in
        // "|null".
        deviceSummary =  deviceDesc + "|" + screenSize;
    }

    /**
     * Only the context passed on the first call is used; contexts passed later are ignored.
     */
    public static DeviceInfo getInstance(Context context) {
        if (null == instance) {
            synchronized (DeviceInfo.class) {
                if (null == instance) {
                    instance = new DeviceInfo(context);
                }
            }
        }

        return instance;
    }

    /**
     * Recomputed on every call; a Wi-Fi connection overrides the name the helper would report.
     */
    public final String getNetworkType() {
        if (NetworkUtils.isWifiConnected(appContext)) {
            networkType = "wifi";
        } else {
            networkType = NetworkUtils.getNetworkTypeName(appContext, false);
        }

        return networkType;
    }

    /**
     * With no active network this gives "unknown", on Wi-Fi "wifi", otherwise the network subtype
     * name such as "LTE".
     */
    public final String getNetworkName() {
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(appContext);
        if (null == networkInfo) {
            networkName = "unknown";
        } else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkName = "wifi";
            } else {
                networkName = networkInfo.getSubtypeName();
            }
        }

        return networkName;
    }

    public final String getImei() {
        // Re-fetches while the cached value is null, empty or only whitespace; whatever the lookup
        // returns, a blank result is turned into "".
        if (TextUtils.isEmpty(imei) || (imei != null && imei.trim().length() <= 0)) {
            imei = TelephonyUtils2.getSubscriberId(appContext);
        }

        if ( !TextUtils.isEmpty(imei) && (imei == null || imei.trim().length() > 0 )) {
            return imei;
        }
        return "";
    }

    public final String getImsi() {
        // Refetched under the same blank rule, but unlike getImei a null or blank result is
        // returned unchanged.
        if (TextUtils.isEmpty(imsi) || (imsi != null && imsi.trim().length() <= 0)) {
            imsi = TelephonyUtils2.getDeviceId(appContext);
        }
        return imsi;
    }

    public final String getAndroidId() {
        // Retries on each call until a non-empty value is cached; a thrown lookup leaves the value
        // as "".
        if (TextUtils.isEmpty(androidId)) {
            try {
                // 这个函数可能crash，捕获异常
                androidId = PropertyUtils.getSystemProperty(appContext, "android_id");
            } catch (Exception e){}


        }
        return androidId;
    }

    public final int getWifiSignalLevel() {
        try {
            final WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo(); //获取已连接的Wifi连接
            int level = 0;
            // Levels are computed only on API 24 and above; below that the method returns 0. For
            // example RSSI -65 gives 4, -85 gives 2, and a value above 0 or below -100 gives 1.
            if(android.os.Build.VERSION.SDK_INT>=24){
                int rssi = wifiInfo.getRssi();
                if (rssi<=0&&rssi>=-50) {
                    level = 5;
                } else if (rssi<-50&&rssi>=-70) {
                    level = 4;
                } else if (rssi<-70&&rssi>=-80) {
                    level = 3;
                } else if (rssi<-80&&rssi>=-100) {
                    level = 2;
                } else {
                    level = 1;
                }
            }
            return level;
        } catch (Throwable e) {

        }
        return 0;
    }

    /**
     * SSID of the connected Wi-Fi network without its quotes, or "" if there is none.
     */
    public final String getWifiName() {
        try {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = wifiInfo != null ? wifiInfo.getSSID() : null;
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The SIM operator code (MCC+MNC), or null if unknown.
     */
    public final String getOperator() {
        return TelephonyUtils2.getSimOperator(appContext);
    }
}
