/*
 * Thread pool with one WorkerPool per level, all sharing one level-aware queue. A task is stamped
 * with a sequence number and offered to the worker pools from level 0 up to its own level: each
 * may start a core worker with it, hand it to an idle worker of that level, or queue it and start
 * an extra worker. If no pool accepts it, the task stays in the shared queue.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class PriorityThreadPool extends AbstractExecutorService implements PriorityExecutorService {

    private final int levelCount;
    private AtomicInteger taskSequence;
    private PriorityRange defaultLevel;

    // run state: 0 running, greater than 0 shut down, 4 or more terminated
    AtomicInteger shutdownState;
    ExecutorState state;
    private final WorkerPool[] slots;
    LevelBlockingQueue<PriorityTask> overflowQueue;
    ThreadFactory threadFactory;

    public PriorityThreadPool(PoolConfig[] configs, LevelBlockingQueue<PriorityTask> queue,
                              ThreadFactory threadFactory) {
        this.taskSequence = new AtomicInteger();
        this.shutdownState = new AtomicInteger(0);

        if (configs == null || configs.length <= 0)
            throw new IllegalArgumentException();
        if (threadFactory == null)
            throw new NullPointerException();

        this.levelCount = configs.length;
        this.overflowQueue = queue;
        this.threadFactory = threadFactory;

        this.slots = new WorkerPool[levelCount];

        for(int index = 0; index < configs.length; ++index)
            this.slots[index] = new WorkerPool(this, index, configs[index]);
    }

    public final void setDefaultLevel(PriorityRange priority) {
        this.defaultLevel = priority;
    }

    public final void execute(Runnable command) {
        if(command == null) throw new NullPointerException();
        this.dispatch(new PriorityTask(command, this.defaultLevel));
    }

    public final void executeWithLevel(Runnable command, PriorityRange priority) {
        PriorityRange level = priority == null ? this.defaultLevel : priority;
        if(command == null) throw new NullPointerException();

        PriorityTask task = new PriorityTask(command, level);
        // The task's level must index an existing WorkerPool, so it must lie between 0
        // and levelCount - 1.
        if (task.level < 0 || task.level >= this.levelCount)
            throw new IllegalArgumentException();

        this.dispatch(task);
    }

    // tries the worker pools from level 0 up to the task's level, then falls back to the shared queue
    private void dispatch(PriorityTask task) {
        // The counter is shared by all dispatches of this pool.
        task.sequence = this.taskSequence.incrementAndGet();

        for(int index = 0; index <= task.level; ++index) {
            // Once shut down, the task is dropped without an exception.
            if (!this.isRunning()) return;

            WorkerPool slot = this.slots[index];

            boolean dispatched = false;
            // Read once; reused for the maximum check after a failed core start.
            int count = slot.workerCount.get();
            if (count < slot.config.corePoolSize) {
                dispatched = slot.tryStartWorker(task, true);
            }

            if (!dispatched) {
                LevelBlockingQueue<PriorityTask> queue = slot.owner.overflowQueue;

                // With LevelQueue, offerLevel succeeds only while a worker of this level is
                // blocked waiting, so an idle worker is reused before a new one starts.
                if (slot.owner.isRunning() && queue.offerLevel(task, slot.index)) {
                    dispatched = true;
                } else if (count < slot.config.maxPoolSize) {
                    if (slot.owner.isRunning())
                        queue.offer(task);
                    slot.tryStartWorker((PriorityTask) null, false);
                    dispatched = true;
                }
            }

            // Otherwise this level is at its maximum with no idle worker, so the next level is
            // tried; a level-2 task whose level-0 and level-1 pools are full reaches level 2.
            if (dispatched) return;
        }

        if (this.isRunning()) {
            this.overflowQueue.offer(task);
        }

    }

    public final void shutdown() {
        int state = this.shutdownState.get();
        // Moves 0 to 1; if the state changed between the read and the CAS, the CAS fails and
        // nothing happens.
        if(state <= 0)
            this.shutdownState.compareAndSet(state, 1);
    }

    public final List<Runnable> shutdownNow() {
        return null;
    }

    public final boolean isShutdown() {
        return this.shutdownState.get() > 0;
    }

    private boolean isRunning() {
        return this.shutdownState.get() <= 0;
    }

    public final boolean isTerminated() {
        return this.shutdownState.get() >= 4;
    }

    public final boolean awaitTermination(long timeout, TimeUnit unit) {
        return false;
    }
}
