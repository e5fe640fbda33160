/*
 * Runs prioritized tasks on several worker groups, one per PoolSpec, which all draw from one
 * shared LevelBlockingQueue2. Each submitted task becomes a PriorityRunnable stamped with a
 * sequence number. enqueue then walks the groups from 0 up to the task's level: it starts a worker
 * for the task, queues it at that group's level, or adds an extra worker. Workers of group i take
 * from the queue at level i and exit or are replaced through WorkerGroup. Workers and groups read
 * the shared state field to decide whether to keep running or add threads.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class PriorityThreadPool2 extends AbstractExecutorService implements PriorityExecutorService2 {

    private final int poolCount;

    ThreadFactory threadFactory;

    ExecutorMarker marker;

    LevelBlockingQueue2<PriorityRunnable> queue;

    private final AtomicInteger sequence = new AtomicInteger();

    private final WorkerGroup[] groups;

    private Prioritized2 defaultPriority;
    AtomicInteger state = new AtomicInteger(RUNNING);

    /**
     * The states are ordered. Any value above RUNNING means shut down, and SPARED or above makes
     * workers quit even while tasks are queued.
     */
    static final int RUNNING = 0;
    static final int SHUTDOWN = 1;
    static final int SPARED = 2;
    private static final int TERMINATED = 4;

    public PriorityThreadPool2(
            PoolSpec[] poolSpecs,
            LevelBlockingQueue2<PriorityRunnable> queue,
            ThreadFactory threadFactory) {

        // 校验poolSpecs不能为 null
        // 校验 threadFactory不为null
        if (poolSpecs == null || poolSpecs.length <= 0) {
            throw new IllegalArgumentException();
        }
        if (threadFactory == null) {
            throw new NullPointerException();
        }

        this.poolCount = poolSpecs.length;
        this.queue = queue;
        this.threadFactory = threadFactory;    // Factory : 线程工厂

        this.groups = new WorkerGroup[poolCount];
        for (int i = 0; i < poolSpecs.length; i++) {
            groups[i] = new WorkerGroup(this, i, poolSpecs[i]);
        }
    }

    @Override
    public final void setDefaultPriority(Prioritized2 priority) {
        this.defaultPriority = priority;
    }

    @Override
    public final void execute(Runnable task) {
        if (task == null) {
            throw new NullPointerException();
        }
        // A null default leaves the task at level 0, the first group.
        PriorityRunnable priorityRunnable = new PriorityRunnable(task, defaultPriority);
        enqueue(priorityRunnable);
    }

    @Override
    public final void executeWithPriority(Runnable task, Prioritized2 priority) {
        if (task == null) {
            throw new NullPointerException();
        }
        // A null priority falls back to the default. A level outside 0 to poolCount - 1 throws
        // IllegalArgumentException; for example, level 2 with two specs is rejected.
        if (priority == null) {
            priority = defaultPriority;
        }
        PriorityRunnable priorityRunnable = new PriorityRunnable(task, priority);
        if (priorityRunnable.level < 0 || priorityRunnable.level >= poolCount) {
            throw new IllegalArgumentException();
        }
        enqueue(priorityRunnable);
    }

    /**
     * Example with two groups: a NORMAL task (level 0) tries only group 0. An IMMEDIATE task
     * (level 1) tries group 0 first and moves on to group 1 only if group 0 neither started a
     * worker for it, queued it, nor had room for an extra worker. A task that no group accepted is
     * offered to the shared queue as a last step.
     */
    private void enqueue(PriorityRunnable priorityRunnable) {
        priorityRunnable.sequence = sequence.incrementAndGet();// sequence开始为0 加1 为1
        for (int i = 0, N = priorityRunnable.level; i <= N; i++) {
            if (!isRunning()) {
                return;
            }
            // level的等级
            WorkerGroup group = groups[i];
            boolean placed = false;
            // 线程池添加任务
            // 获取当前线程数量
            int wc = group.workerCount.get();
            // Below the core size, the task becomes the new worker's first task and skips the
            // queue.
            if (wc < group.spec.coreSize) {
                if (group.addWorker(priorityRunnable, true)) {
                    placed = true;
                }
            }
            // 直接任务入队
            if (!placed) {
                LevelBlockingQueue2<PriorityRunnable> queue = group.pool.queue;
                if (group.pool.isRunning() && queue.offerAtLevel(priorityRunnable, group.index)) {
                    placed = true;
                } else if (wc < group.spec.maxSize) {
                    if (group.pool.isRunning()) {
                        queue.offer(priorityRunnable);
                    }
                    group.addWorker(null, false);
                    placed = true;
                }
            }
            if (placed) {
                return;
            }
        }
        if (isRunning()) {
            queue.offer(priorityRunnable);
        }
    }

    @Override
    public final void shutdown() {
        // Moves RUNNING to SHUTDOWN only; a pool already past RUNNING keeps its state. Running
        // workers see the change in getTask.
        int c = state.get();
        if (!(c > RUNNING)) {
            state.compareAndSet(c, SHUTDOWN);
        }
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return null;
    }

    @Override
    public final boolean isShutdown() {
        return state.get() > RUNNING;
    }

    private boolean isRunning() {
        return state.get() <= RUNNING;
    }

    @Override
    public final boolean isTerminated() {
        return state.get() >= TERMINATED;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) {
        return false;
    }
}
