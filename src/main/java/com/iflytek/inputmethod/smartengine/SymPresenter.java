/*
 * Builds the symbol grid each time the view is shown and commits a tapped symbol as text.
 * onViewShown sets a 4-column GridLayoutManager and a SymbolAdapter, wrapped in a
 * HeaderFooterAdapter, on the view's list; SymSpanSizeLookup gives header and footer rows the full
 * width.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.iflytek.inputmethod.wear.view.WearRecyclerView;

public final class SymPresenter extends BasePresenter<SymView> implements SymPresenterContract, SymbolAdapter.SymbolListener {

    @Override
    public final void onViewShown(boolean newEditor) {
        super.onViewShown(newEditor);

        Context context = this.context;
        /* 构建符号列表*/
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        WearRecyclerView recyclerView = view.getState();
        recyclerView.setLayoutManager(gridLayoutManager);

        SymbolAdapter symbolAdapter = new SymbolAdapter(context, this);
        // Enabled gives 37 symbols starting with the full-width comma and period, otherwise 35, so
        // the last row holds 1 or 3 symbols.
        if (isEnabledSetting()) {
            symbolAdapter.setSymbols("，。.,:;?!'`&-/@\"^[]{}#%*+=_\\|~<>€£¥()$");
        } else {
            symbolAdapter.setSymbols("^.,:;?!'`-/@\"[]{}#%*+=_\\|~<>€£¥()$&");
        }

        HeaderFooterAdapter symbolAdapterWrapper = new HeaderFooterAdapter(symbolAdapter);
        recyclerView.setAdapter(symbolAdapterWrapper);
        recyclerView.setFooterView(null);

        /* 头部和尾部占满一行*/
        gridLayoutManager.setSpanSizeLookup(new SymSpanSizeLookup(this, symbolAdapterWrapper,
                gridLayoutManager));

    }

    @Override
    public final void onSymbolClick(char symbol) {
        commitText(String.valueOf(symbol));
    }
}
