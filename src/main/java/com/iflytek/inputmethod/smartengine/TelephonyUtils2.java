/*
 * Reads SIM and cell data through TelephonyManager and assembles a CellInfo for the serving cell.
 * Each getter returns null or 0 for a null context or any failure. This works because
 * getTelephonyManager returns null on error, and the NullPointerException from the following call
 * is caught. getCellInfo runs only when the SIM state is ready. It takes the country and network
 * codes from the SIM operator string, then fills the area and cell ids from a GSM or CDMA cell
 * location.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

/**
 * 电话相关
 */
public final class TelephonyUtils2 {

    private static CellLocation getCellLocation(Context context) {
        CellLocation cl = null;
        if (context != null) {
            try {
                TelephonyManager tm = getTelephonyManager(context);
                // Returns null when no location is known or when the call throws, for example
                // without location permission.
                cl = tm.getCellLocation();
            } catch (Exception e) {
                // do nothing
            }
        }
        return cl;
    }

    /**
     * 获取SIM卡运营商代码
     */
    static String getSimOperator(Context context) {
        String simOperator = null;
        if (context != null) {
            try {
                TelephonyManager tm = getTelephonyManager(context);
                simOperator = tm.getSimOperator();
            } catch (Exception e) {
                // do nothing
            }
        }
        return simOperator;
    }

    /**
     * 获取SIM卡状态
     */
    public static int getSimState(Context context) {
        // 0 is also the value of TelephonyManager.SIM_STATE_UNKNOWN, so a failure reads as an
        // unknown state.
        int simState = 0;
        if (context != null) {
            try {
                TelephonyManager tm = getTelephonyManager(context);
                simState = tm.getSimState();
            } catch (Exception e) {
                // do nothing
            }
        }
        return simState;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return tm;
        } catch (Exception e) {
        } catch (NoSuchMethodError e) {
        }
        return null;
    }

    /**
     * @description: Returns the unique subscriber ID, for example, the IMSI for a GSM
     * phone.
     */
    public static String getSubscriberId(Context context) {
        String subId = null;
        if (context != null) {
            try {
                TelephonyManager tm = getTelephonyManager(context);
                // A SecurityException, such as one for a missing phone-state permission, is caught
                // and gives null.
                subId = tm.getSubscriberId();
            } catch (Exception e) {
                // do nothing
            }
        }
        return subId;
    }

    /**
     * @description: Returns the unique device ID, for example, the IMEI for GSM phones.
     */
    public static String getDeviceId(Context context) {
        String DeviceId = null;
        if (context != null) {
            try {
                TelephonyManager tm = getTelephonyManager(context);
                DeviceId = tm.getDeviceId();
            } catch (Exception e) {
                // do nothing
            }
        }
        return DeviceId;
    }

    /**
     * 提供用JAVA代码获取cell相关数
     */
    public static CellInfo getCellInfo(Context context) {
        CellInfo ci = null;

        try {
            if (getSimState(context) == TelephonyManager.SIM_STATE_READY) {
                ci = new CellInfo();

                // 1. MCC MNC
                String simOper = getSimOperator(context);
                // The operator string is the MCC followed by the MNC, so "12345" gives mcc 123 and
                // mnc 45. A null or shorter string throws, and the outer catch returns null
                // instead of a half-filled object.
                ci.mcc = Integer.parseInt(simOper.substring(0, 3));
                ci.mnc = Integer.parseInt(simOper.substring(3, 5));

                // 2. cell info
                CellLocation cellLoc = getCellLocation(context);
                // Without a location the cell fields stay 0, while mcc and mnc are kept.
                if (cellLoc != null) {
                    if (cellLoc instanceof GsmCellLocation) {
                        GsmCellLocation gsmCellLoc = (GsmCellLocation) cellLoc;
                        ci.lac = gsmCellLoc.getLac();
                        ci.cellId = gsmCellLoc.getCid();
                        ci.cellType = 0;
                    } else {
                        // Any non-GSM location is cast to CDMA; any other type throws
                        // ClassCastException and getCellInfo returns null. For CDMA, the network
                        // id fills lac and the system id goes into reserved.
                        CdmaCellLocation cdmaCellLoc = (CdmaCellLocation) cellLoc;
                        ci.lac = cdmaCellLoc.getNetworkId();
                        ci.cellId = cdmaCellLoc.getBaseStationId();
                        ci.cellType = 1;
                        ci.reserved = cdmaCellLoc.getSystemId();
                    }
                }
            }
        } catch (Exception e) {
            ci = null;
        }

        return ci;
    }

    /**
     * Plain holder of cell identity; cellType is 0 for GSM and 1 for CDMA, as set by getCellInfo.
     */
    public static final class CellInfo {
        /**
         * COUNTRY CODE
         */
        public int mcc;

        /**
         * NETWORK CODE
         */
        public int mnc;
        //
        // Cell Info.
        //

        /**
         * Location Area Code (GSM network), Network Id (CDMA network)
         */
        public int lac;

        /**
         * GSM cell id or CDMA base station id.
         */
        public int cellId;

        public int cellType;

        /**
         * CDMA system id; stays 0 for GSM.
         */
        public int reserved;

        /**
         * Return a cell key for those Cell Info.
         *
         * @return a cell key.
         */
        public final String toCellKey() {
            StringBuilder sb = new StringBuilder();
            sb.append(mcc).append("|").append(mnc).append("|");
            // The third field is lac for GSM and the system id otherwise. For example, mcc 123,
            // mnc 45, lac 7 and cellId 89 on GSM give "123|45|7|89|0".
            if (cellType == 0) {
                sb.append(lac);
            } else {
                sb.append(reserved);
            }
            sb.append("|").append(cellId).append("|").append(cellType);
            return sb.toString();
        }
    }
}
