/*
 * Runnable wrapper that copies level, priority and thread priority from a PriorityRange and orders
 * itself for priority queues. Ties fall back to sequence, which is package-visible and is not set
 * in this class.
 */
package com.iflytek.inputmethod.smartengine;

public final class PriorityTask implements PriorityRange, Comparable, Runnable {
    int level;
    private Runnable runnable;
    long sequence;
    private int priority;
    private int threadPriority;

    /**
     * A null range leaves level, priority and thread priority at 0.
     */
    public PriorityTask(Runnable task, PriorityRange range) {
        this.runnable = task;
        if (range != null) {
            this.level = range.getLevel();
            this.priority = range.getPriority();
            this.threadPriority = range.getThreadPriority();
        }
    }

    @Override
    public final int getThreadPriority() {
        return this.threadPriority;
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final int getLevel() {
        return this.level;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Runnable = ").append(this.runnable).append(", ");
        stringBuilder.append("Level = ").append(this.level).append(", ");
        stringBuilder.append("Priority = ").append(this.priority).append(", ");
        stringBuilder.append("ThreadPriority = ").append(this.threadPriority).append(", ");
        stringBuilder.append("Sequence = ").append(this.sequence);
        return stringBuilder.toString();
    }

    /**
     * Higher level sorts first, then higher priority, then lower sequence. For example, level 1
     * sorts before 0 whatever the priority.
     */
    @Override
    public final int compareTo(Object another) {
        /* 值较大的排在前面，相同时按sequence升序。 */
        PriorityTask an = (PriorityTask) another;
        // Example: level 0 priority 10 against level 0 priority 1 gives -(10-1) = -9, so the first
        // sorts earlier.
        if (this.level != an.level) {
            return -(this.level - an.level);
        } else if (this.priority != an.priority) {
            return -(this.priority - an.priority);
        } else {
            // Example: with equal level and priority, sequence 3 against 5 gives -2.
            return (int) (this.sequence - an.sequence);
        }
    }
}
