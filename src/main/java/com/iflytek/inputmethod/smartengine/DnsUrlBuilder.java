/*
 * Builds the full request URLs for one DNS call. The constructor computes the common query string
 * once through DnsRequestParams. buildUrls puts any saved URLs in front of the base URLs and
 * appends the method and query to each entry.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 构造Dns请求的地址
 *
 */
public final class DnsUrlBuilder {

    /**
     * 请求执行的方法，单域名(d); 多域名(resolve)
     */
    private String method;
    /**
     * 域名
     */
    private String host;
    /**
     * 构造地址的基础URL
     */
    private String[] baseUrls;
    /**
     * 通用参数
     * 包括：host，appid，ip，uid，ap，sp 及扩展参数
     */
    private String commonParams;

    /**
     * 构造函数
     *
     * @param method   请求方法
     * @param host     请求目标域名
     * @param appId    AppId
     * @param uid      用户ID
     * @param baseUrls 用于构建请求地址的基础URLs
     * @throws IllegalArgumentException 如果域名或 AppId 为空的话
     */
    public DnsUrlBuilder(String method, String host, String appId, String uid, String[] baseUrls) {
        super();
        this.method = method;
        this.host = host;
        this.baseUrls = baseUrls;

        DnsRequestParams.Builder builder = new DnsRequestParams.Builder(host, appId);
        builder.uid = uid;
        DnsRequestParams params = new DnsRequestParams(builder);
        // DnsRequestParams throws IllegalArgumentException for an empty host or app id, so no
        // builder is ever created with either one empty.
        this.commonParams = params.toQueryString();
    }

    /**
     * 构造DNS解析的全路径
     */
    public final String[] buildUrls() {
        String[] urls = ResolvedHost.loadResolveUrls();
        // Saved URLs are merged only when base URLs are also present, and they come first in the
        // result; with null baseUrls the result is null even if saved URLs exist.
        if (urls != null && this.baseUrls != null) {
            int newLength = urls.length + this.baseUrls.length;
            List<String> list = new ArrayList<String>(newLength);
            list.addAll(Arrays.asList(urls));
            list.addAll(Arrays.asList(this.baseUrls));
            urls = list.toArray(new String[newLength]);
        } else {
            // Without merging, the loop below rewrites the entries in place in the array passed in
            // as baseUrls.
            urls = this.baseUrls;
        }

        for (int i = 0; urls != null && urls.length > 0 && i < urls.length; i++) {
            if (TextUtils.isEmpty(this.host)) {
                return urls;
            }

            if (!urls[i].startsWith("http://")) {
                urls[i] = "http://" + urls[i];
            }
            if (!urls[i].endsWith("/")) {
                urls[i] = urls[i] + "/";
            }
            urls[i] = urls[i] + this.method + "?" + this.commonParams;
        }

        return urls;
    }

}
