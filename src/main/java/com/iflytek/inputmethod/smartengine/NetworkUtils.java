/*
 * Answers connectivity questions from two sources: the list of all networks, chosen by SDK level
 * in getAllNetworkInfos, and the single active network from ConnectivityManager. isWifiConnected,
 * isConnected and the first step of getNetworkTypeName scan the list, while the subtype, mobile
 * and name checks read the active network. getNetworkSubtype encodes wifi as -1 so its result can
 * go straight into NetworkType.isHighSpeedNetworkType. Failures fall back to false, null or a
 * default name instead of throwing.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * <br>类描述:网络工具类
 * <br>功能详细描述:
 *
 */
public final class NetworkUtils {

    /**
     * <br>功能简述:是否为wifi
     * <br>功能详细描述:
     * <br>注意:
     *
     * @return true wifi
     */
    public static boolean isWifiConnected(Context context) {
        boolean result = false;
        try {
            // Any connected wifi network counts, not just the active one.
            NetworkInfo[] infos = getAllNetworkInfos(context);
            if (null != infos && infos.length > 0) {
                for (NetworkInfo networkInfo : infos) {
                    if (null != networkInfo && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * <br>功能简述:是否连网
     * <br>功能详细描述:
     * <br>注意:
     *
     * @return true 已连网，false 未连网
     */
    public static boolean isConnected(Context context) {
        boolean result = false;
        try {
            // True as soon as any listed network is in the CONNECTED state, whatever its type.
            NetworkInfo[] infos = getAllNetworkInfos(context);
            if (null != infos) {
                for (int i = 0; i < infos.length; i++) {
                    if (null != infos[i]) {
                        NetworkInfo.State state = infos[i].getState();
                        try {
                            if (state == NetworkInfo.State.CONNECTED) {
                                result = true;
                                break;
                            }
                        } catch (NoSuchFieldError e) {
                            // If the CONNECTED constant cannot be resolved at runtime, the state's
                            // enum name is compared instead, ignoring case.
                            if (state != null && "CONNECTED".equalsIgnoreCase(state.name())) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * <br>功能简述:获取正在使用的网络接入点
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param context
     * @return
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Null when there is no active network or when the lookup throws.
        NetworkInfo resultInfo = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            resultInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        return resultInfo;
    }

    /**
     * <br>功能简述:获取所有网络连接器
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param context
     * @return
     */
    private static NetworkInfo[] getAllNetworkInfos(Context context) {
        // Lollipop and later use the per-network list, and older releases use the legacy call;
        // either may return null, which callers handle.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                LollipopNetworkUtils.getAllNetworkInfo(context) : LegacyNetworkUtils.getAllNetworkInfo(context);
    }

    /**
     * <br>功能简述:获取网络类型字符串
     * <br>功能详细描述:网络描述按照APN详细指定
     * <br>注意:
     *
     * @param context
     * @return
     */
    public static String getNetworkTypeName(Context context, boolean isDisinct3N) {
        // Starts as "wifi", so an exception before any later assignment returns "wifi".
        String mNetworkTypeName = "wifi";
        try {
            // 判断是否wifi
            NetworkInfo[] infos = getAllNetworkInfos(context);
            if (null != infos && infos.length > 0) {
                for (NetworkInfo info : infos) {
                    if (null != info && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                        // A connected wifi network anywhere in the list wins before the active
                        // network is checked.
                        return "wifi";
                    }
                }
            }

            NetworkInfo networkInfo = getActiveNetworkInfo(context);
            if (networkInfo == null) {
                // isDisinct3N picks the fallback for an unidentified network: "unknown" when true,
                // "wifi" when false. The same rule applies to the other unmatched cases below.
                mNetworkTypeName = isDisinct3N ? "unknown" : "wifi";
            } else {
                if (!networkInfo.isAvailable()) {
                    mNetworkTypeName = isDisinct3N ? "unknown" : "wifi";
                } else {
                    String extraInfo = networkInfo.getExtraInfo();
                    if (extraInfo == null) {
                        mNetworkTypeName = isDisinct3N ? "unknown" : "wifi";
                    } else {
                        // The extra info is lowercased with a fixed locale so matching does not
                        // depend on the device locale.
                        extraInfo = extraInfo.toLowerCase(Locale.CHINA);
                        // 判断具体网络
                        if (extraInfo.contains("ctnet")) {
                            mNetworkTypeName = "ctnet";
                        } else if (extraInfo.contains("ctwap")) {
                            mNetworkTypeName = "ctwap";
                        } else if (extraInfo.contains("cmnet")) {
                            mNetworkTypeName = "cmnet";
                        } else if (extraInfo.contains("cmwap")) {
                            mNetworkTypeName = "cmwap";
                        } else if (extraInfo.contains("3gnet")) {
                            // Substrings are tested in this order and the first match wins. An
                            // extra info of "3GNET" lowercases to "3gnet" and reports "uninet"
                            // when isDisinct3N is false, or "g3net" when it is true.
                            mNetworkTypeName = isDisinct3N ? "g3net" : "uninet";
                        } else if (extraInfo.contains("3gwap")) {
                            mNetworkTypeName = isDisinct3N ? "g3wap" : "uniwap";
                        } else if (extraInfo.contains("uninet")) {
                            mNetworkTypeName = "uninet";
                        } else if (extraInfo.contains("uniwap")) {
                            mNetworkTypeName = "uniwap";
                        } else {
                            mNetworkTypeName = isDisinct3N ? "unknown" : "wifi";
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return mNetworkTypeName;
    }

    /**
     * <br>功能简述:取网络编码
     * <br>功能详细描述:如果是wifi则返回-1
     * <br>注意:
     *
     * @param context
     * @return
     */
    public static int getNetworkSubtype(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Returns 0 for no active network, -1 for wifi, and otherwise the network's subtype,
        // matching the codes isHighSpeedNetworkType accepts.
        return info == null ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? -1 : info.getSubtype();
    }

    /**
     * Holds the classification of the subtype codes returned by getNetworkSubtype.
     */
    public static final class NetworkType {

        /**
         * Whether the given network subtype (-1 for wifi) counts as a high-speed network.
         */
        public static boolean isHighSpeedNetworkType(int type) {
            boolean isHighSpeedNetwork = false;
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("NetworkType", "network_type = " + type);
            }

            // Only -1 for wifi and the listed cellular subtypes count as high speed; 0 from
            // getNetworkSubtype, like any other value, falls to false.
            switch (type) {
                case -1: // wifi
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    isHighSpeedNetwork = true;
                    break;
                default:
                    break;
            }

            return isHighSpeedNetwork;
        }
    }

    /**
     * Whether the active network is a mobile (cellular) one.
     */
    public static boolean isMobileNetwork(Context context) {
        // Only the active network is checked, so a connected mobile network behind an active wifi
        // network gives false.
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
