/*
 * An Executor that takes a Prioritized2 per task, with setDefaultPriority covering tasks that
 * arrive without one.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Executor;

public interface PriorityExecutor2 extends Executor {
    void setDefaultPriority(Prioritized2 priority);
    void executeWithPriority(Runnable command, Prioritized2 priority);
}
