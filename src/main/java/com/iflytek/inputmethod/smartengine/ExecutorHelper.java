/*
 * Static shortcuts onto ThreadManager's shared pool: plain submission, submission tagged with a
 * TaskPriority, or a named SharedExecutor view of that same pool.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.ExecutorService;

public final class ExecutorHelper {
    public static void execute(Runnable task) {
        TaggedExecutorService<PriorityRange> pool = ThreadManager.getSharedPool();
        pool.execute(task);
    }

    public static void executeWithPriority(Runnable task, TaskPriority priority) {
        ThreadManager.getSharedPool().executeTagged(task, priority);
    }

    public static ExecutorService newExecutor(TaskPriority priority, String name) {
        return new SharedExecutor(ThreadManager.getSharedPool(), name, priority);
    }
}
