package com.iflytek.inputmethod.smartengine;

import android.content.Context;

/**
 * The carrier of the SIM, sent with HTTP-DNS requests so the answer suits the carrier's network.
 */
public final class SpTypeUtils {

    public enum SpType {
        CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM, UNKNOWN
    }

    private SpTypeUtils() {
    }

    /**
     * Read from the SIM operator code (MCC + MNC); UNKNOWN without a SIM or for another carrier.
     */
    public static SpType getSpType(Context context) {
        String operator = TelephonyUtils2.getSimOperator(context);
        if (operator == null) {
            return SpType.UNKNOWN;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return SpType.CHINA_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return SpType.CHINA_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return SpType.CHINA_TELECOM;
            default:
                return SpType.UNKNOWN;
        }
    }
}
