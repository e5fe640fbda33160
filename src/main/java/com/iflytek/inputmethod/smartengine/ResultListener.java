/*
 * Receives reset and update notifications, each update carrying a code and two integers.
 */
package com.iflytek.inputmethod.smartengine;

public interface ResultListener {
    void onReset();

    void onUpdate(int what, int arg1, int arg2);
}
