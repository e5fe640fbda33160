/*
 * Turns a host, app id and uid into the common query string sent with each DNS request. The
 * constructor validates its input and takes network type, service provider and, in debug mode, the
 * local IP from DnsGlobalState. It stores everything in a map that toQueryString joins as
 * key=value pairs.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Dns Request params
 *
 */
public final class DnsRequestParams {

    /**
     * Request params
     */
    private ConcurrentMap<String, String> params;

    private String host;
    private String appId;
    private String uid;
    private String accessPoint;
    private String serviceProvider;
    private String ip;

    /**
     * Constructor
     *
     * @throws IllegalArgumentException 如果域名或 AppId 为空的话
     */
    DnsRequestParams(final Builder builder) {
        super();

        this.host = builder.host;
        this.appId = builder.appId;
        // Every request URL carries both values, so an empty one fails construction before any
        // global state is touched.
        if (TextUtils.isEmpty(this.host) || TextUtils.isEmpty(this.appId)) {

            throw new IllegalArgumentException("host and appid can't be empty!");
        }
        this.uid = builder.uid;

        // The IP is looked up once and kept in DnsGlobalState.localIp, so later requests reuse it.
        if (DnsConfig.instance.debug) {//debug 模式下获取用户IP
            DnsGlobalState.localIp = TextUtils.isEmpty(DnsGlobalState.localIp) ? IpUtils.getLocalIp()
                    : DnsGlobalState.localIp;
            DnsLog.debug("ip: " + DnsGlobalState.localIp);
            this.ip = DnsGlobalState.localIp;
        }

        // 获取APN
        this.accessPoint = DnsGlobalState.getApnType(DnsConfig.instance.context);
        // 获取 SP
        DnsGlobalState.spType = DnsGlobalState.spType == null ? SpTypeUtils.getSpType(DnsConfig.instance.context)
                : DnsGlobalState.spType;
        DnsLog.debug("spType: " + DnsGlobalState.spType);
        this.serviceProvider = DnsGlobalState.spType.toString();

        // 连接协议请求参数信息
        params = new ConcurrentHashMap<String, String>();
        // ConcurrentHashMap does not keep insertion order, so the pairs in the query string may
        // come out in any order.
        put("host", this.host);
        put("appid", this.appId);

        // debug模式才添加此字段
        if (DnsConfig.instance.debug) {
            put("ip", ip);
        }

        put("uid", this.uid);
        put("ap", this.accessPoint);
        put("sp", this.serviceProvider);

        // 添加扩展字段
        if (DnsGlobalState.extraParams != null && !DnsGlobalState.extraParams.isEmpty()) {
            // Extra parameters go in last, so an extra key such as sp replaces the value computed
            // above.
            for (Map.Entry<String, String> entry : DnsGlobalState.extraParams.entrySet()) {
                this.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 构造请求参数 .
     *
     * @return 返回构造好的请求参数.
     */
    public final String toQueryString() {
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }

        // With host=a and appid=7 the buffer holds host=a&appid=7& and the trailing ampersand is
        // cut off; an empty map gives an empty string.
        String result = sb.toString();
        if (result.endsWith("&")) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    /**
     * 备注:此处忽略Null和""
     */
    private void put(String key, String value) {
        // Skipping null and empty values keeps them out of the query and also avoids passing null
        // to ConcurrentHashMap, which rejects null values.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * Builder
     *
     */
    public static final class Builder {

        /**
         * These fields are package-private; callers such as DnsUrlBuilder set uid directly after
         * construction.
         */
        String host;
        String appId;
        String uid;

        /**
         * Constructor of Builder.
         */
        public Builder(String host, String appId) {
            super();
            this.host = host;
            this.appId = appId;
        }

    }

}
