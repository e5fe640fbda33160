/*
 * Process-wide values that DnsRequestParams fills lazily and reuses for every request: network
 * type, service provider, debug-mode local IP and extra query parameters.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * DNS 请求的全局状态
 *
 */
public final class DnsGlobalState {

    static String apnType;
    public static SpTypeUtils.SpType spType;
    public static String localIp;
    public static Map<String, String> extraParams;

    /**
     * 获取当前 APN
     *
     * @return 返回 APN
     */
    public static String getApnType(final Context context) {
        // The lookup runs only while the cached value is null or empty; after that, the first
        // non-empty result is returned until something resets apnType.
        apnType = TextUtils.isEmpty(apnType) ? NetworkTypeUtils.getNetworkType(context) : apnType;
        DnsLog.debug("apnType: " + apnType);
        return apnType;
    }

}
