/*
 * Listener for engine start, stop, error codes, text and results, plus an activity query.
 */
package com.iflytek.inputmethod.smartengine;

public interface EngineStateListener2 {

    void onErrorCode(int code);

    void onStart();

    void onStop();

    void onText(String text);

    boolean isActive();

    void onResult(Object result, boolean isFinal);
}
