/*
 * Parses a single-host JSON body with host, ttl, origin_ttl, ips and distribution into one
 * ResolvedHost labelled with the domain given at construction; any failure yields null.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DNS解析结果解析器
 *
 */
public final class SingleDnsResponseParser implements ResultParser<ResolvedHost> {

    /**
     * 每次单域名独立解析时，保存当前域名的成员变量
     */
    private String domain;

    /**
     * 构造函数
     *
     * @param domain 当前解析的域名
     */
    public SingleDnsResponseParser(String domain) {
        this.domain = domain;
    }

    /**
     * 解析
     */
    @Override
    public final ResolvedHost parse(ResolveResult response, byte[] data) {
        return parseResponse(data);
    }

    /**
     * 解析Response Body
     */
    public final ResolvedHost parseResponse(byte[] data) {
        ResolvedHost hostIPObject = new ResolvedHost();
        try {
            String result = new String(data, "UTF-8");
            // An empty body returns null, and so do null data and malformed JSON, through the
            // catch below.
            if (TextUtils.isEmpty(result)) {
                DnsLog.warn("DNS reuslt is null!");
                return null;
            }

            DnsLog.debug("response content: " + result);
            JSONObject jsonObject = new JSONObject(result);
            // reqHostName is the name that was asked for, while remoteHostName is whatever host
            // the server reports, so the two can differ; missing ttl values read as 0 through
            // optInt.
            hostIPObject.reqHostName = domain;
            hostIPObject.remoteHostName = jsonObject.optString("host");
            hostIPObject.ttl = jsonObject.optInt("ttl");
            hostIPObject.originTtl = jsonObject.optInt("origin_ttl");

            //解析IP列表
            if (jsonObject.has("ips")) {
                // Without an ips key, ips keeps the value ResolvedHost gives it initially.
                JSONArray array = jsonObject.optJSONArray("ips");
                String[] ips = new String[array.length()];
                for (int i = 0; i < ips.length; i++) {
                    ips[i] = array.optString(i);
                }
                hostIPObject.ips = ips;
            }

            //解析分布式URL列表
            if (jsonObject.has("distribution")) {
                JSONArray arrayDis = jsonObject.optJSONArray("distribution");
                String[] resolveDis = new String[arrayDis.length()];
                for (int i = 0; i < resolveDis.length; i++) {
                    resolveDis[i] = arrayDis.optString(i);
                }
                // saveResolveUrls is called for every parsed reply, with null when the reply has
                // no distribution list.
                hostIPObject.saveResolveUrls(resolveDis);
            } else {
                hostIPObject.saveResolveUrls(null);
            }

        } catch (Exception e) {// 捕获到错误
            // Unlike the multi-host parser, a failure here discards the partly filled object and
            // returns null.
            DnsLog.error(e);
            return null;
        }
        return hostIPObject;
    }

}
