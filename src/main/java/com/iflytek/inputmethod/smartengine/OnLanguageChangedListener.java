/*
 * Callback that a language row invokes after every click on it.
 */
package com.iflytek.inputmethod.smartengine;

public interface OnLanguageChangedListener {
    /**
     * 切换语言回调
     */
    void onLanguageChanged();
}
