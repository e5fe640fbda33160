/*
 * Blocking queue of leveled elements, guarded by one inherited lock with one condition per level.
 * Elements are inserted into an inherited array, using the comparator when one is set. A consumer
 * working at level L may remove the head at index 0 only when the head's level is at least L, so
 * level 0 accepts anything and higher levels only higher-level work. Each level also has a small
 * hand-off queue, filled by offerLevel only while that level has more blocked takers than queued
 * items. The plain take, poll and peek act as level 0.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class LevelQueue<E extends Prioritized> extends AbstractLevelQueue<E> implements LevelBlockingQueue<E> {
    private int levelCount;
    private Condition[] conditions;
    /**
     * Per-level count of threads blocked in takeAt or pollAt; offerAt reads it to decide whether a
     * hand-off has a receiver.
     */
    private int[] waiting;
    private Queue<E>[] queues;

    public final E takeLevel(int level) throws InterruptedException {
        return this.takeAt(level);
    }

    public final E pollLevel(int level, long timeout, TimeUnit unit) throws InterruptedException {
        return this.pollAt(level, timeout, unit);
    }

    public final boolean offerLevel(E element, int level) {
        return this.offerAt(element, level);
    }

    public final E peekLevel(int level) {
        return this.peekAt(level);
    }

    public final boolean offer(E element) {
        return this.enqueue(element);
    }

    public final E peek() {
        return this.peekAt(0);
    }

    public final E poll() {
        return this.pollHead();
    }

    public final E poll(long timeout, TimeUnit unit) throws InterruptedException {
        return this.pollAt(0, timeout, unit);
    }

    public final E take() throws InterruptedException {
        return this.takeAt(0);
    }

    public LevelQueue(int levelCount) {
        // Zero levels is accepted, but then checkLevel rejects every level, so offer, take and
        // poll all throw.
        if(levelCount < 0) throw new IllegalArgumentException();
        this.levelCount = levelCount;
        this.conditions = new Condition[this.levelCount];

        int index;
        for(index = 0; index < this.levelCount; ++index) {
            this.conditions[index] = this.lock.newCondition();
        }

        this.waiting = new int[this.levelCount];
        this.queues = new ArrayDeque[this.levelCount];
        for(index = 0; index < this.levelCount; ++index) {
            this.queues[index] = new ArrayDeque<>(2);
        }
    }

    private E takeAt(int level) throws InterruptedException {
        this.checkLevel(level);
        ReentrantLock lock = this.lock;
        lock.lockInterruptibly();

        try {
            // Counted as a waiter before the first attempt so offerAt can route a hand-off here;
            // the finally undoes it on return, timeout or interruption.
            ++this.waiting[level];
            while (true) {
                E e = this.pollFromLevel(level);
                if (e != null) {
                    return e;
                }
                // Woken by enqueue for every level up to the new element's level and by offerAt
                // for this level; the loop rechecks because another taker may get the element
                // first.
                this.conditions[level].await();
            }
        } finally {
            --this.waiting[level];
            lock.unlock();
        }
    }

    private E pollHead() {
        this.checkLevel(0);
        ReentrantLock lock = this.lock;
        lock.lock();

        try {
            return this.pollFromLevel(0);
        } finally {
            lock.unlock();
        }
    }

    private E pollAt(int level, long timeout, TimeUnit unit) throws InterruptedException {
        this.checkLevel(level);
        // Converted once, since awaitNanos returns the time still left, so repeated wakeups stay
        // within the total timeout. A timeout of zero or less makes exactly one attempt.
        long overtime = unit.toNanos(timeout);
        ReentrantLock lock = this.lock;
        lock.lockInterruptibly();

        try {
            ++this.waiting[level];

            E p;
            while ((p = this.pollFromLevel(level)) == null && overtime > 0L) {
                overtime = this.conditions[level].awaitNanos(overtime);
            }

            return p;
        } finally {
            --this.waiting[level];
            lock.unlock();
        }
    }

    private E peekAt(int level) {
        ReentrantLock lock = this.lock;
        lock.lock();

        E p;
        try {
            // Looks only at the main array's head, never the hand-off queue. A head of level 1 is
            // seen by peeks at levels 0 and 1, not 2.
            if (this.size == 0) {
                p = null;
            } else {
                p = (E) this.elements[0];
                int headLevel = ((Prioritized) p).getLevel();
                if (level > headLevel) {
                    p = null;
                }
            }
        } finally {
            lock.unlock();
        }

        return p;
    }


    private boolean enqueue(E element) {
        if (element == null) throw new NullPointerException();

        int level = element.getLevel();
        this.checkLevel(level);
        ReentrantLock lock = this.lock;
        lock.lock();

        // The lock is taken once before the loop and held through growth; grow is repeated until
        // the array has a free slot.
        while(true) {
            int count = this.size;
            Object[] array = this.elements;
            int capacity = array.length;
            if(count >= capacity) {
                this.grow(array, capacity);
                continue;
            }

            try {
                if (this.comparator == null)
                    this.insert(count, element, array);
                else
                    this.insert(count, element, array, this.comparator);

                this.size = count + 1;

                // wake one waiter on every level that may take this element
                for(int id = 0; id <= level; ++id)
                    this.conditions[id].signal();
            } finally {
                lock.unlock();
            }

            return true;
        }
    }

    // hands the element straight to a taker already waiting on the given level
    private boolean offerAt(E element, int level) {
        if (element == null) throw new NullPointerException();

        this.checkLevel(level);
        // The element's own level is validated, but routing uses the level argument.
        this.checkLevel(element.getLevel());

        ReentrantLock lock = this.lock;
        lock.lock();

        try {
            // With 2 blocked takers and 1 item already queued, one more is accepted and the next
            // offer returns false. On false nothing is stored and the caller must place the
            // element elsewhere.
            int waiters = this.waiting[level];
            Queue<E> queue = this.queues[level];
            if (waiters > 0 && queue.size() < waiters) {
                queue.offer(element);
                this.conditions[level].signal();
                return true;
            }
        } finally {
            lock.unlock();
        }

        return false;
    }


    /**
     * Caller must hold the lock. Hand-off items come first; otherwise a head of level 2 can go to
     * takers at levels 0 to 2, but a level-3 taker gets null.
     */
    private E pollFromLevel(int level) {
        E p = this.queues[level].poll();
        if (p == null) {
            if (this.size <= 0) {
                p = null;
            } else {
                E head = (E) this.elements[0];
                int requestLevel = head.getLevel();
                if (level <= requestLevel) {
                    p = this.removeHead();
                } else {
                    p = null;
                }
            }
        }

        return p;
    }

    private void checkLevel(int level) {
        if (level < 0 || level >= this.levelCount) {
            throw new IllegalArgumentException("Level is " + this.levelCount + ", request is " + level);
        }
    }

}
