package com.iflytek.inputmethod.smartengine;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Draws the handwriting trace: it takes the touches of the strokes, draws them and clears them,
 * and tells its listener when the trace shows or goes.
 */
public interface GestureView {
    boolean handleTouch(MotionEvent event);

    void drawContent(Canvas canvas);

    void clearTrace();

    void release();

    void setSize(int width, int height);

    void setEnabled(int mode, boolean enabled);

    void setViewListener(VisibilityListener listener);

    void setOffset(int strokeWidth, int color);
}
