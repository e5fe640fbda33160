package com.iflytek.inputmethod.smartengine;

import android.view.animation.Animation;

/**
 * Moves panels between their states; the animation listeners call back here when an animation ends.
 */
final class PanelManager {

    void moveToState(PanelFragment fragment, int newState, int transit, int transitionStyle, boolean keepActive) {
        fragment.state = newState;
    }

    /**
     * Hands every animation callback on to the wrapped listener, if there is one.
     */
    static class BaseListener implements Animation.AnimationListener {
        private final Animation.AnimationListener wrapped;

        BaseListener(Animation.AnimationListener wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (wrapped != null) {
                wrapped.onAnimationStart(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (wrapped != null) {
                wrapped.onAnimationEnd(animation);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (wrapped != null) {
                wrapped.onAnimationRepeat(animation);
            }
        }
    }
}
