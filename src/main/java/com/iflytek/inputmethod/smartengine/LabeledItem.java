/*
 * Exposes the composing text and whether that text is empty.
 */
package com.iflytek.inputmethod.smartengine;

public interface LabeledItem {
    String getComposingText();

    boolean isTextEmpty();
}
