/*
 * Base for pooled objects; recycle sets the flag before the subclass clears its own fields.
 */
package com.iflytek.inputmethod.smartengine;

public abstract class PoolItem {
    volatile boolean recycled;

    protected abstract void onRecycle();

    final void recycle() {
        this.recycled = true;
        onRecycle();
    }
}
