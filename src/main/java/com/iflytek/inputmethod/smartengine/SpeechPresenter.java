/*
 * Presenter behind both speech panels: most requests become key-up codes sent with sendKeyUp,
 * openSymbolPanel dispatches an event instead, and hiding the view resets it through
 * showCandidateBar.
 */
package com.iflytek.inputmethod.smartengine;

public final class SpeechPresenter extends BasePresenter<CandidateBarView> implements CandidateBarPresenterContract {
    @Override
    public final void onInputModeChanged(int inputMode) {
        super.onInputModeChanged(inputMode);
    }


    @Override
    public final void onViewHidden(boolean newEditor) {
        super.onViewHidden(newEditor);
        view.showCandidateBar();
    }

    @Override
    public final void openSymbolPanel() {
        PooledItem item = PooledItem.obtain(3, -1371);
        // If the event is not taken, the view falls back to its start look; the item is recycled
        // after dispatch either way.
        if (!this.eventSender.dispatchEvent(item)) {
            view.showCandidateBar();
        }
        item.recycle();
    }

    @Override
    public final void openPyPanel() {
        sendKeyUp(-1065);
    }

    @Override
    public final void closeCandidatePanel() {
        sendKeyUp(-1007);
    }

    @Override
    public final void showMoreCandidates() {
        sendKeyUp(-1066);
    }
}
