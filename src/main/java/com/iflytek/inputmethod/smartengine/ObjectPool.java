/*
 * Reuses PoolItem objects under one lock. acquire takes the most recently released item, or calls
 * create when the pool is empty, and clears its recycled mark. release recycles an item and pushes
 * it to the front until getMaxSize items are held.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.LinkedList;

public abstract class ObjectPool<O extends PoolItem> {
    private Object lock = new Object();
    private LinkedList<O> pool = new LinkedList();
    private int poolSize = 0;

    protected abstract O create();

    protected abstract int getMaxSize();

    public O acquire() {
        O obtain;
        synchronized (this.lock) {
            if (this.poolSize > 0) {
                this.poolSize--;
                obtain = this.pool.removeFirst();
                obtain.recycled = false;
            } else {
                obtain = create();
                obtain.recycled = false;
            }
        }
        return obtain;
    }

    /**
     * When the pool is full the object is dropped without being recycled. An item already marked
     * recycled is ignored, so releasing it twice does not store it twice.
     */
    public void release(O obj) {
        synchronized (this.lock) {
            if (this.poolSize >= getMaxSize()) {
                return;
            }
            if (obj != null) {
                if (!obj.recycled) {
                    obj.recycle();
                    this.pool.addFirst(obj);
                    this.poolSize++;
                }
            }
        }
    }

    /**
     * Drops the pooled items without recycling them again; items already handed out are not
     * affected.
     */
    public final void clear() {
        synchronized (this.lock) {
            this.poolSize = 0;
            this.pool.clear();
        }
    }
}
