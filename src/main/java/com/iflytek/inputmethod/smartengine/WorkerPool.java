/*
 * Tracks the workers serving one level of a PriorityThreadPool. tryStartWorker reserves a place in
 * workerCount by CAS, creates a PoolWorker, registers it under the lock and starts its thread,
 * undoing the reservation if the start does not happen. When a worker ends, onWorkerExit adds its
 * completed count to the total, removes it, and may start a replacement.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class WorkerPool {

    /**
     * Guarded by lock, as are peakWorkers and completedTasks; workerCount is incremented before a
     * worker joins this set.
     */
    private final HashSet<PoolWorker> workers;
    private int peakWorkers;
    private long completedTasks;

    final PoolConfig config;
    final PriorityThreadPool owner;
    final int index;

    /**
     * Decremented by PoolWorker.takeTask on normal exit, otherwise by removeWorker or
     * onWorkerExit.
     */
    final AtomicInteger workerCount;
    private final ReentrantLock lock;

    public WorkerPool(PriorityThreadPool owner, int index, PoolConfig config) {
        this.owner = owner;
        this.index = index;
        this.config = config;
        this.workerCount = new AtomicInteger();
        this.workers = new HashSet<>();
        this.lock = new ReentrantLock();
    }

    final boolean tryStartWorker(PriorityTask task, boolean core) {
        boolean success = false;

        startThread:
        while (true) {
            int count = this.workerCount.get();
            int stateGot = this.owner.shutdownState.get();
            // no new workers once shut down, except to drain a non-empty queue
            if (stateGot > 0 && (stateGot != 1 || task != null || this.owner.overflowQueue.isEmpty()))
                break;

            // The bound is the core size for core starts, the maximum otherwise; once reached,
            // false is returned.
            while(count < (core ? this.config.corePoolSize : this.config.maxPoolSize)) {
                if (this.workerCount.compareAndSet(count, count + 1)) {
                    PoolWorker worker = null;

                    try {
                        worker = new PoolWorker(this.owner, this, task);
                        Thread thread = worker.thread;

                        if (thread != null) {
                            boolean added = false;
                            this.lock.lock();

                            try {
                                int lv = this.owner.shutdownState.get();
                                // Rechecked under the lock because shutdown may have begun since
                                // the reservation; in state 1 only workers without a first task
                                // may join.
                                if (lv <= 0 || lv == 1 && task == null) {
                                    if (thread.isAlive())
                                        throw new IllegalThreadStateException();
                                    this.workers.add(worker);
                                    int s = this.workers.size();
                                    if (s > this.peakWorkers)
                                        this.peakWorkers = s;
                                    added = true;
                                }
                            } finally {
                                this.lock.unlock();
                            }

                            if (added) {
                                thread.start();
                                success = true;
                            }
                        }

                        // Leaves both loops whether or not the thread started; a null thread or
                        // refused registration is undone in the finally.
                        break startThread;
                    } finally {
                        // Also runs when the constructor or thread factory throws, with a null
                        // worker, so the count is still restored.
                        if (!success)
                            this.removeWorker(worker);
                    }
                }

                count = this.workerCount.get();
                int ls = this.owner.shutdownState.get();
                // A changed run state sends control back to the shutdown check; otherwise the CAS
                // is retried with the fresh count.
                if (ls != stateGot)
                    continue startThread;
            }
            break;
        }
        return success;
    }

    private void removeWorker(PoolWorker worker) {
        this.lock.lock();

        try {
            if (worker != null)
                this.workers.remove(worker);
            this.workerCount.decrementAndGet();
        } finally {
            this.lock.unlock();
        }

    }

    final void onWorkerExit(PoolWorker worker, boolean abrupt) {
        // A normal exit already decremented the count in takeTask.
        if (abrupt)
            this.workerCount.decrementAndGet();

        this.lock.lock();

        try {
            this.completedTasks += worker.completed;
            this.workers.remove(worker);
        } finally {
            this.lock.unlock();
        }

        if (!abrupt) {
            int min;
            // With core timeout allowed the minimum is zero, otherwise the core size.
            if (this.config.allowCoreTimeout) {
                min = 0;
            } else {
                min = this.config.corePoolSize;
            }
            // keep at least one worker while tasks for this level are pending
            if (min == 0 && this.owner.overflowQueue.peekLevel(index) != null)
                min = 1;

            if (this.workerCount.get() < min)
                this.tryStartWorker(null, false);
        } else {
            // A worker ended by a throwing task is always replaced.
            this.tryStartWorker(null, false);
        }
    }
}
