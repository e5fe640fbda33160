/*
 * Presenter contract bound to CandidateView, declaring no methods itself.
 */
package com.iflytek.inputmethod.smartengine;

public interface CandidatePresenterContract extends Presenter<CandidateView> {
}
