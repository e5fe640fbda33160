/*
 * Holds a word string and its integer frequency in mutable public fields.
 */
package com.iflytek.inputmethod.smartengine;

public final class WordEntry {
    public String word;
    public int frequency;
}
