/*
 * Callback that receives one stored record as raw key and value bytes.
 */
package com.iflytek.inputmethod.smartengine;

public interface EntryListener {
    void onEntry(byte[] key, byte[] value);
}
