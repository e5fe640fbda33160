/*
 * Reads the subscriber and device identifiers from TelephonyManager, returning null for a null
 * context or any failure.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelephonyUtils {
    /**
     * Returns null when the service lookup throws; the callers catch the NullPointerException that
     * follows and return null.
     */
    private static TelephonyManager getTelephonyManager(Context context) {
        TelephonyManager telephonyManager;

        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception ignored) {
            telephonyManager = null;
        } catch (NoSuchMethodError ignored) {
            telephonyManager = null;
        }

        return telephonyManager;
    }

    public static String getSubscriberId(Context context) {
        String subscriberId = null;

        if (context != null) {
            try {
                // Any exception from the manager, including a permission failure or a null
                // manager, is caught and null is returned.
                subscriberId = getTelephonyManager(context).getSubscriberId();
            } catch (Exception ignored) {
                // ignore the exceptions.
            }
        }

        return subscriberId;
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;

        if (context != null) {
            try {
                deviceId = getTelephonyManager(context).getDeviceId();
            } catch (Exception ignored) {
                // ignore the exceptions.
            }
        }

        return deviceId;
    }
}
