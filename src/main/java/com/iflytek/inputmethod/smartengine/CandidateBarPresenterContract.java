/*
 * Actions a candidate bar presenter offers: symbol, pinyin and more-candidate panels.
 */
package com.iflytek.inputmethod.smartengine;

public interface CandidateBarPresenterContract extends Presenter<CandidateBarView> {
    void openSymbolPanel();

    void openPyPanel();

    void closeCandidatePanel();

    void showMoreCandidates();
}
