/*
 * Answers the DnsTimeoutSettings queries by reading retryCount and maxCacheSize from the DnsConfig
 * given at construction, on every call, so later changes to those fields show through.
 */
package com.iflytek.inputmethod.smartengine;

final class DnsTimeoutSettingsImpl implements DnsTimeoutSettings {
    final DnsConfig config;

    DnsTimeoutSettingsImpl(DnsConfig config) {
        this.config = config;
    }

    @Override
    public final int getMaxRetries() {
        return config.retryCount;
    }

    @Override
    public final int getTimeout() {
        return config.maxCacheSize;
    }

}
