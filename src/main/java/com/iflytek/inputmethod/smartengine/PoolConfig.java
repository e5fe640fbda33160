/*
 * Thread-pool sizing: core and maximum thread counts, keep-alive in nanoseconds, and whether core
 * threads may time out.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.TimeUnit;

public final class PoolConfig {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long keepAliveNanos;
    public final boolean allowCoreTimeout;


    public PoolConfig(int coreThreads, int maxThreads, long timeout, TimeUnit timeUnit, boolean timeoutFlag) {
        this.corePoolSize = coreThreads;
        this.maxPoolSize = maxThreads;
        this.keepAliveNanos = timeUnit.toNanos(timeout);
        this.allowCoreTimeout = timeoutFlag;
        // Checked after assignment: a negative core, non-positive max, max below core or negative
        // timeout throws IllegalArgumentException.
        if (coreThreads < 0 || maxThreads <= 0 || maxThreads < coreThreads || timeout < 0) {
            throw new IllegalArgumentException();
        }

    }
}
