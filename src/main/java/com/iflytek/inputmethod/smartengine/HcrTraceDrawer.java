/*
 * Renders a handwriting stroke. Touch events grow a smoothed quadratic path that is shown live,
 * and on release the path is painted into an off-screen ARGB_4444 bitmap and then reset.
 * drawContent copies the part of the bitmap that covers the trace, then draws the live path over
 * it. In erase or submit mode a Handler then fades the bitmap in repeated translucent DST_OUT
 * passes before it resets the path and points. setSize must give a positive size for the bitmap to
 * be created on the next touch, and setViewListener must run first, because the renderer is called
 * without a null check.
 */
package com.iflytek.inputmethod.smartengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import java.util.ArrayList;

public final class HcrTraceDrawer implements GestureView {

    /**
     * Last point accepted into the path; a later point must differ from it by at least 4 px on one
     * axis to extend the curve.
     */
    protected float lastX;
    
    protected float lastY;
    
    /**
     * End of the last quadratic segment, which is the midpoint between the two most recently
     * accepted points; the next segment starts here.
     */
    protected float midX;
    
    protected float midY;
    
    /**
     * Size the bitmap will be created with; both values are zero before setSize and after the
     * buffer is released.
     */
    protected int bufferWidth;
    
    protected int bufferHeight;
    
    /**
     * Off-screen bitmap that holds committed strokes; it is created lazily in handleTouch and
     * recycled when the size changes or on release.
     */
    protected Bitmap buffer;

    /**
     * Trace bounds padded by halfStroke and clamped to the bitmap, recomputed in drawContent;
     * ACTION_UP and fadeOut pass the value from the last draw to the renderer.
     */
    protected Rect invalidRect;

    /**
     * Union of all points since the last clear, padded by halfStroke only at the first point; an
     * empty rect means there is no trace.
     */
    protected Rect traceBounds;

    protected Rect historyRect;

    private Rect clipRect;

    protected Canvas canvas;

    protected Paint bitmapPaint;

    protected VisibilityListener renderer;
    
    /**
     * Scratch rect that extendTrace returns and overwrites on every call, so callers copy it
     * before the next call.
     */
    protected Rect dirtyRect;
    
    /**
     * Holds one of the Mode constants; it starts at 0, which matches none of them, until
     * setEnabled runs.
     */
    protected int mode;
    
    /**
     * Milliseconds between fade steps: 400 when setEnabled enables, otherwise 200.
     */
    int idleDelay;
    
    public ArrayList<Object> points;
    
    protected Paint tracePaint;

    /**
     * Stays 0 until setOffset runs, so the trace paint starts as a hairline.
     */
    protected int strokeWidth;

    protected Paint fadePaint;
    
    protected Path path;
    
    /**
     * Half the stroke width plus one; it pads every dirty rect and bounds rect so that round caps
     * are covered.
     */
    protected int halfStroke;
    
    /**
     * Set when a move in the current stroke passes the 4 px threshold; a stroke without one is
     * drawn as a dot on release.
     */
    protected boolean moved;
    
    protected int idleTicks;
    
    /**
     * Created with no Looper argument, so fade messages run on the thread that constructed the
     * drawer.
     */
    Handler uiHandler;
    
    public HcrTraceDrawer() {
        this.dirtyRect = new Rect();
        this.traceBounds = new Rect();
        this.invalidRect = new Rect();
        this.historyRect = new Rect();
        this.idleDelay = 200;
        this.points = new ArrayList<Object>();
        // Message 2 fades the buffered trace step by step; after five steps message 1 clears it.
        this.uiHandler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                switch (msg.what) {
                default:
                    return;
                case 1:
                    // Drops any queued fade step; the path and points are reset, but the bitmap is
                    // not erased here.
                    uiHandler.removeMessages(2);
                    idleTicks = 0;
                    path.reset();
                    points.clear();
                    if (mode == Mode.MODE_ERASE) {
                        renderer.onHidden();
                    }
                    return;
                case 2:
                    fadeOut();
                    idleTicks = (1 + HcrTraceDrawer.this.idleTicks);
                    // Trace: the first step runs at once and moves idleTicks from 0 to 1, steps 2
                    // to 4 each follow after idleDelay, and the fifth sets it to 5 and queues the
                    // clear, so five fades are drawn.
                    if (idleTicks < 5)
                        uiHandler.sendEmptyMessageDelayed(2, idleDelay);
                    else {
                        uiHandler.sendEmptyMessage(1);
                        return;
                    }
                    break;
                }
            }
        };
        initPaints();
    }

    /**
     * Adds one point to the live path and returns the area it changed. On an empty trace it first
     * starts the path at that point, which then fails the 4 px test. Example: last point (10,10),
     * new point (16,12): dx 6 passes, a quadratic runs from the previous midpoint through control
     * (10,10) to the new midpoint (13,11), and the dirty rect covers the old midpoint, the control
     * and the new midpoint, each padded by halfStroke.
     */
    private Rect extendTrace(float x1, float y1) {

        dirtyRect.setEmpty();

        if (traceBounds.isEmpty()) {
            lastX = x1;
            lastY = y1;
            path.moveTo(x1, y1);
            traceBounds.set((int) x1 - halfStroke, (int) y1 - halfStroke, (int) x1 + halfStroke, (int) y1 + halfStroke);
        }

        float dx = Math.abs(x1 - lastX);
        float dy = Math.abs(y1 - lastY);
        // Only extend the curve once the pointer has moved far enough.
        if (dx >= 4 || dy >= 4) {

            // Starts the dirty area at the previous segment end, before midX and midY move on.
            dirtyRect.set((int) midX - halfStroke, (int) midY - halfStroke, (int) midX + halfStroke, (int) midY + halfStroke);

            midX = (x1 + lastX) / 2;
            midY = (y1 + lastY) / 2;
            path.quadTo(lastX, lastY, midX, midY);
            dirtyRect.union((int) lastX - halfStroke, (int) lastY - halfStroke, (int) lastX + halfStroke, (int) lastY + halfStroke);

            dirtyRect.union((int) midX - halfStroke, (int) midY - halfStroke, (int) midX + halfStroke, (int) midY + halfStroke);

            lastX = x1;
            lastY = y1;
            moved = true;
        }

        // The bounds grow by every point, including points below the threshold.
        traceBounds.union((int) x1, (int) y1);
        return dirtyRect;
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        // Creates the bitmap on the first touch after setSize gave a positive size; until then
        // strokes exist only as the live path.
        if (buffer == null && bufferWidth > 0 && bufferHeight > 0) {
            if (DebugLog.isEnabled())
                DebugLog.logDebug("HcrTraceDrawing", (new StringBuilder())
                        .append("mBitmapWidth = ").append(bufferWidth).append(
                                ", mBitmapHeight = ").append(bufferHeight)
                        .toString());
            buffer = Bitmap.createBitmap(bufferWidth, bufferHeight,
                    android.graphics.Bitmap.Config.ARGB_4444);
            canvas = new Canvas(buffer);
        }

        float x = event.getX();
        float y = event.getY();
        event.getSize();
        switch (event.getAction()) {
        default:
            break;
        case MotionEvent.ACTION_DOWN:
            // A new stroke cancels any pending fade or clear, so earlier strokes stay in the
            // bitmap while drawing continues.
            idleTicks = 0;
            uiHandler.removeMessages(2);
            uiHandler.removeMessages(1);
            lastX = x;
            lastY = y;
            moved = false;
            path.moveTo(x, y);
            dirtyRect.set((int) x - halfStroke, (int) y - halfStroke, (int) x + halfStroke, (int) y + halfStroke);
            if (traceBounds.isEmpty()){
                traceBounds.set((int) x - halfStroke, (int) y - halfStroke, (int) x + halfStroke, (int) y + halfStroke);
            }else{
                traceBounds.union((int) x, (int) y);
            }
            // The first segment of this stroke starts at the down point.
            midX = x;
            midY = y;
            renderer.onShown(dirtyRect);
            break;

        case MotionEvent.ACTION_UP:
            // A tap without movement still leaves a visible dot.
            if (!moved && Float.compare(x, lastX) == 0
                    && Float.compare(y, lastY) == 0)
                path.quadTo(lastX - 2, lastY - 2, x, y);
            else
                path.quadTo(lastX, lastY, x, y);
            // Commits the finished stroke into the bitmap; erase mode also applies one fade pass
            // at once.
            if (canvas != null) {
                canvas.drawPath(path, tracePaint);
                if (mode == Mode.MODE_ERASE)
                    canvas.drawPaint(fadePaint);
            }
            // Resets the live path so that drawContent does not paint the stroke a second time
            // over the bitmap.
            path.reset();
            traceBounds.union((int) x, (int) y);
            renderer.onShown(invalidRect);
            // Starts the fade sequence; in draw mode the stroke stays in the bitmap until
            // clearTrace.
            if (mode == Mode.MODE_ERASE || mode == Mode.MODE_SUBMIT)
                uiHandler.sendEmptyMessage(2);
            break;

        case MotionEvent.ACTION_MOVE:
            historyRect.setEmpty();
            // Batched historical points are replayed only on SDK 8 and below; on newer versions
            // the path is extended with the latest point alone.
            if (android.os.Build.VERSION.SDK_INT <= 8) {
                int historySize = event.getHistorySize();
                if (historySize > 0) {
                    for (int h = 0; h < historySize; h++) {
                        float historicalX = event.getHistoricalX(h);
                        float historicalY = event.getHistoricalY(h);
                        event.getHistoricalSize(h);
                        if (historyRect.isEmpty())
                            historyRect.set(extendTrace(historicalX, historicalY));
                        else
                            historyRect.union(extendTrace(historicalX, historicalY));
                    }

                }
            }
            if (historyRect.isEmpty())
                historyRect.set(extendTrace(x, y));
            else
                historyRect.union(extendTrace(x, y));
            renderer.onShown(historyRect);
            break;
        }
        return true;
    }

    @Override
    public final void drawContent(Canvas viewCanvas) {
        // Example: bounds (2,5,100,80), halfStroke 6 and a 90x200 bitmap give (0,0,90,86) after
        // clamping.
        invalidRect.left = Math.max(0, traceBounds.left - halfStroke);
        invalidRect.top = Math.max(0, traceBounds.top - halfStroke);
        invalidRect.right = Math.min(bufferWidth, halfStroke
                + traceBounds.right);
        invalidRect.bottom = Math.min(bufferHeight, halfStroke
                + traceBounds.bottom);
        // Copies only the trace area of the bitmap, using the same rect as source and destination.
        if (this.buffer != null)
            viewCanvas.drawBitmap(buffer, invalidRect, invalidRect,
                    bitmapPaint);
        viewCanvas.drawPath(path, tracePaint);
    }

    /**
     * Recycles the bitmap unless it already has the requested size; release passes -1,-1, which no
     * bitmap matches, so any buffer is freed. The sizes are zeroed so the bitmap is not recreated
     * before setSize.
     */
    private void releaseBufferIfResized(int nextWidth, int nextHeight) {

        if (buffer == null)
            return;

        if (buffer.getWidth() == nextWidth && buffer.getHeight() == nextHeight)
            return;

        if (DebugLog.isEnabled())
            DebugLog.logDebug("HcrTraceDrawing", "freeBitmapBuffer");

        buffer.recycle();
        buffer = null;
        canvas = null;
        bufferWidth = 0;
        bufferHeight = 0;
    }

    /**
     * Does nothing before the bitmap exists.
     */
    public final void fadeOut() {
        if (canvas != null) {
            canvas.drawPaint(fadePaint);
            renderer.onShown(invalidRect);
        }
    }

    private boolean initPaints() {
        fadePaint = new Paint();
        fadePaint.setDither(true);
        // With DST_OUT, each pass scales the bitmap's alpha by (255-48)/255, about 0.81, so five
        // passes leave about 35%.
        fadePaint.setARGB(48, 1, 1, 1);
        try {
            fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        } catch(Throwable e) {}
        // SmoothPath drops quadTo until a moveTo has run, so a move event with no start point adds
        // nothing.
        path = new SmoothPath();
        bitmapPaint = new Paint(4);
        tracePaint = new Paint();
        tracePaint.setAntiAlias(true);
        tracePaint.setDither(true);
        tracePaint.setStyle(android.graphics.Paint.Style.STROKE);
        tracePaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        tracePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        tracePaint.setColor(0xff0000ff);
        tracePaint.setStrokeWidth(strokeWidth);
        return true;
    }

    @Override
    public final void clearTrace() {
        // Cancels the fade, erases the bitmap to transparent and empties the trace bounds, so the
        // next point starts a new path.
        uiHandler.removeMessages(2);
        uiHandler.removeMessages(1);
        idleTicks = 0;
        if (buffer != null)
            buffer.eraseColor(0);
        path.reset();
        points.clear();
        traceBounds.setEmpty();
        if (clipRect != null)
            clipRect.setEmpty();
        renderer.onHidden();
    }

    @Override
    public final void release() {
        // Clears first, which calls the renderer, and then frees the bitmap.
        clearTrace();
        releaseBufferIfResized(-1, -1);
    }

    @Override
    public final void setSize(int width, int height) {
        // Frees an existing bitmap of a different size; the new bitmap is created on the next
        // touch.
        releaseBufferIfResized(width, height);
        this.bufferWidth = width;
        this.bufferHeight = height;
    }

    @Override
    public final void setEnabled(int m, boolean e) {
        // Example: setEnabled(4096, false) selects draw mode with 200 ms steps; any other m, or e
        // true, selects submit mode, and e true also sets 400 ms.
        if (!e && m == 4096)
            mode = Mode.MODE_DRAW;
        else
            mode = Mode.MODE_SUBMIT;
        if (e)
            idleDelay = 400;
        else
            idleDelay = 200;
    }

    @Override
    public final void setViewListener(VisibilityListener listener) {
        this.renderer = listener;
    }

    @Override
    public final void setOffset(int offset, int color) {
        strokeWidth = offset;
        tracePaint.setStrokeWidth(offset);
        // Example: width 10 gives halfStroke 6, and width 1 gives 1.
        halfStroke = 1 + offset / 2;
        tracePaint.setColor(color);
    }

    /** Path that ignores quadTo calls until a moveTo has set a start point. */
    public final class SmoothPath extends Path {

        /**
         * Set by moveTo and cleared by reset.
         */
        private boolean hasMoved = false;

        @Override
        public final void reset() {
            super.reset();
            
            hasMoved = false;
        }

        @Override
        public final void lineTo(float x, float y) {
            super.lineTo(x, y);
        }

        @Override
        public final void moveTo(float x, float y) {
            hasMoved = true;
            super.moveTo(x, y);
        }

        @Override
        public final void quadTo(float x1, float y1, float x2, float y2) {
            if (hasMoved)
                super.quadTo(x1, y1, x2, y2);
        }
    }

    /**
     * Only erase and submit start the fade after a stroke; only erase also fades at once on
     * release and calls onHidden when the fade ends.
     */
    public static final class Mode {

        public static final int MODE_DRAW = 1;
        public static final int MODE_ERASE = 2;
        public static final int MODE_SUBMIT = 3;
        private static final int MODES[];

        protected Mode() {
        }

        static {
            int modes[] = new int[3];
            modes[0] = MODE_DRAW;
            modes[1] = MODE_ERASE;
            modes[2] = MODE_SUBMIT;
            MODES = modes;
        }
    }
}
