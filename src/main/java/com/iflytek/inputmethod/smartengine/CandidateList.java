/*
 * Indexed candidate list with a cursor, a selected index and a per-index lock state, on top of the
 * composing text from LabeledItem.
 */
package com.iflytek.inputmethod.smartengine;

public interface CandidateList extends LabeledItem {
    Candidate getCandidate(int index);

    int getCount();

    int getCursor();

    int getSelectedIndex();

    String getWordAt(int index);

    boolean isLocked(int index);
}
