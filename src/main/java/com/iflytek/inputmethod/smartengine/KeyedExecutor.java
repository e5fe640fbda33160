/*
 * An Executor that also accepts a string key per command, which KeyedSerialExecutor uses to group
 * tasks.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Executor;

public interface KeyedExecutor<T> extends Executor {
    void executeWithKey(Runnable command, String key);
}
