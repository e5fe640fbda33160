/*
 * NullTaskEngineConfig with all three timeouts lowered from 20 to 5, so getInterceptors still
 * returns null.
 */
package com.iflytek.inputmethod.smartengine;

public final class ShortTimeoutNullTaskConfig extends NullTaskEngineConfig {

    @Override
    public final long getConnectTimeout() {
        return 5;
    }

    @Override
    public final long getReadTimeout() {
        return 5;
    }

    @Override
    public final long getWriteTimeout() {
        return 5;
    }

}
