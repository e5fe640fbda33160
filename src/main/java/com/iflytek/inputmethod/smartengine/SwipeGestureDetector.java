package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a swipe on release: 0 leftward from the right edge, 1 upward from the bottom, 2
 * rightward from the left edge, 3 downward from the top.
 */
public final class SwipeGestureDetector {

    public Rect bounds;
    private ModeListener listener;
    public boolean enabled;
    public int edgeMargin;
    private GestureDetector gestureDetector;
    private boolean tracking;
    int swipeDirection;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public final boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float arg2, float arg3) {

            SwipeGestureDetector swipeGesture = SwipeGestureDetector.this;

            float f1 = e1.getX();
            float f2 = e1.getY();
            float f3 = e2.getX();
            float f4 = e2.getY();
            float f5 = Math.abs(f1 - f3);
            float f6 = Math.abs(f2 - f4);
            int direction = -1;
            // With 400x200 bounds and edgeMargin 30, a horizontal swipe needs at least 200 px and
            // must start within 30 px of the left or right edge.
            int i1 = swipeGesture.bounds.width() / 2;
            int j1 = swipeGesture.bounds.height() / 2;

            // A swipe counts only if it covers half the bounds and starts near an edge.
            if (!((float) i1 > f5 && (float) j1 > f6)) {

                int k1 = swipeGesture.bounds.left + swipeGesture.edgeMargin;
                int l1 = swipeGesture.bounds.top + swipeGesture.edgeMargin;
                int i2 = swipeGesture.bounds.right - swipeGesture.edgeMargin;
                int j2 = swipeGesture.bounds.bottom - swipeGesture.edgeMargin;
                // The larger axis decides and ties go to vertical; every scroll re-measures from
                // the down event, so falling short again resets to -1.
                if (f5 > f6 && f5 >= (float) i1) {
                    if (f1 < f3) {
                        if (f1 <= (float) k1)
                            direction = 2;
                    } else if (f1 >= (float) i2)
                        direction = 0;
                }  else if (f5 <= f6 && f6 >= (float) j1) {
	                if (f2 < f4) {
	                    if (f2 <= (float) l1)
	                        direction = 3;
	                } else if (f2 >= (float) j2)
	                    direction = 1;
                }
            }

            swipeGesture.swipeDirection = direction;
            return true;
        }
    };

    public SwipeGestureDetector(Context context, ModeListener modelistener) {

    	gestureDetector = new GestureDetector(context, gestureListener);
        listener = modelistener;
        enabled = true;
        bounds = new Rect();
    }


    public final boolean handleTouch(MotionEvent motionevent) {

        int i = motionevent.getActionMasked();
        if (i == MotionEvent.ACTION_DOWN) {
            // enabled is sampled at down, so toggling it mid-gesture has no effect.
            this.tracking = this.enabled;
            this.swipeDirection = -1;
        }

        boolean flag;
        if (this.tracking) {

            flag = this.gestureDetector.onTouchEvent(motionevent);
            if (i == MotionEvent.ACTION_CANCEL) {
                this.tracking = false;
                this.swipeDirection = -1;
            } else if (i == MotionEvent.ACTION_UP) {
                int j = this.swipeDirection;
                boolean flag1 = false;
                if ((j == 0 || j == 1 || j == 2 || j == 3))
                    flag1 = true;
                if (flag1) {
                    // Reports only when the pointer at index 0 has id 0.
                    int k = motionevent.getPointerId(0);
                    if (k == 0)
                        listener.onSelected(this.swipeDirection);
                }
            }
        } else {
            flag = false;
        }

        return flag;
    }
}
