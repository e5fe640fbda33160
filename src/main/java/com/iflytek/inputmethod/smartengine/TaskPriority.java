package com.iflytek.inputmethod.smartengine;

public enum TaskPriority implements PriorityRange {
    IMMEDIATE(2, 0, 1),
    HIGH(1, 0, 0),
    NORMAL(0, 0, 0),
    LOW(-1, 10, 0),
    LOWEST(-2, 10, 0);

    /**
     * getLevel returns the third argument, getPriority the first and getThreadPriority the second.
     * For example, LOW gives 0, -1 and 10.
     */
    TaskPriority(int priority, int threadPriority, int level) {
        this.level = level;
        this.priority = priority;
        this.threadPriority = threadPriority;
    }

    private int level;
    private int priority;
    private int threadPriority;

    @Override
    public final int getLevel() {
        return this.level;
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final int getThreadPriority() {
        return this.threadPriority;
    }
}
