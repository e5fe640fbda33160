package com.iflytek.inputmethod.smartengine;

import android.animation.Animator;
import android.view.View;

/**
 * A panel managed by a {@link PanelManager}: its view, the animator that is taking it away, and
 * the state it moves to when that animation ends.
 */
final class PanelFragment {
    int state;
    int stateAfterAnimating;
    View hiddenView;
    private View view;
    private Animator animatingAway;

    View getView() {
        return view;
    }

    void setView(View view) {
        this.view = view;
    }

    Animator getAnimatingAway() {
        return animatingAway;
    }

    void setAnimatingAway(Animator animator) {
        this.animatingAway = animator;
    }

    int getStateAfterAnimating() {
        return stateAfterAnimating;
    }
}
