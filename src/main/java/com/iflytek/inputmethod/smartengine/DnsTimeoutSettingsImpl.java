package com.iflytek.inputmethod.smartengine;

final class DnsTimeoutSettingsImpl implements DnsTimeoutSettings {
    final EngineConfig2 config;

    DnsTimeoutSettingsImpl(EngineConfig2 config) {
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
