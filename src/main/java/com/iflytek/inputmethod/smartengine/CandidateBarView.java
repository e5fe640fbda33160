/*
 * View side of the candidate bar: key handling, showing, positioning, hiding and clearing.
 */
package com.iflytek.inputmethod.smartengine;

public interface CandidateBarView extends PanelView {
    void handleKeyEvent(int button);

    void showCandidateBar();

    void setCandidateBarPosition(int position);

    void hideCandidateBar();

    void clearCandidates();
}
