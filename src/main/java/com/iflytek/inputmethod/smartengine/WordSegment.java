package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.List;

/**
 * One recognized word position with its candidate words, best first.
 */
public class WordSegment {
    public int begin;
    /**
     * Where the first candidate starts in the packet's text.
     */
    public int offset;
    public List<CandidateWord> candidates = new ArrayList<>();
}
