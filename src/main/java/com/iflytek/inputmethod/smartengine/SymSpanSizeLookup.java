package com.iflytek.inputmethod.smartengine;

import android.support.v7.widget.GridLayoutManager;

final class SymSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GridLayoutManager manager;
    final SymPresenter presenter;
    final HeaderFooterAdapter wrapper;

    SymSpanSizeLookup(SymPresenter presenter, HeaderFooterAdapter wrapper, GridLayoutManager manager) {
        this.presenter = presenter;
        this.wrapper = wrapper;
        this.manager = manager;
    }


    @Override
    public final int getSpanSize(int position) {
        // Header and footer positions take the whole row, the span count (4 with SymPresenter's
        // manager). Every other position takes one span.
        return (!this.wrapper.isHeaderPosition(position) && !this.wrapper.isFooterPosition(position)) ? 1 : this.manager.getSpanCount();
    }
}
