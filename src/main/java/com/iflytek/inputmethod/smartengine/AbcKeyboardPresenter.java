/*
 * Backs the letter keyboard: init wires a horizontal candidate strip and a three-column symbol
 * grid into the view, and onText either fills the strip with the letters of a pressed group or,
 * when a candidate is tapped, commits it. The composing flag records that the strip holds letters,
 * so handleDelete clears them instead of sending a delete event. Input-mode changes carrying flag
 * 131072 pick the panel's layout from settings and drop any composition, and hiding the view drops
 * it too.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.inputmethod.wear.view.WearRecyclerView;

public final class AbcKeyboardPresenter extends BasePresenter<AbcPanelView>
        implements TextListener, AbcPanelPresenter, SymbolAdapter.SymbolListener {

    /**
     * Taken from textCommitter in init; while it is null, onText's commit path returns without
     * committing.
     */
    private EditorContext commitListener;

    private Context context2;

    private CandidateAdapter candidateAdapter;
    /**
     * True from a letter-group press until a commit or clearComposing.
     */
    boolean composing;

    @Override
    public final void init(Context context, AbcPanelView view, Environment2 environment) {
        super.init(context, view, environment);
        commitListener = textCommitter;
        RecyclerView candidateView = this.view.getCandidateView();
        // Orientation 0 is horizontal, not reversed.
        candidateView.setLayoutManager(new LinearLayoutManager(context2, 0, false));
        candidateAdapter = new CandidateAdapter(context2, this);
        candidateView.setAdapter(candidateAdapter);
        Context ctx = this.context;
        final GridLayoutManager layoutManager2 = new GridLayoutManager(ctx, 3);
        WearRecyclerView symbolView = this.view.getSymbolView();
        symbolView.setLayoutManager(layoutManager2);
        SymbolAdapter symbolAdapter = new SymbolAdapter(ctx, this);
        // Each character becomes one tappable symbol; onSymbolClick commits the tapped one.
        String symbols = "^.,:;?!'`-/@\"[]{}#%*+=_\\|~<>\u20ac\u00a3\u00a5()$&";
        symbolAdapter.setSymbols(symbols);
        final HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(symbolAdapter);
        symbolView.setAdapter(headerFooterAdapter);
        symbolView.setVisibility(View.GONE);
        symbolView.setFooterView(null);
        // 头部和尾部占满一行
        layoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer rows span all 3 columns while each symbol takes 1, so symbols
                // lay out three per row.
                return (headerFooterAdapter.isHeaderPosition(position)
                        || headerFooterAdapter.isFooterPosition(position)) ? layoutManager2.getSpanCount() : 1;
            }
        });
    }

    public AbcKeyboardPresenter(Context context2){
        this.context2 = context2;
    }

    @Override
    public final void onInputModeChanged(int newMode) {
        super.onInputModeChanged(newMode);
        if (EngineUtils.hasFlags(newMode, 131072)) {
            int keyboardMode = settings.getInt(131072);
            // Settings values 1 and 2 pass through; any other value, such as 5, falls back to 0,
            // the letter layout.
            this.view.setKeyboardMode(keyboardMode == 1
                    ? 1 : keyboardMode == 2
                    ? 2 : 0);
            clearComposing();
        }
    }

    @Override
    public final void onViewShown(boolean newFocus) {
        super.onViewShown(newFocus);
    }

    @Override
    public final void onViewHidden(boolean resume) {
        super.onViewHidden(resume);
        clearComposing();
    }

    @Override
    public final void onText(String text, boolean appendSpace) {
        // The false path shows candidates: a press of "abc" lists a, b and c; composing is set
        // even when the text is empty.
        if (!appendSpace) {
            composing = true;
            if (candidateAdapter != null && !TextUtils.isEmpty(text)) {
                candidateAdapter.setCandidates(text);
                candidateAdapter.notifyDataSetChanged();
            }
        } else {
            composing = false;
            // The true path is a candidate tap: composing ends first, then nothing is committed
            // when there is no commit target or no text.
            if (commitListener == null || TextUtils.isEmpty(text)) {
                return;
            }
            if (candidateAdapter != null) {
                candidateAdapter.setCandidates("");
                candidateAdapter.notifyDataSetChanged();
            }
            // The strip is emptied before the text is committed.
            commitListener.commitText(text);
        }
    }

    public final void handleDelete() {
        if (composing) {
            clearComposing();
        } else {
            // Outside a composition a pooled event built from 3 and -1007 is dispatched and then
            // returned with recycle, so it is not used after dispatchEvent.
            PooledItem keyUpData = PooledItem.obtain(3, -1007);
            eventSender.dispatchEvent(keyUpData);
            keyUpData.recycle();
        }
    }

    private void clearComposing() {
        if (candidateAdapter != null) {
            candidateAdapter.setCandidates("");
            candidateAdapter.notifyDataSetChanged();
            // composing is reset only when the adapter exists, that is after init has run.
            composing = false;
        }
    }

    @Override
    public final void onSymbolClick(char cha) {
        // Symbol taps commit through the inherited commitText rather than commitListener.
        commitText(String.valueOf(cha));
    }
}
