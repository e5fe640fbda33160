/*
 * Mutable record of a word with its pinyin, frequency, type and long timestamp.
 */
package com.iflytek.inputmethod.smartengine;

public final class WordResult {
    public String word;
    public String pinyin;
    public int frequency;
    public int type;
    public long timestamp;
}
