/*
 * Inspects the device's network list to tell whether any network is connected and to build a short
 * text summary of the connected ones. Both public methods get their array from getNetworkInfos. On
 * Lollipop and later it maps ConnectivityManager.getAllNetworks to NetworkInfo objects and falls
 * back to LegacyNetworkUtils if that method is missing at runtime. Earlier releases call
 * getAllNetworkInfo directly. Failures are swallowed: isNetworkConnected returns false and
 * describeNetworks returns a single space.
 */
package com.iflytek.statssdk.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.iflytek.inputmethod.smartengine.LegacyNetworkUtils;
import com.iflytek.inputmethod.smartengine.PhoneInfoUtils;
import com.iflytek.statssdk.app.AppEnvironment;

/**
 * 此类用来工具方法相关操作。
 */
public final class NetworkUtils {
    /**
     * Returns true as soon as one non-null entry reports CONNECTED; a missing context, a null
     * array or any throwable gives false.
     */
    public static boolean isNetworkConnected() {
        boolean ret = false;
        try {
        	Context appContext = AppEnvironment.getInstance().getContext();
            if (appContext == null) {
                return ret;
            }

            NetworkInfo[] networkInfos = getNetworkInfos(appContext);
            if (networkInfos == null) {
            	return ret;
            }
            NetworkInfo networkInfo = null;
            for (int i = 0; i < networkInfos.length; i++) {
                networkInfo = networkInfos[i];
                if (networkInfo == null) {
                    continue;
                }
                // An entry of type mobile or mobile_ims whose extra info is "ims" is never
                // counted, even when its state is CONNECTED.
                if (("mobile".equalsIgnoreCase(networkInfo.getTypeName())
                        || "mobile_ims".equalsIgnoreCase(networkInfo.getTypeName()))
                        && "ims".equalsIgnoreCase(networkInfo.getExtraInfo())) {
                    continue;
                }
                NetworkInfo.State state = networkInfo.getState();

                try {
                    if (state == NetworkInfo.State.CONNECTED) {
                        ret = true;
                        break;
                    }
                } catch (java.lang.NoSuchFieldError e) {
                    if ("CONNECTED".equalsIgnoreCase(state.name())) {
                        ret = true;
                        break;
                    }
                }
            }
        } catch (Throwable t) {
        }

        return ret;
    }

    /**
     * Each non-null entry adds "=", and a connected entry also adds "C" and its extra info, type
     * and subtype. For two entries where only the second is connected, the result is
     * "==C_E-x_T-y_S-z", where x, y and z are that entry's names, and null names print as "null".
     */
    public static String describeNetworks(Context context) {
        try {
        	NetworkInfo[] networkInfos = getNetworkInfos(context);
            NetworkInfo networkInfo = null;
            StringBuilder connectedInfo = new StringBuilder();
            // A null array and any exception both give a single space, while an empty array gives
            // an empty string.
            if (networkInfos == null) {
            	return " ";
            }
            for (int i = 0; i < networkInfos.length; i++) {
                networkInfo = networkInfos[i];
                if (networkInfo == null) {
                    continue;
                }
                NetworkInfo.State state = networkInfo.getState();
                boolean isConnected = false;
                connectedInfo.append("=");
                try {
                    if (state == NetworkInfo.State.CONNECTED) {
                        connectedInfo.append("C");
                        isConnected = true;
                    }
                } catch (java.lang.NoSuchFieldError e) {
                    if ("CONNECTED".equalsIgnoreCase(state.name())) {
                        connectedInfo.append("C");
                        isConnected = true;
                    }
                }

                if (isConnected) {
                    connectedInfo.append("_E-" + networkInfo.getExtraInfo());
                    connectedInfo.append("_T-" + networkInfo.getTypeName());
                    connectedInfo.append("_S-" + networkInfo.getSubtypeName());
                }
            }
            return connectedInfo.toString();
        } catch (Exception e) {
			return " ";
		}
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("MissingPermission")
    private static NetworkInfo[] getAllNetworkInfos(Context appContext) {
        NetworkInfo[] networkInfos = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo returns null for a network it no longer knows, and such null slots
            // stay in the array for both callers to skip.
            Network[] networks = cm.getAllNetworks();
            if (networks != null && networks.length != 0) {
                networkInfos = new NetworkInfo[networks.length];
                for (int i = 0; i < networkInfos.length; i++) {
                    networkInfos[i] = cm.getNetworkInfo(networks[i]);
                }
            }
        } catch (NoSuchMethodError e) {
            networkInfos = LegacyNetworkUtils.getAllNetworkInfo(appContext);
        }
        return networkInfos;
    }

    private static NetworkInfo[] getNetworkInfos(Context appContext) {
        if(PhoneInfoUtils.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            return getAllNetworkInfos(appContext);
        }
        ConnectivityManager cm = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // On older releases the deprecated getAllNetworkInfo is used, and a null service throws
        // here and is caught by the public callers.
        return cm.getAllNetworkInfo();
    }
}
