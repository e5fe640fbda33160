/*
 * Same interceptor chain, HttpDnsResolver DNS and retry on failure as DefaultEngineConfig, but
 * with tighter timeouts of 10 for read, write and connect instead of 20.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public final class FastEngineConfig implements HttpConfig {

    @Override
    public final List<CryptoInterceptor> getInterceptors() {
        List<CryptoInterceptor> cryptoInterceptors = new ArrayList<CryptoInterceptor>();
        cryptoInterceptors.add(new UserAgentInterceptor());
        cryptoInterceptors.add(new GzipInterceptor());
        cryptoInterceptors.add(new CryptoRequestInterceptor());
        return cryptoInterceptors;
    }

    @Override
    public final Dns getDns() {
        return HttpDnsResolver.getInstance(DeviceInfo2.getContext());
    }

    @Override
    public final boolean isRetryOnFailure() {
        return true;
    }

    @Override
    public final long getReadTimeout() {
        // These 10 values are half of the default configuration's 20 and sit between the quick
        // configuration's 2 or 3 and the light one's 60 or 120.
        return 10;
    }

    @Override
    public final long getWriteTimeout() {
        return 10;
    }

    @Override
    public final long getConnectTimeout() {
        return 10;
    }
}
