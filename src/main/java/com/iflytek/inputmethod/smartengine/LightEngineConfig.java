/*
 * Light configuration that keeps only the user agent interceptor, with no gzip or crypto request.
 * It uses HttpDnsResolver DNS, retries on failure, and has the longest timeouts here: 60 for read
 * and write and 120 for connect.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public final class LightEngineConfig implements HttpConfig {

    @Override
    public final List<CryptoInterceptor> getInterceptors() {
        List<CryptoInterceptor> cryptoInterceptors = new ArrayList<CryptoInterceptor>();
        cryptoInterceptors.add(new UserAgentInterceptor());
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
        return 60;
    }

    @Override
    public final long getWriteTimeout() {
        return 60;
    }

    @Override
    public final long getConnectTimeout() {
        return 120;
    }

}
