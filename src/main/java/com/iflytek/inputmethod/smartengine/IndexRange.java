/*
 * Start and end indices of a range.
 */
package com.iflytek.inputmethod.smartengine;

public interface IndexRange {
    int getEnd();

    int getStart();
}
