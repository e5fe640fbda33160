/*
 * Passes throwables to one globally set ThrowableCatcher, and drops reports while no handler is
 * set.
 */
package com.iflytek.inputmethod.smartengine;

public final class ErrorReporter {
    public static ThrowableCatcher handler;

    public static void report(Throwable t) {
        if (handler == null) {
            return;
        }
        handler.catchThrowable(t);
    }
}
