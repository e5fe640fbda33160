/*
 * Reads two hardware addresses and reports every failure as an empty string: the device's own
 * address from the wlan0 sysfs file, and the BSSID of the access point the Wi-Fi connection uses.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * Mac地址相关
 */
public class MacAddressUtils {
    private static final String TAG = MacAddressUtils.class.getSimpleName();

    /**
     * 获取本机Mac地址
     *
     * @return String
     */
    public static String getLocalMacAddress() {
        try {
            // A read failure lands in the catch and returns an empty string.
            String result = FileUtils.readTextFile("/sys/class/net/wlan0/address");

            // Only text ending in a newline is accepted, and all newlines are then removed, so
            // "xx\n" becomes "xx". Content without a trailing newline falls through to the empty
            // string.
            if (!TextUtils.isEmpty(result) && result.endsWith("\n")) {
                return result.replace("\n", "");
            }
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "get local mac address from file failed");
            }
        }

        return "";
    }

    /**
     * 得到ap mac地址
     */
    public static String getApMacAddress(Context context) {
        // Every failure path returns "" rather than null, including when NetworkUtils.isWifiConnected(context)
        // is false. On success it is the BSSID of the connected access point.
        try {
            if (!NetworkUtils.isWifiConnected(context)) {
                return "";
            }

            // A null manager throws on the next call and is caught, ending in the empty string.
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return "";
            }

            String bssid = wifiInfo.getBSSID();
            if (!TextUtils.isEmpty(bssid)) {
                return bssid;
            }
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "get ap mac address failed");
            }
        }
        return "";
    }
}
