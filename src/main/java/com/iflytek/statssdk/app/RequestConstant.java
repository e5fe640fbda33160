/*
 * Chooses the endpoint for each command code and keeps a shared map of parameters sent with
 * requests. While useTestServer is true, getUrl sends every command to one data URL; otherwise it
 * chooses by command code and realtime flag. setBaseUrl, setDataUrl and changeUrl overwrite the
 * static URL fields at runtime. The parameter map is changed and read only inside synchronized
 * static methods, which hold the class lock.
 */
package com.iflytek.statssdk.app;

import android.text.TextUtils;

import com.iflytek.statssdk.utils.LogX;

import java.util.HashMap;
import java.util.Map;

public final class RequestConstant {
    /**
     * Public and mutable, and it starts true, so the test endpoints are used until a caller sets
     * it to false.
     */
    public static boolean useTestServer = true;
    private static String anonLoginUrl = "http://d.stats.example/do";
    private static String uplogRealtimeUrl = "http://l1.stats.example/do";
    private static String uplogUrl = "http://l2.stats.example/do";

    private static String dripDataUrl = "http://test.service.example/drip-data-service/do";
    private static String upmdUrl = "http://log.service.example/do";

    private static String logUrl = "http://test.service.example/log";

    /**
     * A plain HashMap; thread safety depends on the synchronized methods that access it.
     */
    private static Map<String, String> commonParams;

    static {
        commonParams = new HashMap();
    }

    public static String getSnapshotUrl() {
        if (useTestServer) {
            return "http://test.service.example/activity/ms/uploadSnapshot";
        }
        return "http://coop.service.example/activity/ms/uploadSnapshot";
    }

    static String getLogUrl() {
        return useTestServer ? logUrl : upmdUrl;
    }

    /**
     * Production routing: "1017" goes to anonLoginUrl; "1018", or "1002" with realtime true, goes
     * to uplogRealtimeUrl; "9003" goes to upmdUrl; "1002" without realtime and any other code go
     * to uplogUrl.
     */
    static String getUrl(String cmdName, boolean realtime) {
        if (useTestServer) {
            return dripDataUrl;
        }
        if (TextUtils.equals(cmdName, "1017")) {
            return anonLoginUrl;
        }

        if (TextUtils.equals(cmdName, "1018") || (TextUtils.equals(cmdName, "1002") && realtime)) {
            return uplogRealtimeUrl;
        }

        if (TextUtils.equals(cmdName, "1002") && !realtime) {
            return uplogUrl;
        }

        return TextUtils.equals(cmdName, "9003") ? upmdUrl : uplogUrl;
    }

    /**
     * Replaces all four production URLs with one address and leaves the test URLs alone; empty
     * input is ignored.
     */
    public static void setBaseUrl(String str) {
        if (!TextUtils.isEmpty(str)) {
            anonLoginUrl = str;
            uplogRealtimeUrl = str;
            uplogUrl = str;
            upmdUrl = str;
        }
    }

    public static void setDataUrl(String str) {
        if (!TextUtils.isEmpty(str)) {
            dripDataUrl = str;
            logUrl = str;
        }
    }

    /**
     * Common params overwrite provider params that share a key. When the provider returns null,
     * the shared commonParams map itself is returned rather than a copy.
     */
    static synchronized Map<String,String> getMergedParams(String cmdName){
        Map<String, String> params = AppEnvironment.getInstance().getExtraParams(cmdName);

        if(params != null){
            params.putAll(commonParams);
        } else {
            params = commonParams;
        }
        return params;
    }

    /**
     * Skips null maps, empty keys and null values.
     */
    public static synchronized void addCommonParams(Map<String, String> map) {
        if (map != null) {
            if (!map.isEmpty()) {
                for (String str : map.keySet()) {
                    if (!TextUtils.isEmpty(str)) {
                        String str2 = map.get(str);
                        if (str2 != null) {
                            commonParams.put(str, str2);
                        }
                    }
                }
            }
        }
    }

    static synchronized void putCommonParam(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            if (str2 != null) {
                commonParams.put(str, str2);
            }
        }
    }

    /**
     * Returns null for any code other than the four listed.
     */
    public static String getCmdName(String cmdName) {
        if (TextUtils.equals("1017", cmdName)) {
            return "anonlogin";
        }

        if (TextUtils.equals("1018", cmdName)) {
            return "active";
        }

        if (TextUtils.equals("1002", cmdName)) {
            return "uplog";
        }

        if (TextUtils.equals("9003", cmdName)) {
            return "upmd";
        }

        return null;
    }

    /**
     * Unknown codes, including "1018", leave every URL unchanged. A null realtime with "1002"
     * throws on unboxing, and unlike setBaseUrl an empty url is stored as given.
     */
    public static void changeUrl(String cmdName, Boolean realtime, String url) {

        if (LogX.isLoggable()) {
            LogX.debugIfEnabled("RequestConstant", "change url, cmd: "+cmdName+" realtime: "+realtime+" new url: "+ url);
        }

        if (TextUtils.equals("9003",cmdName)) {
            upmdUrl = url;
        } else if (TextUtils.equals("1017", cmdName)) {
            anonLoginUrl = url;
        } else if (TextUtils.equals("1002", cmdName)) {
            if (realtime){
                uplogRealtimeUrl =url;
            } else {
                uplogUrl = url;
            }
        }
    }
}
