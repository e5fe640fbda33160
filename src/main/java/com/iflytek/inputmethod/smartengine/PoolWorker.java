/*
 * Runs one pool worker thread: it executes an optional first task, then keeps taking tasks for its
 * slot's level from the shared queue until takeTask returns null, and finally reports its exit to
 * the owning WorkerPool. takeTask applies the slot's core, maximum and keep-alive settings and the
 * pool's shutdown state, and decrements the worker count itself before a normal exit.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class PoolWorker implements Runnable {
    final Thread thread;
    private PriorityTask pendingTask;
    volatile long completed;
    private PriorityThreadPool pool;
    private WorkerPool slot;

    public PoolWorker(PriorityThreadPool pool, WorkerPool slot, PriorityTask task) {
        this.pool = pool;
        this.slot = slot;
        this.pendingTask = task;
        this.thread = this.pool.threadFactory.newThread(this);
    }

    public final void run() {
        Thread.currentThread();
        PriorityTask task = this.pendingTask;
        this.pendingTask = null;
        // Stays true if a throwable escapes the loop, telling onWorkerExit to decrement the count
        // that takeTask did not.
        boolean completedAbruptly = true;

        try {
            while(task != null || (task = this.takeTask()) != null) {
                try {
                    ExecutorState state = this.pool.state;
                    try {
                        task.run();
                    } catch (RuntimeException runtimeException) {
                        throw runtimeException;
                    } catch (Error error) {
                        throw error;
                    } catch (Throwable throwable) {
                        // Checked throwables are wrapped in an Error, so they also end the loop as
                        // an abrupt exit.
                        throw new Error(throwable);
                    }
                } finally {
                    // Failed tasks are counted too; the total is added to the slot on exit.
                    ++this.completed;
                    task = null;
                }
            }
            completedAbruptly = false;
        } finally {
            this.slot.onWorkerExit(this, completedAbruptly);
        }
    }

    // returns null when this worker should exit
    private PriorityTask takeTask() {
        PoolConfig config = this.slot.config;
        AtomicInteger count = this.slot.workerCount;
        LevelBlockingQueue<PriorityTask> queue = this.pool.overflowQueue;
        boolean timedOut = false;

        while(true) {
            int c = count.get();
            int rs = this.pool.shutdownState.get();
            // In state 1 workers keep draining a non-empty queue; state 2 or more ends them at
            // once.
            if (rs > 0 && (rs >= 2 || queue.isEmpty())) {
                count.decrementAndGet();
                return null;
            } else {
                // Only timed workers expire. With core 2, max 4 and 3 workers, a timed-out poll
                // makes the next pass drop the count from 3 to 2 and return null.
                boolean timed = config.allowCoreTimeout || c > config.corePoolSize;
                if (c <= config.maxPoolSize && (!timed || !timedOut) || c <= 1 && !queue.isEmpty()) {
                    timedOut = false;

                    try {
                        PriorityTask task;
                        if (timed) {
                            task = queue.pollLevel(this.slot.index, config.keepAliveNanos, TimeUnit.NANOSECONDS);
                        } else {
                            task = queue.takeLevel(this.slot.index);
                        }

                        if (task != null) {
                            return task;
                        }

                        timedOut = true;
                    } catch (InterruptedException interrupted) {
                        timedOut = false;
                    }
                } else if (count.compareAndSet(c, c - 1)) {
                    return null;
                }
            }
        }
    }
}
