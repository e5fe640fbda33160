/*
 * ExecutorService view of the shared tagged pool that submits every task under its own name as
 * key, with a limit of 1 and its fixed priority.
 */
package com.iflytek.inputmethod.smartengine;

public final class SharedExecutor extends DelegatingExecutorService {
    private int limit;
    private PriorityRange priority;
    private String name;

    public SharedExecutor(TaggedExecutorService<PriorityRange> base, String name, PriorityRange priority) {
        super(base);
        this.name = name;
        // The limit is fixed at 1 and passed along with every task.
        limit = 1;
        this.priority = priority;
    }

    @Override
    public final void execute(Runnable task) {
        ((TaggedExecutorService) delegate).executeWithKey(task, name, limit, priority);
    }

    /**
     * Always throws, and leaves the shared pool running for its other users.
     */
    @Override
    public final void shutdown() {
        throw new RuntimeException("the shared thread pool can't be shutdown.");
    }
}
