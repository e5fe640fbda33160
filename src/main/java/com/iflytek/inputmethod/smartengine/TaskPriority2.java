/*
 * Five predefined priorities. Only IMMEDIATE sits on level 1, with the rest on level 0, and LOW
 * and LOWEST carry a thread priority of 10.
 */
package com.iflytek.inputmethod.smartengine;

public enum TaskPriority2 implements Prioritized2 {
    IMMEDIATE(2, 0, 1),
    HIGH(1, 0, 0),
    NORMAL(0, 0, 0),
    LOW(-1, 10, 0),
    LOWEST(-2, 10, 0),
    ;

    private int level;
    private int threadPriority;

    private int priority;

    /**
     * Arguments arrive as priority, threadPriority, level. For example, IMMEDIATE(2, 0, 1) means
     * priority 2, thread priority 0 and level 1.
     */
    TaskPriority2(int priority, int threadPriority, int level) {
        this.level = level;
        this.priority = priority;
        this.threadPriority = threadPriority;
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final int getThreadPriority() {
        return this.threadPriority;
    }

    @Override
    public final int getLevel() {
        return level;
    }
}
