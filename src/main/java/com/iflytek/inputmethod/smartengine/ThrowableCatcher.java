/*
 * Sink that ErrorReporter passes reported throwables to.
 */
package com.iflytek.inputmethod.smartengine;

public interface ThrowableCatcher {
    void catchThrowable(Throwable t);
}
