/*
 * Same interceptor chain, HttpDnsResolver DNS and timeouts of 20 as DefaultEngineConfig; it
 * differs only in reporting false for retry on failure.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public final class DisabledEngineConfig implements HttpConfig {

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
        // The one value that separates this configuration from DefaultEngineConfig, whose same
        // method returns true.
        return false;
    }

    @Override
    public final long getReadTimeout() {
        return 20;
    }

    @Override
    public final long getWriteTimeout() {
        return 20;
    }

    @Override
    public final long getConnectTimeout() {
        return 20;
    }
}
