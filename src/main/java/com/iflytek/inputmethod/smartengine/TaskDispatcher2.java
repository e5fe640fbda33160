/*
 * Hands a runnable and its argument to an executor; KeyedSerialExecutor calls it instead of
 * execute when one is set.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Executor;

public interface TaskDispatcher2<T> {
    void dispatch(Executor executor, Runnable runnable, T arg);
}
