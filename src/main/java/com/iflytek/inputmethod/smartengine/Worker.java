/*
 * The body of one pool thread. It runs the first task it was built with, if any, then loops on
 * getTask, which takes tasks from the shared queue at its group's level. When getTask returns
 * null, or a task throws, the loop ends and WorkerGroup.workerDone accounts for the exit. The
 * thread is created by the pool's factory in the constructor but started by WorkerGroup.addWorker.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class Worker implements Runnable {
    private WorkerGroup group;
    private PriorityThreadPool2 pool;

    private PriorityRunnable firstTask;

    volatile long completedTasks;

    final Thread thread;

    public Worker(PriorityThreadPool2 pool, WorkerGroup group, PriorityRunnable firstTask) {
        this.pool = pool;
        this.group = group;
        this.firstTask = firstTask;
        this.thread = this.pool.threadFactory.newThread(this);
    }

    @Override
    public final void run() {
        // Stays true if a task throws, which tells workerDone that getTask did not already
        // decrement the worker count.
        boolean completedAbruptly = true;
        try {
            Thread thread = Thread.currentThread();

            PriorityRunnable runnable =firstTask;
            firstTask = null;
            while (runnable != null || (runnable = getTask()) != null) {
                try {
                    if (pool.marker != null) {

                    }
                    // RuntimeException and Error propagate as they are, and other Throwables are
                    // wrapped in Error, so any task failure ends this worker.
                    try {
                        runnable.run();
                    } catch (RuntimeException x) {
                        throw x;
                    } catch (Error x) {
                        throw x;
                    } catch (Throwable x) {
                        throw new Error(x);
                    }
                } finally {
                    // Clearing the task makes the next iteration call getTask. The completed count
                    // rises even when the task threw.
                    runnable = null;
                    completedTasks ++;
                }
            }
            completedAbruptly = false;
        } finally {
            group.workerDone(this, completedAbruptly);
        }
    }

    /**
     * Returns the next task for this worker. It returns null only after decrementing the worker
     * count, which tells run to exit.
     */
    private PriorityRunnable getTask() {
        boolean timedOut = false;

        PoolSpec spec = this.group.spec;
        AtomicInteger workerCount = this.group.workerCount;

        LevelBlockingQueue2<PriorityRunnable> queue = this.pool.queue;
        for (;;) {
            int wc = workerCount.get();
            int rs = pool.state.get();
            // 清除线程池
            if (rs > PriorityThreadPool2.RUNNING &&
                    (rs >= PriorityThreadPool2.SPARED || queue.isEmpty())) {
                workerCount.decrementAndGet();
                return null;
            }
            // Waits are timed when core timeout is allowed or the group has more than its core
            // number of workers. Example: core 3, max 5, four workers and a keep-alive of 5 s. An
            // idle worker's poll returns null after 5 s, and on the next pass the worker leaves if
            // the count still equals 4 at the CAS.
            boolean timed =
                    spec.allowCoreTimeout ||
                            (wc > spec.coreSize);
            // The last worker stays while the queue still holds tasks. The CAS lets only one of
            // several racing workers leave for a given count value; the others loop and check
            // again.
            if ((wc > spec.maxSize || (timed && timedOut))
                    && (wc > 1 || queue.isEmpty())) {
                if (workerCount.compareAndSet(wc, wc - 1)) return null;
                continue;
            }

            try {
                PriorityRunnable runnable = timed ?
                        queue.pollAtLevel(group.index, spec.keepAliveNanos, TimeUnit.NANOSECONDS) :
                        queue.takeAtLevel(group.index);
                if (runnable != null) {
                    return runnable;
                }
                timedOut = true;
            } catch (InterruptedException retry) {
                timedOut = false;
            }
        }
    }

}
