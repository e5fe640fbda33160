/*
 * Callback handed to forEachEntry, called with a key and its value.
 */
package com.iflytek.inputmethod.smartengine;

public interface EntryVisitor<K, V> {
    boolean visit(K key, V value);
}
