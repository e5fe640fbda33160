/*
 * Prepares one single-host DNS request: the constructor builds URLs with method d for the host,
 * and createTask wraps them in a DnsResolveTask whose results pass through SingleDnsCallback.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 单域名下发任务
 *
 */
public final class SingleDnsTask {

    /**
     * 实际的解析域名
     */
    String host;
    /**
     * 结果处理
     */
    private ResultParser<ResolvedHost> internalCallback = new SingleDnsCallback(this);
    /**
     * 外部接口
     */
    ResultParser<ResolvedHost> callback;
    /**
     * 用于构建单域名任务的请求地址
     */
    private String[] urls;
    /**
     * dns超时设置
     */
    private DnsTimeoutSettings timeoutSettings;

    public SingleDnsTask(String[] baseUrls, String host, String appId, String uid, DnsTimeoutSettings timeoutSettings) {
        super();
        this.host = host;
        this.urls = new DnsUrlBuilder("d", host, appId, uid, baseUrls).buildUrls();
        this.timeoutSettings = timeoutSettings;
    }

    public final DnsResolveTask<ResolvedHost> createTask(ResultParser<ResolvedHost> callback) {
        // SingleDnsCallback reads the host and the external parser from fields at parse time, so a
        // later createTask call also changes the parser for earlier tasks.
        this.callback = callback;
        return new DnsResolveTask<ResolvedHost>(urls, this.internalCallback, timeoutSettings);
    }

}
