/*
 * Turns a view into an auto-repeating button. Touch down presses the view and schedules message 0
 * after 400 ms. A release before then clicks once, while the message clicks and reschedules every
 * 50 ms for as long as the view stays pressed and performClick returns true. Dragging past the
 * touch slop unpresses the view, which stops the repeat at the next tick and suppresses the click
 * on release.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public final class RepeatTouchListener implements View.OnTouchListener {

    /**
     * Read from ViewConfiguration on the first touch, which supplies the context it needs.
     */
    private float touchSlop;
    private RepeatHandler handler;
    /**
     * True once the delayed message has fired, so that release adds no extra click.
     */
    private boolean longPressFired;
    private int longPressDelay;
    private int repeatInterval;
    /**
     * Weak, so a pending message does not keep the view reachable.
     */
    private WeakReference<View> pressedView;

    public RepeatTouchListener() {
        longPressDelay = 400;
        repeatInterval = 50;
        handler = new RepeatHandler(this);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        if (touchSlop == 0)
            touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        
        // Masking removes the pointer index bits; pointer-down and pointer-up actions then match
        // no case and are ignored.
        int action = 0xff & e.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            longPressFired = false;
            pressedView = new WeakReference<View>(v);
            v.setPressed(true);
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, longPressDelay);
            break;

        case MotionEvent.ACTION_UP:
            if (v.isPressed()) {
                v.setPressed(false);
                handler.removeMessages(0);
                if (!longPressFired)
                    v.performClick();
            }
            longPressFired = false;
            break;

        case MotionEvent.ACTION_MOVE:
            float x = e.getX();
            float y = e.getY();
            float touchSlop = this.touchSlop;
            // The bounds test uses view-local coordinates, widened by the slop on every side.
            if (x < -touchSlop || y < -touchSlop
                    || x >= v.getRight() - v.getLeft() + touchSlop
                    || y >= v.getBottom() - v.getTop() + touchSlop)
                v.setPressed(false);
            break;

        case MotionEvent.ACTION_CANCEL:
            v.setPressed(false);
            handler.removeMessages(0);
            longPressFired = false;
            break;
        }

        return true;
    }

    static final class RepeatHandler extends Handler {

        private WeakReference<RepeatTouchListener> viewRef;

        RepeatHandler(RepeatTouchListener touchListener) {

            // Bound to the main looper, so repeats run on the UI thread whichever thread creates
            // the listener.
            super(Looper.getMainLooper());
            viewRef = new WeakReference<RepeatTouchListener>(touchListener);
        }

        @Override
        public final void handleMessage(Message message) {
            RepeatTouchListener touchListener = viewRef.get();
            if (touchListener == null)
                return;

            switch (message.what) {
            case 0:
                // Long press: click and keep repeating while the view stays pressed.
                touchListener.longPressFired = true;
                View view = touchListener.pressedView.get();
                // Repeating stops once the view is released or collected, or has no click listener
                // to handle the click.
                if (view != null && view.isPressed()
                        && view.performClick())
                    touchListener.handler.sendEmptyMessageDelayed(0, touchListener.repeatInterval);
                break;
            }
        }

    }
}
