/*
 * Holds one process-wide flag that starts false and can only be set true; AtomicBoolean makes the
 * change visible across threads.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只能被置位的全局标志
 */
public final class OneTimeFlag {
    private static AtomicBoolean flag = new AtomicBoolean();

    /**
     * 置位标志
     */
    public static void markSet() {
        flag.set(true);
    }

    /**
     * 标志是否已置位
     */
    public static boolean isSet() {
        return flag.get();
    }
}
