/*
 * Completes an animator-driven panel transition: it ends the container's view transition for the
 * animated view, then, if the fragment still records an animating-away value, clears it and asks
 * PanelManager to move the fragment to its after-animation state.
 */
package com.iflytek.inputmethod.smartengine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 属性动画结束后，结束视图过渡并把面板移到动画之后的状态
 */
final class PanelAnimatorEndListener extends AnimatorListenerAdapter {

    final PanelManager panelManager;
    final ViewGroup container;
    final View view;
    final PanelFragment fragment;

    PanelAnimatorEndListener(PanelManager panelManager, ViewGroup container, View view, PanelFragment fragmentsFragment) {
        this.panelManager = panelManager;
        this.container = container;
        this.view = view;
        this.fragment = fragmentsFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.container != null) {
            // A null container skips this step; the state move below still runs.
            this.container.endViewTransition(this.view);
        }
        if (this.fragment.getAnimatingAway() != null) {
            // Clearing before the move means a repeated end callback finds null and moves nothing.
            this.fragment.setAnimatingAway(null);
            this.panelManager.moveToState(this.fragment, this.fragment.getStateAfterAnimating(), 0, 0, false);
        }
    }
}
