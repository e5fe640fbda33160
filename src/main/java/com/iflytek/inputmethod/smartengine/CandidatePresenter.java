/*
 * Candidate presenter adding nothing beyond BasePresenter's own behavior.
 */
package com.iflytek.inputmethod.smartengine;

public final class CandidatePresenter extends BasePresenter<CandidateView> implements CandidatePresenterContract {

}
