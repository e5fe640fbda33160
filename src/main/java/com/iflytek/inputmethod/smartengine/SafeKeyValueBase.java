/*
 * Minimal contract for the safe key-value stores: raw write, freeze, and entry iteration.
 */
package com.iflytek.inputmethod.smartengine;

abstract class SafeKeyValueBase<K, V> {
    protected abstract boolean putInternal(K key, V value);

    protected abstract void freeze();

    protected abstract boolean forEachEntry(EntryVisitor<K, V> visitor);
}
