/*
 * Integer constants for the two candidate kinds, single word (1) and phrase (2); TextCandidate
 * starts with the word kind.
 */
package com.iflytek.inputmethod.smartengine;

public final class CandidateType {
    public static final int KIND_PHRASE = 2;
    public static final int KIND_WORD = 1;
    private static final int[] VALUES = new int[]{KIND_WORD, KIND_PHRASE};

    protected CandidateType() {
    }
}
