package com.iflytek.inputmethod.smartengine;

    /**
     * InputPanelManager returns -1 from getCursorPosition when no panel is attached.
     */
    public interface TouchModeController {
        boolean hasCandidates();

        boolean clearCandidates();

        int getCursorPosition();

        void setTouchMode(int mode);
    }
