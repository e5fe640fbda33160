/*
 * Read-only view of a candidate: its word text and its attribute record.
 */
package com.iflytek.inputmethod.smartengine;

public interface Candidate {
    WordAttributes getAttributes();

    String getWord();
}
