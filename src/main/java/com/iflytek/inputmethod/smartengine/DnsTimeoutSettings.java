package com.iflytek.inputmethod.smartengine;

/**
 * DNS请求超时策略
 */
public interface DnsTimeoutSettings {

    /**
     * 获取超时的时间
     */
    int getTimeout();

    /**
     * 获取最大重试次数
     */
    int getMaxRetries();

}
