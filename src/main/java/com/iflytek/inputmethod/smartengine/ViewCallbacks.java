package com.iflytek.inputmethod.smartengine;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs an action once, just before the view's next draw.
 */
final class ViewCallbacks implements ViewTreeObserver.OnPreDrawListener {
    private final View view;
    private final Runnable action;

    private ViewCallbacks(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    static void schedule(View view, Runnable action) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewCallbacks(view, action));
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        action.run();
        return true;
    }
}
