/*
 * Combines touch routing and touch-mode queries with access to the current panel and swipe
 * handling.
 */
package com.iflytek.inputmethod.smartengine;

public interface InputViewManager extends TouchProvider, TouchModeController {
    BasePanel getCurrentPanel();

    boolean onGestureScroll(int direction);
}
