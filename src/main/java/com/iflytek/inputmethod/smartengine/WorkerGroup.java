/*
 * Manages the threads of one worker level. workerCount holds the number of reserved slots, the
 * workers set (guarded by lock) holds the Worker objects, and spec sets the limits. addWorker
 * reserves a slot by compare-and-set, then builds and starts a Worker, and gives the slot back
 * through removeWorker when the worker cannot start. When a worker's run loop ends, workerDone
 * drops it and starts a replacement if the group fell below its minimum.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class WorkerGroup {
    final int index;
    final AtomicInteger workerCount;
    final PriorityThreadPool2 pool;
    final PoolSpec spec;

    private final HashSet<Worker> workers;
    private final ReentrantLock lock;

    private int largestPoolSize;
    private long completedTaskCount;

    public WorkerGroup(PriorityThreadPool2 pool, int index, PoolSpec spec) {
        this.pool = pool;
        this.index = index;
        this.spec = spec;
        this.workerCount = new AtomicInteger();
        this.workers = new HashSet<Worker>();
        this.lock = new ReentrantLock();
    }

    final boolean addWorker(PriorityRunnable firstTask, boolean core) {
        boolean workerStarted = false;
        retry:
        for (;;) {
            int wc = workerCount.get();
            int rs = pool.state.get();
            // Refuses new workers once the pool is shut down. The one exception is the SHUTDOWN
            // state, where a worker with no first task may still be added while the queue holds
            // work.
            if (rs > PriorityThreadPool2.RUNNING &&
                    (rs != PriorityThreadPool2.SHUTDOWN ||
                            firstTask != null || pool.queue.isEmpty())) {
                return false;
            }
            for (;;) {
                // Core requests stop at coreSize and others at maxSize. A failed CAS rereads the
                // count, and a change of state sends control back to the state check.
                if (wc >= (core ? spec.coreSize : spec.maxSize)) {
                    return false;
                }
                if (workerCount.compareAndSet(wc, wc + 1)) {
                    break retry;
                }
                wc = workerCount.get();
                if (pool.state.get() != rs) {
                    continue retry;
                }
            }
        }

        Worker worker = null;
        try {
            worker = new Worker(pool, this, firstTask);

            Thread thread = worker.thread;
            if (thread != null) {
                boolean added;
                lock.lock();
                try {
                    int rs = pool.state.get();

                    // The state is checked again under the lock, because shutdown may happen
                    // between reserving the slot and building the Worker.
                    if (rs > PriorityThreadPool2.RUNNING &&
                            (rs != PriorityThreadPool2.SHUTDOWN || firstTask != null)) {
                        added = false;
                    } else {
                        if (thread.isAlive()) {
                            throw new IllegalThreadStateException();
                        }
                        workers.add(worker);

                        int s = workers.size();
                        if (s > largestPoolSize) {
                            largestPoolSize = s;
                        }
                        added = true;
                    }
                } finally {
                    lock.unlock();
                }
                // The thread starts only after the lock is released.
                if (added) {
                    thread.start();
                    workerStarted = true;
                }
            }
        } finally {
            // Any failure after the slot was reserved gives the slot back. This covers a factory
            // that returns no thread and an exception while building the Worker.
            if (! workerStarted) {
                removeWorker(worker);
            }
        }
        return workerStarted;
    }

    /**
     * w is null when the Worker constructor itself failed; the count is decremented either way.
     */
    private void removeWorker(Worker w) {
        lock.lock();
        try {
            if (w != null) {
                workers.remove(w);
            }
            workerCount.decrementAndGet();
        } finally {
            lock.unlock();
        }
    }

    final void workerDone(Worker w, boolean completedAbruptly) {
        // An abrupt exit skipped the decrement in getTask, so it is done here.
        if (completedAbruptly) {
            workerCount.decrementAndGet();
        }

        lock.lock();
        try {
            completedTaskCount += w.completedTasks;
            workers.remove(w);
        } finally {
            lock.unlock();
        }

        if (!completedAbruptly) {
            // Example: with coreSize 3, no core timeout and a count of 2 after an exit, min is 3,
            // so a replacement worker is added. With core timeout, min is 0, or 1 if this level
            // still has a queued task.
            int min = spec.allowCoreTimeout ? 0 : spec.coreSize;
            if (min == 0 && pool.queue.peekAtLevel(index) != null) {
                min = 1;
            }
            if (workerCount.get() >= min) {
                return;
            }
        }
        // Also reached after every abrupt exit, which replaces the failed worker.
        addWorker(null, false);
    }
}
