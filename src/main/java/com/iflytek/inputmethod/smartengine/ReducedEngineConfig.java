/*
 * DefaultEngineConfig without the crypto request interceptor: only user agent then gzip, with DNS,
 * retry and timeouts of 20 inherited unchanged.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.List;

public final class ReducedEngineConfig extends DefaultEngineConfig {

    @Override
    public final List<CryptoInterceptor> getInterceptors() {
        List<CryptoInterceptor> cryptoInterceptors = new ArrayList<CryptoInterceptor>();
        cryptoInterceptors.add(new UserAgentInterceptor());
        cryptoInterceptors.add(new GzipInterceptor());
        return cryptoInterceptors;
    }
}
