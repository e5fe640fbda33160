/*
 * Plain candidate that holds only a word. Its attribute record starts zeroed, and its kind field
 * starts as CandidateType.KIND_WORD.
 */
package com.iflytek.inputmethod.smartengine;

public final class TextCandidate implements Candidate {
    private WordAttributes attributes = new WordAttributes();
    private int type = CandidateType.KIND_WORD;
    public String word;

    public final WordAttributes getAttributes() {
        return this.attributes;
    }

    public final String getWord() {
        return this.word;
    }
}
