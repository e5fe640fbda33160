/*
 * Base of a chain of resolvers: each holds an executor and an optional next resolver set by
 * setNext, and subclasses implement resolve. The static helpers read DnsManager's singleton.
 * checkDnsConfig gates resolution, createResultFor picks a starting result for each host, and
 * shouldReturnStale judges a cached result.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.ExecutorService;

/**
 * 解析器
 *
 */
public abstract class DnsResolver {

    /**
     * 线程池
     */
    protected ExecutorService executor;

    /**
     * 下一级解析器
     */
    protected DnsResolver next;

    /**
     * 构造函数
     */
    public DnsResolver(ExecutorService executor) {
        super();

        this.executor = executor;
    }

    /**
     * 设置下一级解析器
     */
    public final void setNext(DnsResolver next) {
        this.next = next;
    }

    /**
     * 解析
     */
    public abstract ResolvedHost[] resolve(String... hosts);

    /**
     * 校验Dns配置信息
     */
    protected static boolean checkDnsConfig() {
        boolean result = false;
        if (!DnsManager.getInstance().enabled) {
            DnsLog.warn("DNS is disable!");
        } else if (DnsManager.getInstance().config == null) {
            DnsLog.warn("DNSConfig is null!");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 为域名创建返回值
     */
    protected static ResolvedHost createResultFor(String item) {
        // An IP literal is answered with itself before the fallback checker is read. Reading
        // config needs a non-null config, which checkDnsConfig ensures. Null means skip the host,
        // because it is invalid or the fallback is active. An empty ResolvedHost means the host
        // still needs resolving.
        ResolvedHost result = null;
        if (!HostUtils.isValidHost(item)) {
            DnsLog.warn("域名中包含非法字符!");
        } else if (HostUtils.isIpAddress(item)) {//如果只是IP,直接返回
            DnsLog.debug("域名为IP地址，直接返回!");
            result = new ResolvedHost(new String[] {item});
            result.reqHostName = item;
        } else if (DnsManager.getInstance().config.checker != null && DnsManager.getInstance().config.checker.isAvailable()) {//是否设置了降级策略
            DnsLog.debug(item + "设置了降级策略，不解析!");
        } else {
            result = new ResolvedHost();
        }
        return result;
    }

    /**
     * 判断缓存的解析结果是否需要更新
     */
    protected static boolean shouldReturnStale(ResolvedHost cachedResult) {
        // Returns false only for a cached result whose shouldRefresh is false. A null or expired
        // result gives true, and useCache only decides whether the expired case is logged.
        boolean result = false;
        if (cachedResult != null && cachedResult.shouldRefresh() && DnsManager.getInstance().config.useCache) {
            DnsLog.debug(cachedResult.reqHostName + "已过期，先返回过期IP，然后同步更新" + cachedResult);
            result = true;
        } else if (cachedResult != null && !cachedResult.shouldRefresh()) {
            DnsLog.debug(cachedResult.reqHostName + "没有过期，直接返回" + cachedResult);
            result = false;
        } else {
            result = true;
        }
        return result;
    }


}
