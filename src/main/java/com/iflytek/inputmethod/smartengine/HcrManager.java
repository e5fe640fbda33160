/*
 * Decides whether a touch becomes handwriting and, if so, feeds it to a stroke recorder and an ink
 * drawer. onInterceptTouchEvent starts a stroke on ACTION_DOWN when handwriting is enabled and the
 * raw down point lies inside bounds, then claims every later event while inStroke stays true,
 * passing each one to strokeRecorder and inkDrawer. A dirtyListener must be registered through
 * addListener first; without it neither touch method intercepts and clear does nothing. Nothing in
 * this class sets inStroke back to false once a stroke starts; InputPanelManager.setTouchMode does
 * that when leaving mode 1.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.iflytek.inputmethod.wear.xiaomi.R;

public final class HcrManager implements TraceView, TraceCallbackHost, VisibilityListener {
    /**
     * 开启手写
     */
    public boolean enabled;

    private DirtyRegionListener dirtyListener;
    /**
     * Starts as an empty Rect and this class never sets its edges itself; an empty rect contains
     * no point, so no stroke can start. The hit test compares it with raw screen coordinates.
     */
    private Rect bounds;
    private Context context;
    private StrokeStartListener strokeStartListener;
    private KeyInputListener strokeRecorder;
    public KeyboardProvider panelHost;
    /**
     * Written by InputPanelManager.setTouchMode and not read here; switching from 1 to 0 there
     * clears the stroke.
     */
    int touchMode = 0;
    /**
     * Once true, every following event is intercepted, even on a new ACTION_DOWN outside bounds or
     * with enabled turned off.
     */
    boolean inStroke;
    public InkDrawer inkDrawer;


    /**
     * The StrokeCondition argument is wrapped in a new InkDrawer that gets this manager as its
     * VisibilityListener, so the drawer's clearStroke ends up calling onHidden here.
     */
    public HcrManager(Context context, StrokeCondition inkDrawer, KeyboardProvider panelHost, KeyInputListener strokeRecorder) {
        this.context = context;
        this.panelHost = panelHost;
        this.strokeRecorder = strokeRecorder;
        bounds = new Rect();
        this.inkDrawer = new InkDrawer(this.context, inkDrawer, this);
    }


    /**
     * Answers only ACTION_DOWN and returns false for every other action; unlike
     * onInterceptTouchEvent it never sets inStroke and never forwards the point.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean intercept = false;
        if (dirtyListener != null) {
            // ACTION_MASK drops the pointer-index bits, so a second finger's ACTION_POINTER_DOWN
            // does not match ACTION_DOWN.
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (enabled) {
                        if (inStroke) {
                            intercept = true;
                        } else {
                            dirtyListener.onInvalidateArea(bounds);
                            intercept = bounds.contains(x, y);
                        }
                        if (DebugLog.isEnabled()) {
                            DebugLog.logInfo("HcrManager", "down intercept : " + intercept);
                        }
                    }
                    break;
            }
        }
        return intercept;
    }


    /**
     * The down event decides the whole stroke; later actions only follow inStroke, and every
     * intercepted event, the down included, goes to both the recorder and the drawer.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        float x = event.getRawX();
        float y = event.getRawY();
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("HcrManager", "onTouchEvent action: " + action + ", x: " + x + ", y: " + y);
        }
        if (dirtyListener != null) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // enabled is checked on the down event only; a stroke that has already started
                    // keeps being captured after it turns false.
                    if (enabled) {
                        if (inStroke) {
                            intercept = true;
                        } else {
                            dirtyListener.onInvalidateArea(bounds);
                            // With bounds (0,100)-(400,500), a raw down at (50,120) starts a
                            // stroke, while one at (50,90) does not, and its moves and up then
                            // pass through.
                            inStroke = bounds.contains((int) x, (int) y);
                            intercept = inStroke;
                        }
                        if (intercept) {
                            if (strokeStartListener != null) {
                                strokeStartListener.onStrokeStart();
                            }
                            // After the stroke is claimed, the listener is asked to keep parents
                            // from intercepting the rest of this gesture.
                            dirtyListener.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;
                default:
                    intercept = inStroke;
                    break;
            }
            if (intercept) {
                // The recorder gets view-local getX/getY even though the hit test used raw
                // coordinates, plus the unmasked action.
                strokeRecorder.addStrokePoint((int) event.getX(), (int) event.getY(), event.getAction());
                inkDrawer.beginStroke(event);
            }
        }
        return intercept;

    }

    @Override
    public final void draw(Canvas canvas) {
        inkDrawer.drawStroke(canvas);
    }


    @Override
    public final void onShown(Rect clip) {
        if (dirtyListener != null) {
            dirtyListener.onInvalidate(clip);
        }
    }

    @Override
    public final void onHidden() {
        if (dirtyListener != null) {
            dirtyListener.onClear();
        }
    }

    /**
     * Keeps a single listener, and a new one replaces the old. removeListener clears it only when
     * the same instance is passed.
     */
    @Override
    public final void addListener(DirtyRegionListener listener) {
        dirtyListener = listener;
    }

    @Override
    public final void removeListener(DirtyRegionListener listener) {
        if (dirtyListener == listener) {
            dirtyListener = null;
        }
    }

    @Override
    public final void attachData(StrokeStartListener l) {
        strokeStartListener = l;
    }

    /**
     * Reapplies layout and settings and erases no ink: it sizes the drawer and brush to bounds,
     * reloads brush size, colour and enable state, and gives the recorder the same rectangle as
     * its writing area.
     */
    @Override
    public final void clear() {
        if (dirtyListener != null) {
            dirtyListener.onPartialUpdate(bounds);
            InkDrawer drawer = inkDrawer;
            int width = bounds.width();
            int height = bounds.height();
            drawer.width = width;
            drawer.height = height;
            if (drawer.brush != null) {
                drawer.brush.setSize(width, height);
                GestureView brush = drawer.brush;
                // The default brush size is computed once from resources and cached in
                // SettingConfig.
                if (SettingConfig.defaultBrushSize <= 0) {
                    // Computed on first use and cached; a cached value of 0 or less is computed
                    // again.
                    SettingConfig.defaultBrushSize = (int) SettingConfig.appContext.getResources().getDimension(R.dimen.DIP_6);
                }
                // Stored brush_size and brush_color override the defaults; -11239682 is the colour
                // used when none is stored.
                brush.setOffset(SettingConfig.getInt("brush_size", SettingConfig.defaultBrushSize),
                        SettingConfig.getInt("brush_color", -11239682));
                drawer.brush.setEnabled(SettingConfig.getWritePort(), drawer.strokeCondition.isStrokeEnabled());
            }
            strokeRecorder.setWritingArea(bounds.left,
                    bounds.top, bounds.right, bounds.bottom);
        }
    }
}
