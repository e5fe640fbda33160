/*
 * Hands drawing and touch handling to an optional TraceView held in inputHandler, and answers a
 * DirtyRegionListener's region callbacks. The trace is painted after the children, touch events go
 * to the handler when one is set, and every layout pass clears it. If windowAttachListener is set
 * before attachment, the layout registers itself on attach and unregisters on detach.
 */
package com.iflytek.inputmethod.input.panel.handwriting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.iflytek.inputmethod.smartengine.DirtyRegionListener;
import com.iflytek.inputmethod.smartengine.TraceCallbackHost;
import com.iflytek.inputmethod.smartengine.TraceView;

public class HandWriteLayout extends RelativeLayout implements DirtyRegionListener {
    private View touchView;
    public TraceView inputHandler;
    public TraceCallbackHost windowAttachListener;

    public HandWriteLayout( Context context ) {
        super( context );
        // ViewGroups skip drawing themselves by default; clearing that flag makes the layout take
        // part in its own draw pass.
        setWillNotDraw(false);
    }

    public HandWriteLayout( Context context, AttributeSet attrs ) {
        super( context, attrs );
        setWillNotDraw(false);
    }

    public HandWriteLayout( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        setWillNotDraw(false);
    }

    public void setTouchView( View v ) {
        touchView = v;
    }
	
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null!=windowAttachListener) {
            windowAttachListener.addListener(this);
        }
    }
	
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null!=windowAttachListener) {
            windowAttachListener.removeListener(this);
        }
    }
	
    @Override
    protected void dispatchDraw( Canvas canvas ) {
        super.dispatchDraw( canvas );
        if ( inputHandler != null )
        {
            // Drawn after super so the trace sits on top of the child views.
            inputHandler.draw( canvas );
        }
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent event ) {
        // The handler's onTouchEvent decides interception, and its onInterceptTouchEvent handles
        // events sent to this layout. A true return here keeps the event from the children and
        // sends the rest of the gesture to onTouchEvent.
        return inputHandler != null ? inputHandler.onTouchEvent( event ) : super.onInterceptTouchEvent( event );
    }

    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        return inputHandler != null ? inputHandler.onInterceptTouchEvent( event ) : super.onTouchEvent( event );
    }

    @Override
    protected void onLayout( boolean changed, int l, int t, int r, int b ) {
        super.onLayout( changed, l, t, r, b );
        if ( inputHandler != null )
        {
            // Any trace is discarded on every layout pass, even when changed is false.
            inputHandler.clear();
        }
    }

    @Override
    public final void onInvalidate( Rect area ) {
        invalidate( area );
    }

    @Override
    public final void onClear() {
        invalidate();
    }

    @Override
    public final void onInvalidateArea( Rect area ) {
        if ( touchView != null )
        {
            int[] childXY = new int[2];
            touchView.getLocationOnScreen( childXY );
            // Writes into the caller's Rect: the touch view's bounds in screen coordinates, or an
            // empty rect when no touch view is set.
            area.set( childXY[0], childXY[1], childXY[0] + touchView.getWidth(), childXY[1] + touchView.getHeight() );
        }
        else
        {
            area.set( 0, 0, 0, 0 );
        }
    }

    @Override
    public final void onPartialUpdate( Rect area ) {
        // Unlike onInvalidateArea, these bounds are relative to the parent, not the screen.
        area.set( getLeft(), getTop(), getRight(), getBottom() );
    }
}
