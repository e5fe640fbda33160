/*
 * Collects device, network, screen and package facts for the process and caches most of them in
 * fields the first time they are read. The constructor records the application context and a start
 * time in static fields, reads package and build information, starts a background read into
 * cloudToken, and builds the screen string. getCoreInfo and getMacAddress measure a one-day window
 * from the shared start time, so constructing another instance restarts that window for all
 * instances. Several reads catch failures and fall back to an empty string, null, or a fixed MAC
 * string.
 */
package com.iflytek.inputmethod.smartengine;

import android.annotation.SuppressLint;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceInfoBase {

    /**
     * This field is static, so all instances and the static getters share one context; both the
     * constructor and setContext overwrite it.
     */
    protected static Context appContext;
    /**
     * Set in the constructor and read by isInfoExpired; because it is static, a new instance
     * restarts the one-day window.
     */
    protected static long startTime;
    protected String networkType;
    protected String cachedImsi;
    protected String cachedOaid;
    protected String cachedMacAddress;
    protected String screenSize;
    protected String screenSignature;

    protected String apkPath;
    protected int versionCode;
    protected String versionName;
    protected String platform;
    protected String baseInfo;
    protected String cachedDeviceTag = null;
    protected String cachedAndroidId = "";
    protected TelephonyUtils2.CellInfo cachedCoreInfo;
    /**
     * Marked volatile because a background task writes it after the constructor returns;
     * getCloudToken returns null until that task finishes.
     */
    protected volatile String cloudToken;

    protected float density;
    protected int densityDpi;
    /**
     * cachedFileTime starts at 0, so the first getFileDeviceId call always passes the one-day
     * check and reads the files.
     */
    private String cachedFileId;
    private long cachedFileTime;

    protected DeviceInfoBase(Context context) {
        appContext = context.getApplicationContext();
        startTime = System.currentTimeMillis();
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            // From the result, only sourceDir, versionCode and versionName are used.
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            apkPath = pi.applicationInfo.sourceDir;
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        } catch (Exception ignored) {
            // On any failure the version falls back to code 0 and name "1.1.0", and apkPath stays
            // null.
            versionCode = 0;
            versionName = "1.1.0";
        }
        platform = "android";
        // Produces manufacturer|model|product|ANDROID followed by the release; for example,
        // release 10 gives "M|X|P|ANDROID10".
        baseInfo = PhoneInfoUtils.getBuildField("MANUFACTURER") + "|" +
                PhoneInfoUtils.getBuildField("MODEL") + "|" +
                PhoneInfoUtils.getBuildField("PRODUCT") +
                "|ANDROID" + Build.VERSION.RELEASE;
        // Runs on an executor so that reading the serial does not hold up construction.
        ExecutorHelper.execute(new Runnable() {
            @Override
            public final void run() {
                cloudToken = NetworkInfo2.readCpuSerial();
            }
        });
        // Must come after baseInfo is built, because initScreenInfo appends screenSize to it.
        initScreenInfo();
    }

    /**
     * Replaces the shared static context but leaves every cached value unchanged.
     */
    public static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    private void initScreenInfo() {
        DisplayMetrics dm = PhoneInfoUtils.getDisplayMetrics(appContext);
        if (dm != null) {
            density = dm.density;
            densityDpi = dm.densityDpi;
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Puts the smaller side first, so the string is the same in both orientations:
            // 1080x2340 and 2340x1080 both give "1080*2340".
            if (width < height) {
                screenSize = width + "*" + height;
            } else {
                screenSize = height + "*" + width;
            }
        }
        // This runs even when dm is null, giving baseInfo + "|null"; getScreenInfo then retries,
        // because screenSize is still null.
        screenSignature = baseInfo + "|" + screenSize;
    }


    public String getAppVersionName() {
        return versionName;
    }

    /**
     * 平台信息
     *
     * @return android
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * 网络类型
     *
     * @return wifi时返回"wifi"
     */
    public String getNetworkName() {
        // Also stores the result in the networkType field on every call; a Wi-Fi connection is
        // reported as "wifi" in preference to the typed name.
        String nw;
        if (NetworkUtils.isWifiConnected(appContext)) {
            networkType = "wifi";
            nw = networkType;
        } else {
            networkType = NetworkUtils.getNetworkTypeName(appContext, false);
            nw = networkType;
        }
        return nw;
    }

    public int getNetworkType() {
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(appContext);
        // Returns 0 for no active network, -1 for Wi-Fi, and otherwise the mobile subtype code
        // from NetworkInfo.
        int networkType = 0;
        if (networkInfo == null) {
            networkType = 0;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = -1;
        } else {
            networkType = networkInfo.getSubtype();
        }
        return networkType;
    }

    /**
     * 机器码，有可能获取不到
     *
     * @return 获取到的机器码，获取不到时返回空字符串
     */
    public String getDeviceKey() {
        String imsi = cachedImsi;
        // A null or blank cache triggers a new lookup, so a device without a subscriber ID is
        // queried on every call; a blank result is kept in the cache but returned as "".
        if (imsi == null || imsi.trim().length() <= 0) {
            cachedImsi = TelephonyUtils2.getSubscriberId(appContext);
        }
        imsi = cachedImsi;
        if (imsi == null || imsi.trim().length() <= 0) {
            imsi = "";
        }
        return imsi;
    }

    /**
     * 机器识别码，有可能获取不到
     */
    public String getOaid() {
        // The second clause only catches whitespace-only strings, so null, empty and blank values
        // all trigger a lookup; the result is returned even when it is null.
        if (TextUtils.isEmpty(cachedOaid) ||
                (cachedOaid != null && cachedOaid.trim().length() <= 0)) {
            cachedOaid = TelephonyUtils2.getDeviceId(appContext);
        }
        return cachedOaid;
    }

    public String getDeviceIdentifier() {
        return getOaid();
    }

    public TelephonyUtils2.CellInfo getCoreInfo() {
        // Returns null for the first day after startTime; after that the cell info is read and
        // cached once a non-null value arrives.
        if (!isInfoExpired()) {
            return null;
        }
        if (cachedCoreInfo == null) {
            cachedCoreInfo = TelephonyUtils2.getCellInfo(appContext);
        }
        return cachedCoreInfo;
    }

    /**
     * Example: with startTime 1000 and now 86401000 the interval is 86400000, so info counts as
     * expired from exactly one day onward.
     */
    public static boolean isInfoExpired() {
        long interval = System.currentTimeMillis() - startTime;
        // 24*60*60*1000，一天后过期
        return interval >= 86400000L;
    }
    /**
     * Android ID
     *
     * @return 返回读取到的ID
     */
    public String getAndroidId() {
        // An empty cache triggers a lookup on every call; once a non-empty ID is cached, it is
        // returned without further reads.
        if (!TextUtils.isEmpty(cachedAndroidId)) {
            return cachedAndroidId;
        }

        try {
            // If the lookup throws, the value cached before the call is returned.
            return cachedAndroidId = PropertyUtils.getSystemSetting(appContext, "android_id");
        } catch (Throwable ignore) {
        }
        return cachedAndroidId;
    }

    public String getCloudToken() {
        return cloudToken;
    }

    public String getMacAddress(boolean force) {
        // Within the first day and without force, returns the cached value, which is null if
        // nothing has been read yet.
        if (!isInfoExpired() && !force) {
            return cachedMacAddress;
        }
        // A non-empty cached address is kept even when force is set, so force only fills an empty
        // cache.
        if ((cachedMacAddress == null || cachedMacAddress.length() <= 0)) {
            try {
                cachedMacAddress = readMacAddress(appContext);
            } catch (Throwable ignore) {
            }
        }
        return cachedMacAddress;
    }

    /**
     * 屏幕信息
     *
     * @return 格式:生产厂商|型号|产品|ANDROID系统版本|宽*高
     */
    public String getScreenInfo() {
        if (screenSize == null) {
            initScreenInfo();
        }
        return screenSignature;
    }

    /**
     * @see #getAppVersionName()
     */
    public String getVersionName() {
        return getAppVersionName();
    }

    /**
     * SDK版本
     *
     * @return 获取失败时返回"2"
     */
    public String getSdkVersion() {
        String sdkVersion;
        try {
            sdkVersion = String.valueOf(PhoneInfoUtils.getSdkVersion());
        } catch (Exception e) {
            sdkVersion = "2";
        }
        return sdkVersion;
    }

    /**
     * 基站信息编号
     *
     * @return 无法获取时返回null
     */
    public String getDeviceCode() {
        TelephonyUtils2.CellInfo info = getCoreInfo();
        return info != null ? info.toCellKey() : null;
    }

    @SuppressLint("HardwareIds")
    private static String readMacAddress(Context context) {
        WifiManager wifiMan;
        WifiInfo wifiInfo;
        String macAddress;
        // Fixed fallback, returned when the manager or the connection info is missing or when an
        // exception is thrown.
        String defaultMacAddress = "02:00:00:00:00:00";
        try {
            wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiMan == null) {
                return defaultMacAddress;
            }

            wifiInfo = wifiMan.getConnectionInfo();
            if (wifiInfo == null) {
                return defaultMacAddress;
            }

            macAddress = wifiInfo.getMacAddress();
            // Any address other than the fallback, including null, is returned at once; only the
            // fallback string leads on to the interface and file lookups.
            if (!defaultMacAddress.equals(macAddress)) {
                return macAddress;
            }
            String nufffs = getWlanMac();
            // getWlanMac gives null when there is no wlan0 or listing fails, and "" when wlan0 has
            // no hardware address; only null falls through to the file read.
            if (nufffs != null) {
                return nufffs;
            }

            macAddress = readMacAddressFromWifi(wifiMan);
        } catch (Exception e) {
            macAddress = defaultMacAddress;
        }
        return macAddress;
    }

    private static String getWlanMac() {
        String mac = null;
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Formats each byte as two uppercase hex digits followed by a colon; for
                    // example, bytes 0x0A and 0xFF give "0A:FF:" before the trailing colon is
                    // removed.
                    res1.append(String.format("%02X:", b));
                }

                // Guards the empty-array case, where no colon was appended.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ignore) {
            // Ignore
            mac = null;
        }
        return mac;
    }

    private static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";

    private static String readMacAddressFromWifi(WifiManager wifiMan) {
        String macAddress = DEFAULT_MAC_ADDRESS;
        // The file is read only when Wi-Fi is enabled; otherwise the fallback string is returned.
        boolean enabled = (WifiManager.WIFI_STATE_ENABLED == wifiMan.getWifiState());
        if (enabled) {
            File file = new File("/sys/class/net/wlan0/address");

            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                // Returns the whole file content as read, including any trailing newline.
                macAddress = readStream(stream);
            } catch (Exception ignore) {
                // Ignore
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignore) {
                        // Ignore
                    }
                }
            }
        }
        return macAddress;
    }

    /**
     * Reads the entire stream as UTF-8 and closes it; if a read fails, whatever was read before
     * the failure is returned.
     */
    private static String readStream(InputStream is) {
        InputStream m_is = is;
        Writer writer = new StringWriter();
        char[] buffer = new char[2048];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(m_is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (Exception ignore) {
            // Ignore
        } finally {
            try {
                m_is.close();
            } catch (IOException ignore) {
                // Ignore
            }
        }
        return writer.toString();
    }

    public String getFileDeviceId() {
        long currentTime;
        String appEnv;
        String fpath;
        String sdPath;
        // Does work only while no ID is cached; once a read returns a value, that value is kept
        // for the life of the object.
        if (cachedFileId == null) {
            currentTime = System.currentTimeMillis();
            // Limits repeated reads: after a null result, the next read waits a day from the last
            // attempt, and null is returned in the meantime.
            if (currentTime - cachedFileTime < 86400000L) {
                return cachedFileId;
            }
            cachedFileTime = currentTime;

            sdPath = SdCardUtils.getExternalStoragePath();

            appEnv = "/android/com/iflytek/idata/.1B5A88FBE00E5E45";
            fpath = sdPath + appEnv;
            // Tries the first path and, if that read gives null, a second path under the same
            // storage root.
            cachedFileId = FileUtils.readTextFile(fpath);
            if (cachedFileId == null) {
                appEnv = "/msc/.2F6E2C5B63F0F83B";
                fpath = SdCardUtils.getExternalStoragePath() + appEnv;
                cachedFileId = FileUtils.readTextFile(fpath);
            }
        }
        return cachedFileId;
    }

}
