/*
 * Finishes a panel's view animation: when it ends, the fragment's view reference is cleared and
 * PanelManager moves the fragment to the state it recorded for after the animation. The move
 * happens only while the fragment still has a view, so one view triggers it at most once.
 */
package com.iflytek.inputmethod.smartengine;

import android.view.animation.Animation;

/**
 * 动画结束后，把面板移到动画之后的状态
 */
final class PanelAnimationListener extends PanelManager.BaseListener {

    final PanelManager panelManager;
    final PanelFragment fragment;

    PanelAnimationListener(PanelManager panelManager, Animation.AnimationListener listener, PanelFragment fragment) {
        super(listener);
        this.panelManager = panelManager;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        if (this.fragment.getView() != null) {
            this.fragment.setView(null);
            this.panelManager.moveToState(this.fragment, this.fragment.getStateAfterAnimating(), 0, 0, false);
        }
    }
}
