/*
 * Runnable posted to a store's background handler when a flush could not take the file lock; it
 * writes through the owner's cache, then clears syncPending so later flushes can start.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 延迟写入
 */
final class PendingWrite implements Runnable {

    final AbstractSafeKeyValue owner;
    final Object key;
    final Object value;

    PendingWrite(AbstractSafeKeyValue owner, Object key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        this.owner.cache.putSynchronized(this.key, this.value);
        this.owner.syncPending.set(false);
    }
}
