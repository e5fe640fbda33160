/*
 * Builds the background task that resolves one host through the configured resolve URLs, and the
 * timeout settings read from a DnsConfig.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Callable;

/**
 * 创建 Callable 的工厂类
 *
 */
public final class DnsCallableFactory {

    /**
     * 为单域名解析创建 Callable
     */
    public static Callable<ResolvedHost> createCallable(DnsConfig config, String host) {
        // Returns null, after a warning, when config is null; the resolvers that call this check
        // for null and stop.
        Callable<ResolvedHost> callable = null;
        if (config != null) {
            DnsTimeoutSettings settings = createTimeoutSettings(config);
            // Both branches build the same task and differ only in whether config.resultParser
            // replaces the built-in JSON parsing inside SingleDnsCallback. config.appKey fills the
            // task's uid argument and so ends up as the uid query parameter.
            if (config.resultParser != null) {
                //外部自定义Dns解析
                callable = new SingleDnsTask(config.hostSource.getHostUrls(), host, config.appId,
                        config.appKey, settings).createTask(config.resultParser);
            } else {
                //SDK默认的Dns解析
                callable = new SingleDnsTask(config.hostSource.getHostUrls(), host, config.appId,
                        config.appKey, settings).createTask(null);
            }
        } else {
            DnsLog.warn("请设置DnsConfig!");
        }
        return callable;
    }

    /**
     * 创建超时和重试设置
     */
    static DnsTimeoutSettings createTimeoutSettings(final DnsConfig config) {
        return new DnsTimeoutSettingsImpl(config);
    }

}
