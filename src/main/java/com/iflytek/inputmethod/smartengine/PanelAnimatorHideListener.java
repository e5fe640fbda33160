/*
 * Ends a hide animation: it ends the container's view transition, unregisters itself from the
 * animator and sets the fragment's hiddenView to GONE.
 */
package com.iflytek.inputmethod.smartengine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 隐藏动画结束后，把面板的视图设为不可见
 */
final class PanelAnimatorHideListener extends AnimatorListenerAdapter {

    final PanelManager panelManager;
    final ViewGroup container;
    final View view;
    final PanelFragment fragment;

    PanelAnimatorHideListener(PanelManager panelManager,
                              ViewGroup container, View view, PanelFragment fragmentsFragment) {
        this.panelManager = panelManager;
        this.container = container;
        this.view = view;
        this.fragment = fragmentsFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The container is used without a null check here, so it must be non-null.
        this.container.endViewTransition(this.view);
        // Removing itself means a restarted animator does not run this hide step again.
        animation.removeListener(this);
        if (this.fragment.hiddenView != null) {
            this.fragment.hiddenView.setVisibility(View.GONE);
        }
    }
}
