package com.iflytek.inputmethod.smartengine;

public enum TaskPriority implements PriorityRange {
    IMMEDIATE(2, 0, 1),
    HIGH(1, 0, 0),
    NORMAL(0, 0, 0),
    LOW(-1, 10, 0),
    LOWEST(-2, 10, 0);

    /**
     * getLevel returns the third argument, getLowerBound the first and getUpperBound the second.
     * For example, LOW gives 0, -1 and 10.
     */
    TaskPriority(int level, int timeout, int immediate) {
        this.immediate = immediate;
        this.level = level;
        this.timeout = timeout;
    }

    private int immediate;
    private int level;
    private int timeout;

    @Override
    public final int getLevel() {
        return this.immediate;
    }

    @Override
    public final int getLowerBound() {
        return this.level;
    }

    @Override
    public final int getUpperBound() {
        return this.timeout;
    }
}
