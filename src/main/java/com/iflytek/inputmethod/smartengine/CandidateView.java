/*
 * Panel view type for candidates, adding nothing to PanelView.
 */
package com.iflytek.inputmethod.smartengine;

public interface CandidateView extends PanelView {
}
