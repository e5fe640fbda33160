/*
 * Declares adding and removing listeners for extracted-text changes.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 光标manager
 *
 */
public interface ExtractedTextManager {
    void register(final ExtractedTextListener instance);

    void unregister(final ExtractedTextListener instance);
}
