/*
 * DefaultEngineConfig with all three timeouts lowered from 20 to 5; interceptors, DNS and retry
 * are inherited unchanged.
 */
package com.iflytek.inputmethod.smartengine;

public final class ShortTimeoutEngineConfig extends DefaultEngineConfig {

    @Override
    public final long getReadTimeout() {
        return 5;
    }

    @Override
    public final long getWriteTimeout() {
        return 5;
    }

    @Override
    public final long getConnectTimeout() {
        return 5;
    }
}
