/*
 * Parses a multi-host JSON body holding a dns array, whose entries carry host, ttl, origin_ttl,
 * ips and distribution, into one ResolvedHost per entry.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DNS解析结果解析器
 *
 */
public final class MultiDnsResponseParser implements ResultParser<ResolvedHost[]> {

    /**
     * 批量解析Response Body
     */
    public static ResolvedHost[] parseMultiResponse(byte[] data) {
        List<ResolvedHost> list = new ArrayList<ResolvedHost>();
        try {
            String result = new String(data, "UTF-8");
            // An empty body returns null, while a body without a dns key returns an empty array.
            if (TextUtils.isEmpty(result)) {
                DnsLog.warn("DNS reuslt is null!");
                return null;
            }

            DnsLog.debug("response content: " + result);
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("dns")) {
                JSONArray hostsArray = jsonObject.optJSONArray("dns");
                for (int h = 0; h < hostsArray.length(); h++) {
                    ResolvedHost hostIPObject = new ResolvedHost();
                    JSONObject hostObject = hostsArray.optJSONObject(h);

                    // Both names are taken from the entry's host, so the cache key used by
                    // MultiDnsCallback is whatever name the server returns; missing ttl fields
                    // read as 0 through optInt.
                    hostIPObject.reqHostName = hostObject.optString("host");
                    hostIPObject.remoteHostName = hostObject.optString("host");
                    hostIPObject.ttl = hostObject.optInt("ttl");
                    hostIPObject.originTtl = hostObject.optInt("origin_ttl");

                    //解析IP列表
                    if (hostObject.has("ips")) {
                        JSONArray array = hostObject.optJSONArray("ips");
                        String[] ips = new String[array.length()];
                        for (int i = 0; i < ips.length; i++) {
                            ips[i] = array.optString(i);
                        }
                        hostIPObject.ips = ips;
                    }

                    //解析分布式URL列表
                    if (hostObject.has("distribution")) {
                        JSONArray arrayDis = hostObject.optJSONArray("distribution");
                        String[] resolveDis = new String[arrayDis.length()];
                        for (int i = 0; i < resolveDis.length; i++) {
                            resolveDis[i] = arrayDis.optString(i);
                        }
                        // saveResolveUrls is called for every entry, with null when that entry has
                        // no distribution list.
                        hostIPObject.saveResolveUrls(resolveDis);
                    } else {
                        hostIPObject.saveResolveUrls(null);
                    }

                    // Add the parsed object to list.
                    list.add(hostIPObject);
                }
            }

        } catch (Exception e) {// 捕获到错误
            // Any failure, including null data or malformed JSON, is logged, and the entries
            // parsed before it are still returned; for example, if the third entry throws, the
            // first two come back.
            DnsLog.error(e);
        }
        return list.toArray(new ResolvedHost[list.size()]);
    }

    /**
     * 解析
     */
    @Override
    public final ResolvedHost[] parse(ResolveResult response, byte[] data) {
        // response is ignored; only the body is parsed.
        return parseMultiResponse(data);
    }

}
