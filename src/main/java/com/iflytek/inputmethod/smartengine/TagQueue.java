/*
 * Per-tag state for TagExecutorService: a first-in, first-out queue of waiting commands with their
 * extra values, and a running count, both changed under lock. Each dispatched command is wrapped
 * in QueuedTask, whose completion frees its slot and dispatches the next waiting command.
 */
package com.iflytek.inputmethod.smartengine;

import android.util.Pair;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

public final class TagQueue<T> {
    Queue<Pair<QueuedTask, T>> pending;
    ReentrantLock lock;
    final TagExecutorService<T> service;
    final int maxConcurrency;
    volatile int running;

    public TagQueue(TagExecutorService<T> service, int limit) {
        this.running = 0;
        this.service = service;
        this.maxConcurrency = limit;
        this.lock = new ReentrantLock();
        this.pending = new ArrayDeque<>(5);
    }

    /**
     * Returns a new list of the original runnables, not the QueuedTask wrappers.
     */
    public final synchronized List<Runnable> pendingTasks() {
        List<Runnable> tasks = new ArrayList<>();
        this.lock.lock();

        try {
            for (Pair<QueuedTask, T> entry : this.pending) {
                tasks.add(entry.first.task);
            }
        } finally {
            this.lock.unlock();
        }

        return tasks;
    }

    final class QueuedTask implements Runnable {
        private Runnable task;

        public QueuedTask(Runnable delegate) {
            this.task = delegate;
        }

        public final void run() {
            // The finally releases the slot even if the command throws.
            try {
                this.task.run();
            } finally {
                // release this slot and start the next waiting task of the tag, if any
                Pair<Runnable, T> pair = null;
                lock.lock();
                try {
                    if(running <= 0) throw new IllegalAccessError();
                    --running;
                    if(running < maxConcurrency) {
                        pair = (Pair)pending.poll();
                        // The freed slot is reserved for the next command before unlocking, so
                        // running stays within the limit.
                        if(pair != null) ++running;
                    }
                } finally {
                    lock.unlock();
                }

                if(pair != null)
                    TagQueue.this.service.dispatchTask(pair.first, pair.second);
            }
        }
    }
}
