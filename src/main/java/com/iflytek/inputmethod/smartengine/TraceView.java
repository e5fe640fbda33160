/*
 * Touch surface for traces that draws onto a canvas, handles and intercepts touch events, and can
 * be cleared.
 */
package com.iflytek.inputmethod.smartengine;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface TraceView {
    public void draw(Canvas canvas);
    public boolean onTouchEvent(MotionEvent event);
    public void clear();
    public boolean onInterceptTouchEvent(MotionEvent event);
}
