/*
 * Base HTTP configuration that adds three interceptors in order (user agent, gzip, crypto
 * request), resolves through the shared HttpDnsResolver, retries on failure and uses 20 for each
 * of the read, write and connect timeouts. ReducedEngineConfig and ShortTimeoutEngineConfig extend
 * it and override parts of it.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class DefaultEngineConfig implements HttpConfig {

    @Override
    public List<CryptoInterceptor> getInterceptors() {
        // A new list is built on every call, so callers may change it without affecting later
        // calls.
        List<CryptoInterceptor> cryptoInterceptors = new ArrayList<CryptoInterceptor>();
        cryptoInterceptors.add(new UserAgentInterceptor());
        cryptoInterceptors.add(new GzipInterceptor());
        cryptoInterceptors.add(new CryptoRequestInterceptor());
        return cryptoInterceptors;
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
