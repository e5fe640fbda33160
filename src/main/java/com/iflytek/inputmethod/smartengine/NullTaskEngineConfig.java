/*
 * Configuration whose getInterceptors returns null rather than an empty list. It resolves through
 * HttpDnsResolver, retries, and uses timeouts of 20; ShortTimeoutNullTaskConfig extends it.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.List;

import okhttp3.Dns;

public class NullTaskEngineConfig implements HttpConfig {

    @Override
    public List<CryptoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public Dns getDns() {
        return HttpDnsResolver.getInstance(DeviceInfo2.getContext());
    }

    @Override
    public boolean isRetryOnFailure() {
        return true;
    }

    @Override
    public long getReadTimeout() {
        return 20;
    }

    @Override
    public long getWriteTimeout() {
        return 20;
    }

    @Override
    public long getConnectTimeout() {
        return 20;
    }

}
