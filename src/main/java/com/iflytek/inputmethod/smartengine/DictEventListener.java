/*
 * Callback receiving a dictionary event code with a path, extra text and a result code.
 */
package com.iflytek.inputmethod.smartengine;

public interface DictEventListener {
    void onDictEvent(int event, String path, String extra, int code);
}
