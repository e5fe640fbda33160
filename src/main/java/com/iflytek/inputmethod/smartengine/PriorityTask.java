package com.iflytek.inputmethod.smartengine;

/**
 * The getters return what the given PriorityRange reported; a null range leaves all three at 0.
 */
public final class PriorityTask implements PriorityRange, Comparable, Runnable {
    int immediate;
    private Runnable runnable;
    long sequence;
    private int level;
    private int timeout;

    public PriorityTask(Runnable task, PriorityRange range) {
        this.runnable = task;
        if (range != null) {
            this.immediate = range.getLevel();
            this.level = range.getLowerBound();
            this.timeout = range.getUpperBound();
        }
    }

    @Override
    public final int getUpperBound() {
        return this.timeout;
    }

    @Override
    public final int getLowerBound() {
        return this.level;
    }

    @Override
    public final int getLevel() {
        return this.immediate;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Runnable = ").append(this.runnable).append(", ");
        stringBuilder.append("Level = ").append(this.immediate).append(", ");
        stringBuilder.append("Priority = ").append(this.level).append(", ");
        stringBuilder.append("ThreadPriority = ").append(this.timeout).append(", ");
        stringBuilder.append("Sequence = ").append(this.sequence);
        return stringBuilder.toString();
    }

    /**
     * Higher immediate sorts first, then higher level, then lower sequence. For example, immediate
     * 1 sorts before 0 whatever the level.
     */
    @Override
    public final int compareTo(Object another) {
        /* 值较大的排在前面，相同时按sequence升序。 */
        PriorityTask an = (PriorityTask) another;
        if (this.immediate != an.immediate) {
            return -(this.immediate - an.immediate);
        } else if (this.level != an.level) {
            return -(this.level - an.level);
        } else {
            return (int) (this.sequence - an.sequence);
        }
    }
}
