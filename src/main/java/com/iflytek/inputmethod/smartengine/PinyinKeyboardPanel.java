/*
 * Hosts the pinyin candidate panel: a horizontal pinyin row above a candidate grid of 3 columns.
 * The presenter's init calls setCandidateListener and setPinyinListener, which build the adapters
 * on the views createKeyboard found, so createKeyboard must run first. showCandidates and
 * showPinyin then push each new CandidateList into those adapters, and the grid's span lookup
 * reads the same list to give longer words more columns, with lower length thresholds when the
 * presenter's setting is enabled.
 */
package com.iflytek.inputmethod.smartengine;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.wear.view.WearRecyclerView;
import com.iflytek.inputmethod.wear.xiaomi.R;

public class PinyinKeyboardPanel extends BaseKeyboardPanel<PinyinPanelView, PinyinPanelPresenter>
        implements PinyinPanelView {

    private WearRecyclerView candidateGrid;

    private RecyclerView pinyinList;

    private CandidateListAdapter candidateListAdapter;

    private PyCombinationAdapter pinyinListAdapter;

    /**
     * Latest list from showCandidates; candidateSpan reads it by position, so it must be set
     * before the grid lays out.
     */
    private CandidateList candidateList;

    @Override
    public final PinyinPanelPresenter createPresenter() {
        return new PinyinKeyboardPresenter() ;
    }

    @Override
    public final PinyinPanelView createPanelView() {
        return this;
    }

    @Override
    public final View createKeyboard() {
        View keyboard = LayoutInflater.from(context).inflate(R.layout.keyboard_candidate, null);
        pinyinList = (RecyclerView) keyboard.findViewById(R.id.rv_pinyin);
        candidateGrid = (WearRecyclerView) keyboard.findViewById(R.id.rv_candidate);
        return keyboard;
    }

    @Override
    public final void onViewShown(EditorInfo editor, boolean restarting) {
        super.onViewShown(editor, restarting);
        if (candidateListAdapter != null) {
            // Refreshes the compact flag on each show so a changed setting takes effect in the
            // adapter.
            candidateListAdapter.compactMode = getPresenter().isEnabledSetting();
        }
    }

    @Override
    public final void setCandidateListener(final PinyinPanelListener listener) {
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        candidateGrid.setLayoutManager(layoutManager);
        // The adapter and span lookup both read isEnabledSetting, so their compact choice matches.
        candidateListAdapter = new CandidateListAdapter(context, listener, getPresenter().isEnabledSetting());

        final HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(candidateListAdapter);
        candidateGrid.setAdapter(headerFooterAdapter);
        candidateGrid.setFlingScale(0.3f);
        candidateGrid.setFooterView(null);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return headerFooterAdapter.isHeaderPosition(position)
                        || headerFooterAdapter.isFooterPosition(position) ? layoutManager.getSpanCount() :
                        candidateSpan(position);
            }
        });
    }

    /** 候选词越长，占用的列数越多 */
    private int candidateSpan(int position) {
        Candidate candidate = candidateList.getCandidate(position);
        int span = 1;
        boolean compact = getPresenter().isEnabledSetting();
        if (candidate != null && candidate.getWord() != null) {
            final String word = candidate.getWord();
            // With the setting enabled, more than 4 characters take 3 columns, 3 or 4 take 2,
            // fewer take 1; otherwise more than 8 take 3 and 5 to 8 take 2. A 5-character word
            // takes 3 columns in compact mode and 2 otherwise.
            span = word.length() > (compact ? 4 : 8) ? 3 : word.length() > (compact ? 2 : 4) ? 2 : 1;
        }
        return span;
    }

    @Override
    public final void showCandidates(CandidateList candidates) {
        candidateList = candidates;
        CandidateListAdapter adapter = candidateListAdapter;
        adapter.candidateList = candidateList;
        // The count is read once here and stored in the adapter alongside the list.
        adapter.candidateCount = candidateList.getCount();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setPinyinListener(PinyinPanelListener listener) {
        LinearLayoutManager layoutManager =new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pinyinList.setLayoutManager(layoutManager);
        pinyinListAdapter = new PyCombinationAdapter(context, listener);
        pinyinList.setAdapter(pinyinListAdapter);
    }

    @Override
    public final void showPinyin(CandidateList pinyin) {
        // The pinyin row is shown only for a non-null list whose cursor is above 0; otherwise it
        // is hidden and the adapter keeps its previous list.
        if (pinyin != null && pinyin.getCursor() > 0) {
            pinyinList.setVisibility(View.VISIBLE);
            PyCombinationAdapter adapter = pinyinListAdapter;
            adapter.candidateList = pinyin;
            adapter.notifyDataSetChanged();
        } else {
            pinyinList.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView getCandidateView() {
        return candidateGrid;
    }
}
