/*
 * Immutable settings for one worker level: core and maximum thread counts, a keep-alive converted
 * to nanoseconds, and whether core threads may time out.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.TimeUnit;

public final class PoolSpec {
    public final int coreSize;
    public final int maxSize;
    public final long keepAliveNanos;
    public final boolean allowCoreTimeout;

    public PoolSpec(int core, int max, long keepAlive, TimeUnit unit, boolean allowCoreTimeout) {
        this.coreSize = core;
        this.maxSize = max;
        this.keepAliveNanos = unit.toNanos(keepAlive);
        this.allowCoreTimeout = allowCoreTimeout;
        // Rejects a negative core size, a maximum of zero or below the core size, and a negative
        // keep-alive.
        if (core < 0 || max <= 0 || max < core || keepAlive < 0) {
            throw new IllegalArgumentException();
        }
    }
}
