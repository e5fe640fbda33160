/*
 * Keeps the queue's elements as a binary heap in an array, where the parent of index k is at (k -
 * 1) >>> 1 and the least element sits at index 0. insert sifts a new element up and removeHead
 * sifts the last element down after taking the head. grow enlarges the array. Ordering uses the
 * comparator when one is set, otherwise each element's Comparable. size and iterator take the lock
 * themselves. put, the timed offer and drainTo delegate to the offer and poll that subclasses
 * supply.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The unbounded binary heap (least element first) under one lock that the level queues share.
 * Subclasses add the blocking take, poll and offer; the heap methods expect the lock held.
 */
public abstract class AbstractLevelQueue<E> extends AbstractQueue<E> implements BlockingQueue<E> {

    protected final ReentrantLock lock = new ReentrantLock();
    /**
     * Starts with 11 slots; every slot at index size or beyond is null.
     */
    protected Object[] elements = new Object[11];
    protected int size;
    protected Comparator<? super E> comparator;

    /**
     * Makes room for at least one more element.
     */
    protected final void grow(Object[] array, int oldCapacity) {
        // Small arrays roughly double and larger ones grow by half: 11 becomes 24, and 64 becomes
        // 96.
        int newCapacity = oldCapacity + (oldCapacity < 64 ? oldCapacity + 2 : oldCapacity >> 1);
        // Copies only while array is still the live elements array, so a caller holding an older
        // array cannot overwrite a newer one.
        if (elements == array) {
            elements = Arrays.copyOf(array, newCapacity);
        }
    }

    /**
     * Puts x at index k and sifts it up by its natural order.
     */
    protected final void insert(int k, E x, Object[] array) {
        // Without a comparator, an element that does not implement Comparable throws
        // ClassCastException here.
        Comparable<? super E> key = (Comparable<? super E>) x;
        while (k > 0) {
            int parent = (k - 1) >>> 1;
            Object e = array[parent];
            // Moves parents down while x is smaller. Ties stop the climb, so x stays below equal
            // elements already present.
            if (key.compareTo((E) e) >= 0) {
                break;
            }
            array[k] = e;
            k = parent;
        }
        array[k] = key;
    }

    protected final void insert(int k, E x, Object[] array, Comparator<? super E> cmp) {
        while (k > 0) {
            int parent = (k - 1) >>> 1;
            Object e = array[parent];
            if (cmp.compare(x, (E) e) >= 0) {
                break;
            }
            array[k] = e;
            k = parent;
        }
        array[k] = x;
    }

    /**
     * Removes and returns the least element, or null if the heap is empty.
     */
    protected final E removeHead() {
        int n = size - 1;
        if (n < 0) {
            return null;
        }
        Object[] array = elements;
        E result = (E) array[0];
        E last = (E) array[n];
        array[n] = null;
        size = n;
        int k = 0;
        // Only indexes below half have a child. For example, n = 5 remaining elements means
        // indexes 0 and 1 have children and 2 to 4 are leaves.
        int half = n >>> 1;
        while (k < half) {
            int child = (k << 1) + 1;
            Object c = array[child];
            int right = child + 1;
            // Picks the smaller of the two children; the right child exists only if its index is
            // below n.
            if (right < n && compare((E) c, (E) array[right]) > 0) {
                c = array[child = right];
            }
            if (compare(last, (E) c) <= 0) {
                break;
            }
            array[k] = c;
            k = child;
        }
        // With n = 0 the heap is now empty and last was the removed head itself, so nothing is put
        // back.
        if (n > 0) {
            array[k] = last;
        }
        return result;
    }

    private int compare(E a, E b) {
        return comparator != null ? comparator.compare(a, b) : ((Comparable<? super E>) a).compareTo(b);
    }

    @Override
    public int size() {
        lock.lock();
        try {
            return size;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Iterates over a snapshot taken under the lock, in heap order.
     */
    @Override
    public Iterator<E> iterator() {
        lock.lock();
        try {
            return Arrays.asList((E[]) Arrays.copyOf(elements, size)).iterator();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void put(E e) {
        offer(e);
    }

    @Override
    public boolean offer(E e, long timeout, TimeUnit unit) {
        return offer(e);
    }

    @Override
    public int remainingCapacity() {
        // The heap is unbounded, so put and the timed offer never wait.
        return Integer.MAX_VALUE;
    }

    @Override
    public int drainTo(Collection<? super E> c) {
        return drainTo(c, Integer.MAX_VALUE);
    }

    @Override
    public int drainTo(Collection<? super E> c, int maxElements) {
        // Draining a queue into itself would keep refilling it; BlockingQueue requires
        // IllegalArgumentException here.
        if (c == this) {
            throw new IllegalArgumentException();
        }
        int n = 0;
        E e;
        while (n < maxElements && (e = poll()) != null) {
            c.add(e);
            n++;
        }
        return n;
    }
}
