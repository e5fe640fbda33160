/*
 * Joins the priority-aware executor with the full ExecutorService lifecycle methods.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.ExecutorService;

public interface PriorityExecutorService extends PriorityExecutor, ExecutorService {
}
