/*
 * Receives focus index changes, and range changes with both the old and the new bounds.
 */
package com.iflytek.inputmethod.smartengine;

public interface SelectionListener {
    void onFocusChanged(int index);

    void onRangeChanged(int oldStart, int oldEnd, int newStart, int newEnd);
}
