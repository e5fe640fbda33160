/*
 * View half of the panel contract, called back by presenters.
 */
package com.iflytek.inputmethod.smartengine;

import android.inputmethodservice.InputMethodService;

/**
 * MVP模式的view
 */
public interface PanelView {

    void bindInput(InputMethodService inputService, ExtractedTextManager extractRegistry);

    /**
     * BasePanel.release fulfils this in keyboard panels by returning whether the panel is shown.
     */
    boolean release();

    boolean isSettingsShown();

    void isCandidateShown();
}
