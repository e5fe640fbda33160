/*
 * Priority-aware submission plus the ExecutorService lifecycle, implemented by
 * PriorityThreadPool2.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.ExecutorService;

public interface PriorityExecutorService2 extends PriorityExecutor2, ExecutorService {

}
