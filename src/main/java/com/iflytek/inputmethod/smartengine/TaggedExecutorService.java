/*
 * Joins tagged execution with the ExecutorService lifecycle and submission methods.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.ExecutorService;

public interface TaggedExecutorService<T> extends TaggedExecutor<T>, ExecutorService {}
