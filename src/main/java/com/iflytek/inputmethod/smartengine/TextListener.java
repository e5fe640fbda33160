/*
 * Callback receiving a piece of text and a phrase flag.
 */
package com.iflytek.inputmethod.smartengine;

public interface TextListener {
    /**
     * @param text     文字
     */
    void onText(String text, boolean isPhrase);
}
