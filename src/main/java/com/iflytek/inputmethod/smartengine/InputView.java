/*
 * The root FrameLayout of the input panel. It feeds every touch to a swipe detector before normal
 * dispatch and reports detected swipe directions to the InputViewManager. PanelController puts the
 * current panel's root view in content, and onLayout then limits the detector to that view's
 * rectangle.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public final class InputView extends FrameLayout implements ModeListener {
    private InputViewManager panelManager;
    private SwipeGestureDetector touchDetector;

    public InputView(Context context) {
        super(context);
        touchDetector = new SwipeGestureDetector(context, this);
    }

    public final void setInputViewManager(InputViewManager manager) {
        panelManager = manager;
    }

    /**
     * The detector sees the event before the children do. Returning true no matter what keeps this
     * view the target for the rest of the gesture.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("InputView", "dispatchTouchEvent : " + event.getAction());
        }
        touchDetector.handleTouch(event);
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * When a child claims the gesture, a synthetic ACTION_CANCEL at (0,0) resets the detector, so
     * the same touch is not also read as a swipe.
     */
    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        if (disallowIntercept) {
            MotionEvent cancelEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL,
                    0, 0, 0);
            touchDetector.handleTouch(cancelEvent);//发送事件cancel
            // Returns the event obtained above to the MotionEvent pool once the detector is done
            // with it.
            cancelEvent.recycle();
        }
    }

    /**
     * Children get an exact height and the width spec unchanged, and this view takes both sizes
     * straight from the specs whatever their mode.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    /**
     * The detector is active only while a content view exists, and its bounds follow that view's
     * position after each layout.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (content != null) {
            touchDetector.enabled = true;
            touchDetector.bounds.set(
                    content.getLeft(),
                    content.getTop(),
                    content.getRight(),
                    content.getBottom());
            touchDetector.edgeMargin = 1073741823;
        } else {
            touchDetector.enabled = false;
        }
    }

    /**
     * Set by PanelController.onResult; null until the first panel arrives.
     */
    View content;

    /**
     * Direction codes 0 to 4 match the log labels; only the log depends on debug mode, and the
     * result of onGestureScroll is ignored.
     */
    @Override
    public final void onSelected(int direction) {
        if (DebugLog.isEnabled()) {
            String dirText = "NONE";
            switch (direction) {
                case 0:
                    dirText = "LEFT";
                    break;
                case 1:
                    dirText = "UP";
                    break;
                case 2:
                    dirText = "RIGHT";
                    break;
                case 3:
                    dirText = "DOWN";
                    break;
                case 4:
                    dirText = "CENTER";
                    break;
            }
            Log.i("InputView", "onScrollUp : " + dirText);
        }
        if (panelManager != null) {
            panelManager.onGestureScroll(direction);
        }
    }
}
