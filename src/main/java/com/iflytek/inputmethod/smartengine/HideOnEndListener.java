/*
 * Swaps visibility when a transition ends. One view is hidden with GONE and each view in the list
 * is made VISIBLE. Only the end event does any work; start, cancel, pause and resume do nothing.
 */
package com.iflytek.inputmethod.smartengine;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

final class HideOnEndListener implements Transition.TransitionListener{

    final View hideView;
    final ArrayList showViews;

    HideOnEndListener(View hide, ArrayList sharedViews){
        this.hideView = hide;
        this.showViews = sharedViews;
    }

    @Override
    public void onTransitionStart(Transition transition) {

    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // The listener detaches itself first, so this visibility swap happens once for the
        // attachment that triggered it.
        transition.removeListener(this);
        hideView.setVisibility(View.GONE);
        int size = showViews.size();
        for (int i = 0; i < size; i++) {
            ((View)showViews.get(i)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTransitionCancel(Transition transition) {

    }

    @Override
    public void onTransitionPause(Transition transition) {

    }

    @Override
    public void onTransitionResume(Transition transition) {

    }
}
