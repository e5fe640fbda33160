/*
 * Keyed submission combined with the ExecutorService lifecycle; this is the type EngineExecutors
 * returns.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.ExecutorService;

public interface KeyedExecutorService<T> extends KeyedExecutor<T>, ExecutorService {

}
