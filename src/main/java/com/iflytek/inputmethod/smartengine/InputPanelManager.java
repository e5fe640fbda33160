/*
 * Connects the input view to the panel controller and the handwriting touch handler. Swipe
 * gestures go to the current panel first, panel queries are answered by that panel's presenter,
 * and touch-mode changes can end the HcrManager's stroke. The public fields are filled in from
 * outside: touchHandler must be set before setTouchMode or the getters are used, and
 * gestureController before an unhandled right swipe arrives.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

public final class InputPanelManager implements InputViewManager {
    public Context context;
    public EditorContext gestureController;
    public HcrManager touchHandler;
    public InputView inputView;
    public PopupWindowHelper popupHelper;
    public PanelController panelController;
    public InputState inputState;

    public InputPanelManager(Context context) {
        this.context = context;
        panelController = new PanelController(context);
    }

    /**
     * The current panel gets the gesture first. Only when it is not handled and the direction is 2
     * (a swipe to the right) does gestureController hide the input method. The result is true only
     * in that case; it stays false when the panel itself handled the gesture.
     */
    @Override
    public final boolean onGestureScroll(int direction) {
        boolean result = false;
        boolean handled = false;
        BasePanel panel = panelController.currentPanel;
        if (panel == null) {
            handled = false;
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("Panel", "panel: " + panel.getClass().getSimpleName() + " onGestureScroll");
            }
            handled = panel.presenter.handleKeyEvent(direction);
        }
        if (!handled) {
            if (direction == 2) {
                gestureController.onFinish();
                result = true;
            }
        }
        return result;
    }

    @Override
    public final BasePanel getCurrentPanel() {
        return panelController.currentPanel;
    }

    /**
     * Returns the presenter's isSettingsShown value, and false when no panel is attached.
     */
    @Override
    public final boolean hasCandidates() {
        BasePanel panel = panelController.currentPanel;
        return panel != null && panel.presenter.isSettingsShown();
    }

    /**
     * Only queries the presenter's isCandidateShown and clears nothing; false when no panel is
     * attached.
     */
    @Override
    public final boolean clearCandidates() {
        BasePanel panel = panelController.currentPanel;
        return panel != null && panel.presenter.isCandidateShown();
    }

    /**
     * Returns the presenter's getState value.
     */
    @Override
    public final int getCursorPosition() {
        BasePanel panel = panelController.currentPanel;
        return panel != null ? panel.presenter.getState() : -1;
    }

    /**
     * Only a change from mode 1 to mode 0 ends the stroke and erases the ink (clearStroke also
     * calls onHidden), so 1→0 clears while 2→0 or 0→1 only record the mode.
     */
    @Override
    public final void setTouchMode(int mode) {
        switch (mode) {
            case 0:
                if (touchHandler.touchMode == 1) {
                    touchHandler.inStroke = false;
                    touchHandler.inkDrawer.clearStroke();
                }
                break;
        }
        touchHandler.touchMode = mode;
    }

    /**
     * This and getStrokeDrawer return the same HcrManager in its two roles.
     */
    @Override
    public final TraceView getTouchInterceptor() {
        return touchHandler;
    }

    @Override
    public final TraceCallbackHost getStrokeDrawer() {
        return touchHandler;
    }
}
