/*
 * Same interceptor chain, HttpDnsResolver DNS and retry as DefaultEngineConfig, but with the
 * shortest timeouts here: 2 for read and write and 3 for connect.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public final class QuickEngineConfig implements HttpConfig {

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
        return 2;
    }

    @Override
    public final long getWriteTimeout() {
        return 2;
    }

    @Override
    public final long getConnectTimeout() {
        return 3;
    }
}
