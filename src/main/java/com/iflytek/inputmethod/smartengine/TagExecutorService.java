/*
 * Wraps an executor so each command can carry an extra value and be limited by tag. Untagged
 * commands go straight to dispatchTask, which hands them to the TaskDispatcher or, without one, to
 * the wrapped executor. Tagged commands share one TagQueue per tag: at most the tag's limit run at
 * once, later ones wait, and each finishing wrapper starts the next. Shutdown drops the tag
 * queues, and shutdownNow also returns their waiting commands.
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

public final class TagExecutorService<T> extends DelegatingExecutorService implements TaggedExecutorService<T> {

    private TaskDispatcher<T> dispatcher;
    /**
     * Guarded by queueLock: lookups take the read lock, while adding a tag or clearing on shutdown
     * takes the write lock.
     */
    private Map<String, TagQueue<T>> queues = new HashMap<>();
    private ReadWriteLock queueLock = new ReentrantReadWriteLock();

    public TagExecutorService(ExecutorService service, TaskDispatcher<T> dispatcher) {
        super(service);
        this.dispatcher = dispatcher;
    }

    public final void execute(Runnable command) {
        checkNotNull(command);
        this.dispatchTask(command, null);
    }

    public final void executeTagged(Runnable command, T extra) {
        checkNotNull(command);
        this.dispatchTask(command, extra);
    }

    // runs at most 'limit' tasks of the same tag at once, the rest wait in the tag's queue
    public final void executeWithKey(Runnable command, String tag, int limit, T extra) {
        checkNotNull(command);
        // After shutdown the command is dropped without an exception.
        if(!this.isShutdown())
            if (tag == null || tag.isEmpty()) {
                this.dispatchTask(command, extra);
            } else {
                // The tag's queue is created even for a limit of 0 or less; a later call for the
                // tag with a different limit throws IllegalArgumentException.
                TagQueue<T> queue = this.getOrCreateQueue(tag, limit);
                if (limit <= 0)
                    this.dispatchTask(command, extra);
                else {
                    Runnable task = null;
                    T taskExtra = null;
                    queue.lock.lock();
                    try {
                        // When a slot is free but commands already wait, the new one joins the
                        // back and the oldest runs instead, keeping each tag first in, first out.
                        if(queue.running < queue.maxConcurrency) {
                            ++queue.running;
                            Pair<TagQueue<T>.QueuedTask, T> pair = queue.pending.poll();
                            if(pair != null) {
                                queue.pending.offer(new Pair(queue.new QueuedTask(command), extra));
                                task = pair.first;
                                taskExtra = pair.second;
                            } else {
                                task = queue.new QueuedTask(command);
                                taskExtra = extra;
                            }
                        } else {
                            queue.pending.offer(new Pair(queue.new QueuedTask(command), extra));
                        }
                    } finally {
                        queue.lock.unlock();
                    }

                    // Dispatched after the tag lock is released, so the dispatcher runs without
                    // holding it.
                    if(task != null)
                        queue.service.dispatchTask(task, taskExtra);
                }
            }
    }

    /**
     * Rechecked under the write lock so two racing callers for a new tag end up with the same
     * queue.
     */
    private TagQueue<T> getOrCreateQueue(String tag, int limit) {
        TagQueue<T> queue;
        Lock readLock = this.queueLock.readLock();
        readLock.lock();
        try {
            queue = this.queues.get(tag);
        } finally {
            readLock.unlock();
        }

        if(queue != null) {
            checkLimit(queue, limit);
        } else {
            Lock writeLock = this.queueLock.writeLock();
            writeLock.lock();
            try {
                queue = this.queues.get(tag);
                if(queue != null) {
                    checkLimit(queue, limit);
                } else {
                    queue = new TagQueue<T>(this, limit);
                    this.queues.put(tag, queue);
                }
            } finally {
                writeLock.unlock();
            }
        }

        return queue;
    }

    private static void checkNotNull(Runnable command) {
        if(command == null) throw new NullPointerException();
    }

    private static void checkLimit(TagQueue queue, int limit) {
        if(queue != null && limit != queue.maxConcurrency) throw new IllegalArgumentException();
    }

    final void dispatchTask(Runnable task, T extra) {
        if(!this.isShutdown())
            if (this.dispatcher != null) {
                // The dispatcher receives the wrapped executor and decides how the task runs with
                // its extra value.
                this.dispatcher.dispatch(this.delegate, task, extra);
            } else {
                this.delegate.execute(task);
            }

    }

    public final void shutdown() {
        this.delegate.shutdown();
        Lock writeLock = this.queueLock.writeLock();
        writeLock.lock();
        try {
            this.queues.clear();
        } finally {
            writeLock.unlock();
        }

    }

    public final List<Runnable> shutdownNow() {
        // Each tag's waiting commands are appended as the original runnables, not their wrappers.
        List<Runnable> tasks = this.delegate.shutdownNow();
        Lock writeLock = this.queueLock.writeLock();
        writeLock.lock();
        try {
            for (TagQueue<T> queue : this.queues.values()) {
                tasks.addAll(queue.pendingTasks());
            }

            this.queues.clear();
        } finally {
            writeLock.unlock();
        }

        return tasks;
    }
}
