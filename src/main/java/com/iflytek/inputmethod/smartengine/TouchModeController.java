package com.iflytek.inputmethod.smartengine;

    /**
     * InputPanelManager returns -1 from getTouchMode when no panel is attached.
     */
    public interface TouchModeController {
        boolean isGestureActive();

        boolean isGestureLocked();

        int getTouchMode();

        void setTouchMode(int mode);
    }
