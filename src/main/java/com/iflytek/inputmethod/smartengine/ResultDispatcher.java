/*
 * Declares delivering an event code and hit flag to a result listener.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 结果分发
 *
 */
public interface ResultDispatcher {
    void dispatch(int eventCode, boolean hit, ResultListener2 listener);
}
