/*
 * Executor taking an explicit priority per command, plus a settable default priority.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Executor;

public interface PriorityExecutor extends Executor {

    void setDefaultLevel(PriorityRange priority);

    void executeWithLevel(Runnable command, PriorityRange priority);
}
