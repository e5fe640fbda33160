/*
 * Recognises edge swipes over a rectangle and reports their direction through
 * ModeListener.onSelected. handleTouch latches enabled at ACTION_DOWN and then feeds events to a
 * GestureDetector, whose onScroll recomputes swipeDirection from the down point to the current
 * point. On ACTION_UP a direction from 0 to 3 is reported, and ACTION_CANCEL discards it. The
 * caller must set bounds and edgeMargin, because bounds starts empty.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureDetector {

    public Rect bounds;
    private ModeListener listener;
    public boolean enabled;
    public int edgeMargin;
    private GestureDetector gestureDetector;
    private boolean tracking;
    /**
     * Last direction from onScroll: 2 is rightward from the left edge, 0 leftward from the right
     * edge, 3 downward from the top edge, 1 upward from the bottom edge, and -1 is none.
     */
    int swipeDirection;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public final boolean onDown(MotionEvent e) {
            // Returning true makes the detector report the down event as handled.
            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            SwipeGestureDetector swipeGesture = SwipeGestureDetector.this;

            float startX = e1.getX();
            float startY = e1.getY();
            float endX = e2.getX();
            float endY = e2.getY();
            float dx = Math.abs(startX - endX);
            float dy = Math.abs(startY - endY);
            int direction = -1;
            int halfWidth = swipeGesture.bounds.width() / 2;
            int halfHeight = swipeGesture.bounds.height() / 2;

            // A swipe counts only if it covers half the bounds and starts near an edge.
            if (!((float) halfWidth > dx && (float) halfHeight > dy)) {

                int leftEdge = swipeGesture.bounds.left + swipeGesture.edgeMargin;
                int topEdge = swipeGesture.bounds.top + swipeGesture.edgeMargin;
                int rightEdge = swipeGesture.bounds.right - swipeGesture.edgeMargin;
                int bottomEdge = swipeGesture.bounds.bottom - swipeGesture.edgeMargin;
                // Example: bounds (0,0,400,300), margin 20, a drag from x 10 to x 250: dx 240
                // reaches 200 and exceeds dy, and the start is within 20 of the left edge, so the
                // direction is 2; a drag starting at x 50 gives -1.
                if (dx > dy && dx >= (float) halfWidth) {
                    if (startX < endX) {
                        if (startX <= (float) leftEdge)
                            direction = 2;
                    } else if (startX >= (float) rightEdge)
                        direction = 0;
                }  else if (dx <= dy && dy >= (float) halfHeight) {
	                if (startY < endY) {
	                    if (startY <= (float) topEdge)
	                        direction = 3;
	                } else if (startY >= (float) bottomEdge)
	                    direction = 1;
                }
            }

            // Every scroll overwrites the result, so the final movement decides; a drag that falls
            // back under half the bounds resets it to -1.
            swipeGesture.swipeDirection = direction;
            return true;
        }
    };

    public SwipeGestureDetector(Context context, ModeListener modeListener) {

    	gestureDetector = new GestureDetector(context, gestureListener);
        listener = modeListener;
        enabled = true;
        bounds = new Rect();
    }


    public final boolean handleTouch(MotionEvent event) {

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // enabled is read only here, so changing it mid-gesture does not affect the current
            // gesture.
            this.tracking = this.enabled;
            this.swipeDirection = -1;
        }

        boolean handled;
        if (this.tracking) {

            handled = this.gestureDetector.onTouchEvent(event);
            if (action == MotionEvent.ACTION_CANCEL) {
                this.tracking = false;
                this.swipeDirection = -1;
            } else if (action == MotionEvent.ACTION_UP) {
                int direction = this.swipeDirection;
                boolean validDirection = false;
                if ((direction == 0 || direction == 1 || direction == 2 || direction == 3))
                    validDirection = true;
                if (validDirection) {
                    // Reports only when the first pointer in the up event has id 0.
                    int pointerId = event.getPointerId(0);
                    if (pointerId == 0)
                        listener.onSelected(this.swipeDirection);
                }
            }
        } else {
            handled = false;
        }

        return handled;
    }
}
