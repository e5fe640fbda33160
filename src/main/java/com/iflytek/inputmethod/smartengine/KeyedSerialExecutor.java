/*
 * Runs tasks on a wrapped executor and keeps tasks that share a non-empty key in a per-key
 * ThrottledExecutor. At most its maxConcurrent of those tasks are launched at once, and the rest
 * wait in its pending queue. getSerialQueue finds or creates the queue for a key, and
 * executeWithKey either launches the task through that queue or parks it. Unkeyed tasks go through
 * dispatch, which uses the TaskDispatcher2 when one is set. queuesLock guards only the key map,
 * while each queue's running count and pending list are guarded by that queue's own lock.
 */
package com.iflytek.inputmethod.smartengine;

import android.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class KeyedSerialExecutor<T> extends DelegatingExecutorService2 implements KeyedExecutorService<T> {

    private Map<String, ThrottledExecutor<T>> serialQueues;
    private ReadWriteLock queuesLock;

    private TaskDispatcher2<T> dispatcher;

    public KeyedSerialExecutor(ExecutorService executorService, TaskDispatcher2<T> dispatcher) {
        super(executorService);
        this.serialQueues = new HashMap<String, ThrottledExecutor<T>>();
        this.queuesLock = new ReentrantReadWriteLock();
        this.dispatcher = dispatcher;
    }

    @Override
    public final void execute(Runnable runnable) {
        checkNotNull(runnable);
        dispatch(runnable, null);
    }

    @Override
    public final void executeWithKey(Runnable runnable, String key) {
        checkNotNull(runnable);
        if (isShutdown()) {
            return;
        }
        if (key.isEmpty()) {
            dispatch(runnable, null);
            return;
        }
        ThrottledExecutor<T> serialQueue = getSerialQueue(key);
        Runnable launch = null;
        T arg = null;
        serialQueue.lock.lock();
        try {
            // With a free slot, the slot is taken at once. If older tasks are already pending, the
            // new task goes to the tail and the oldest one is launched instead, so tasks under one
            // key start in submission order.
            if (serialQueue.running < serialQueue.maxConcurrent) {
                ++ serialQueue.running;
                Pair<ThrottledExecutor<T>.ReleasingTask, T> next = serialQueue.pending.poll();
                if (next != null) {
                    serialQueue.pending.offer(new Pair(serialQueue.new ReleasingTask(runnable),
                            null));
                    launch = next.first;
                    arg = next.second;
                } else {
                    launch = serialQueue.new ReleasingTask(runnable);
                    arg = null;
                }
            } else {

                // With no free slot, the task waits in pending with a null argument.
                serialQueue.pending.offer(new Pair(serialQueue.new ReleasingTask(runnable),
                        null));
            }
        } finally {
            serialQueue.lock.unlock();
        }
        // The launch happens after the queue lock is released, so dispatching never runs while
        // that lock is held.
        if (launch != null) {
            serialQueue.executor.dispatch(launch, arg);
        }
    }

    /**
     * Looks the key up under the read lock and takes the write lock only on a miss. It then checks
     * again before creating the queue, so two threads that miss at the same time still share one
     * queue for the key.
     */
    private ThrottledExecutor<T> getSerialQueue(String key) {
        ThrottledExecutor<T> serialQueue;

        ReadWriteLock readWriteLock = queuesLock;
        Lock readLock = readWriteLock.readLock();
        readLock.lock();
        try {
            serialQueue = serialQueues.get(key);
        } finally {
            readLock.unlock();
        }
        if (serialQueue != null) {
            checkQueueIdle(serialQueue);
        } else {
            ReadWriteLock readWriteLock2 = queuesLock;
            Lock writeLock = readWriteLock2.writeLock();
            writeLock.lock();
            try {
                serialQueue = serialQueues.get(key);
                if (serialQueue != null) {
                    checkQueueIdle(serialQueue);
                } else {
                    serialQueue = new ThrottledExecutor<T>(this);
                    serialQueues.put(key, serialQueue);
                }
            } finally {
                writeLock.unlock();
            }
        }
        return serialQueue;
    }

    private static void checkNotNull(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException();
        }
    }

    /**
     * A queue found in the map must have a maxConcurrent of exactly 1, or IllegalArgumentException
     * is thrown. Newly created queues skip this check.
     */
    private static void checkQueueIdle(ThrottledExecutor serialQueue) {
        if (serialQueue != null &&
                1 != serialQueue.maxConcurrent) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Drops the task silently once shut down. Otherwise it hands the task and its argument to the
     * dispatcher, or calls plain execute on the delegate when no dispatcher is set.
     */
    final void dispatch(Runnable runnable, T arg) {
        if (isShutdown()) {
            return;
        }
        if (dispatcher != null) {
            dispatcher.dispatch(delegate, runnable, arg);
        } else {
            delegate.execute(runnable);
        }
    }

    @Override
    public final void shutdown() {
        delegate.shutdown();
        Lock writeLock = queuesLock.writeLock();
        writeLock.lock();
        try {
            serialQueues.clear();
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public final List<Runnable> shutdownNow() {
        // Each per-key queue's pending tasks are appended to the list the delegate returns, and
        // only then is the map cleared.
        List<Runnable> pending = delegate.shutdownNow();

        Lock writeLock = queuesLock.writeLock();
        writeLock.lock();
        try {
            for (ThrottledExecutor<T> serialQueue : serialQueues.values()) {
                pending.addAll(serialQueue.getPendingTasks());
            }
            serialQueues.clear();
        } finally {
            writeLock.unlock();
        }
        return pending;
    }
}
