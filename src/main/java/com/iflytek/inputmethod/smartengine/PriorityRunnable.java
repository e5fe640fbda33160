/*
 * Wraps a Runnable with a level, priority and thread priority copied once from a Prioritized2,
 * plus a sequence number that the pool assigns. compareTo puts higher levels first, then higher
 * priorities, then lower sequence numbers, so otherwise equal tasks keep their arrival order. A
 * null Prioritized2 leaves all three copied values at 0.
 */
package com.iflytek.inputmethod.smartengine;

public final class PriorityRunnable implements Prioritized2, Comparable, Runnable {
    private Runnable runnable;

    /**
     * Set by PriorityThreadPool2.enqueue from a counter whose first value is 1.
     */
    long sequence;

    private int threadPriority;
    private int priority;
    int level;

    @Override
    public final int compareTo(Object another) {
        PriorityRunnable that = (PriorityRunnable) another;
        if (this.level != that.level) {
            // Example: levels 1 and 0 give -(1 - 0) = -1, so the level-1 task sorts ahead.
            return -(this.level - that.level);
        } else if (this.priority != that.priority) {
            return -(this.priority - that.priority);
        } else {
            return (int) (this.sequence - that.sequence);
        }
    }

    public PriorityRunnable(Runnable runnable, Prioritized2 prioritized) {
        this.runnable = runnable;
        if (prioritized != null) {
            this.level = prioritized.getLevel();
            this.priority = prioritized.getPriority();
            this.threadPriority = prioritized.getThreadPriority();
        }
    }

    @Override
    public final int getThreadPriority() {
        return threadPriority;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final int getLevel() {
        return level;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Runnable = ").append(runnable).append(", ");
        sb.append("Level = ").append(level).append(", ");
        sb.append("Priority = ").append(priority).append(", ");
        sb.append("ThreadPriority = ").append(threadPriority).append(", ");
        sb.append("Sequence = ").append(sequence);
        return sb.toString();
    }
}
