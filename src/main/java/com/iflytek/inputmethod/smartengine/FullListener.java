/*
 * Callback that StorageController fires when a put could not be written to the file.
 */
package com.iflytek.inputmethod.smartengine;

public interface FullListener {
    void onFull();
}
