/*
 * Connects the nine-key panel to the engine's results. It fills the panel's horizontal candidate
 * row from the result list and swaps that row with the punctuation row as results change. When the
 * panel is shown it sets the language and scrolls the row back to its first item. Candidate taps
 * return through onCode. init must run after the view has built its keyboard, since it installs
 * the adapter on the view's candidate RecyclerView.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class NineKeyPresenter extends BasePresenter<NineKeyView> implements CodeListener, NineKeyPresenterContract {
    /**
     * Context given to the constructor. The candidate adapter inflates its items with it, while
     * the layout manager uses the base class context.
     */
    private Context viewContext;
    private CandidateBarAdapter candidateBarAdapter;

    public final void init(Context context, NineKeyView panelView, Environment2 environment) {
        super.init(context, panelView, environment);
        LinearLayoutManager llm = new LinearLayoutManager(this.context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView rv = this.view.getCandidateRecyclerView();
        rv.setLayoutManager(llm);
        this.candidateBarAdapter = new CandidateBarAdapter(this.viewContext, this);
        rv.setAdapter(this.candidateBarAdapter);
    }

    public NineKeyPresenter(Context context) {
        this.viewContext = context;
    }

    public final void onViewShown(boolean successive) {
        super.onViewShown(successive);
        int lastLayout = this.settings.getLayoutMode();
        this.view.setInputLanguage(lastLayout);
        // The first setInputLanguage call uses the stored layout mode. This branch then sets
        // Chinese or English, and that later call decides the labels shown.
        if (isEnabledSetting()) {
            this.view.setInputLanguage(PanelRegistry.LAYOUT_ZH);
        } else {
            this.view.setInputLanguage(PanelRegistry.LAYOUT_EN);
        }

        RecyclerView rv = this.view.getCandidateRecyclerView();
        if (rv != null) {
            // Each time the panel is shown, the candidate row starts again at its first item.
            rv.scrollToPosition(0);
        }

    }

    public final void onInputDataChanged(long changes, Object data) {
        super.onInputDataChanged(changes, data);
        if (BitFlags.hasLowBit(changes)) {
            CandidateList list = this.dataProvider.getResult();
            // A null or empty result clears the adapter to zero items and brings the punctuation
            // row back.
            if (list != null && list.getCount() > 0) {
                this.candidateBarAdapter.setCandidateList(list);
                this.view.setCandidatesVisible(true);
            } else {
                this.candidateBarAdapter.setCandidateList(null);
                this.view.setCandidatesVisible(false);
            }
        }

    }

    public final void sendSpace() {
        this.sendKeyUp(-1071);
    }

    public final boolean isCandidateShown() {
        boolean handled = false;
        // The event goes out only when the candidate row is visible and candidates exist; the
        // return value reports whether it was sent.
        if (this.view.getCandidateRecyclerView() != null && this.view.getCandidateRecyclerView().getVisibility() == View.VISIBLE) {
            if (this.hasCandidates()) {
                handled = true;
                PooledItem item = PooledItem.obtainPooled(4, -65);
                this.eventSender.dispatchEvent(item);
                item.recycle();
            }
        }

        return handled;
    }

    public final int getState() {
        return this.hasCandidates() ? 0 : -1;
    }

    private boolean hasCandidates() {
        // getResult() must not return null here, unlike in onInputDataChanged, which checks
        // for it.
        return this.dataProvider.getResult().getCount() > 0;
    }

    public final int getInputMode() {
        // Reads setting flag 128; NineKeyPanelView treats the value 2 as caps.
        return this.settings.getFlag(128);
    }

    public final void onCode(int code) {
        // The tapped candidate's adapter position arrives here and is forwarded unchanged to
        // sendModeChange.
        this.sendModeChange(code);
    }
}
