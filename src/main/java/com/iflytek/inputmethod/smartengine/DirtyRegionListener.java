/*
 * Callback interface through which a drawing surface reports invalidated, partly updated or
 * cleared regions, and asks that a parent not intercept touches.
 */
package com.iflytek.inputmethod.smartengine;

import android.graphics.Rect;

public interface DirtyRegionListener {
    public void onInvalidateArea(Rect r);
    public void onInvalidate(Rect r);
    public void onPartialUpdate(Rect r);
    public void onClear();
    void requestDisallowInterceptTouchEvent(boolean disallowIntercept);
}
