/*
 * Decides how a command and its extra value reach an executor.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Executor;

public interface TaskDispatcher<T> {
    void dispatch(Executor executor, Runnable command, T extra);
}
