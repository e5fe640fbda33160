/*
 * Prepares one batch DNS request: the constructor builds resolve URLs for a comma-separated host
 * list, and createTask wraps them in a DnsResolveTask whose results pass through MultiDnsCallback.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 多域名下发任务
 *
 */
public final class MultiDnsTask {

    /**
     * 结果处理
     */
    private ResultParser<ResolvedHost[]> internalCallback = new MultiDnsCallback(this);
    /**
     * 外部处理
     */
    ResultParser<ResolvedHost[]> callback;
    /**
     * 用于构建多域名任务的请求地址
     */
    private String[] urls;
    /**
     * dns超时设置
     */
    private DnsTimeoutSettings timeoutSettings;

    public MultiDnsTask(String[] baseUrls, String hosts, String appId, String uid, DnsTimeoutSettings timeoutSettings) {
        super();
        this.urls = new DnsUrlBuilder("resolve", hosts, appId, uid, baseUrls).buildUrls();
        this.timeoutSettings = timeoutSettings;
    }

    public final DnsResolveTask<ResolvedHost[]> createTask(ResultParser<ResolvedHost[]> callback) {
        // The external parser is kept in a field that MultiDnsCallback reads, so a later
        // createTask call changes the parser for tasks already created.
        this.callback = callback;
        return new DnsResolveTask<ResolvedHost[]>(urls, this.internalCallback, timeoutSettings);
    }

}
