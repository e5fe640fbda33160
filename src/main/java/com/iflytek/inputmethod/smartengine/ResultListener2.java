/*
 * Declares receiving keyboard state flags, a hit flag and the matching panel.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 结果监听
 *
 */
public interface ResultListener2 {
    void onResult(int keyboardStateFlags, boolean hit, BasePanel panel);
}
