/*
 * Handwriting presenter contract, adding the call to open the candidate panel.
 */
package com.iflytek.inputmethod.smartengine;

public interface HandwritingPresenterContract extends Presenter<HandwritingView> {
    void openCandidatePanel();
}
