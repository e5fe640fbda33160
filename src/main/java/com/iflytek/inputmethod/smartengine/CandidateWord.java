package com.iflytek.inputmethod.smartengine;

/**
 * A candidate word and its score.
 */
public class CandidateWord {
    public String word;
    public int score;
}
