/*
 * Holds the ink for one handwriting area: it forwards touch events to a GestureView brush, draws
 * the brush content with an optional outline, and wipes it all on request. HcrManager creates it,
 * calls beginStroke for each intercepted event and drawStroke from draw; clearStroke empties the
 * trace and calls target.onHidden.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

public final class InkDrawer {
    /**
     * Never assigned in this class, so it stays null unless set from outside; the null checks
     * guard that case.
     */
    protected Rect dirtyRect;
    private Context context;
    private Point lastPoint;
    public GestureView brush;
    private Paint strokePaint;
    protected Drawable drawable;
    public int width;
    public int height;
    protected int strokeHeight;
    protected VisibilityListener target;
    protected boolean hasStroke;
    protected boolean touched;

    public StrokeCondition strokeCondition;


    public InkDrawer(Context context, StrokeCondition strokeCondition, VisibilityListener target) {
        this.context = context;
        this.target = target;
        lastPoint = new Point(0, 0);
        // The brush is always an HcrTraceDrawer created here, reporting to the same target.
        brush = new HcrTraceDrawer();
        brush.setViewListener(target);
        this.strokeCondition = strokeCondition;
    }

    public final void clearStroke() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("HcrDrawing", "clearStroke");
        }
        if (brush != null) {
            brush.clearTrace();
        }
        hasStroke = false;
        touched = false;
        if (dirtyRect != null) {
            dirtyRect.setEmpty();
        }
        target.onHidden();
    }

    /**
     * The outline is three segments, left, top and right, from y=strokeHeight up to 0. For width
     * 400 and strokeHeight 50 they are (1,50)-(1,0), (1,0)-(399,0) and (399,0)-(399,50). It is
     * drawn only when hasStroke is set and a paint exists.
     */
    public final void drawStroke(Canvas canvas) {
        if (hasStroke && strokePaint != null) {
            int bottom = strokeHeight;
            float[] lines = new float[]{
                    1, bottom, 1, 0,
                    1, 0, width - 1, 0,
                    width - 1, 0, width - 1, bottom
            };
            canvas.drawLines(lines, strokePaint);
        }
        if (brush != null) {
            brush.drawContent(canvas);
        }
    }

    /**
     * Called for every intercepted event, not only the down, and always returns true; lastPoint
     * keeps view-local coordinates.
     */
    public final boolean beginStroke(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        touched = true;
        if (dirtyRect != null) {
            if (dirtyRect.isEmpty()) {
                // If dirtyRect is set, drawable must be set too, since its intrinsic size fills an
                // empty dirtyRect.
                dirtyRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        lastPoint.x = (int) x;
        lastPoint.y = (int) y;
        if (brush != null) {
            brush.handleTouch(e);
        }
        return true;
    }
}
