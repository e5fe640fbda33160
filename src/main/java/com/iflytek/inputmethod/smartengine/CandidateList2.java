package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a url recognition: one item per recognized line.
 */
public class CandidateList2 {
    public int status;
    public List<UrlItem> items = new ArrayList<>();
}
