/*
 * A level that also carries a priority and a thread priority.
 */
package com.iflytek.inputmethod.smartengine;

public interface PriorityRange extends Prioritized {

    int getPriority();

    int getThreadPriority();
}
