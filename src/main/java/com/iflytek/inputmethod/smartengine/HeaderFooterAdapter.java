/*
 * Wraps another RecyclerView adapter and adds an optional single header row before its items and
 * an optional single footer row after them. Positions are shifted by the header count both when
 * binding and when the wrapped adapter's insert and remove events are re-sent through
 * dataObserver. Header and footer views are public fields, and assigning them sends no
 * notification by itself.
 */
package com.iflytek.inputmethod.smartengine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public final class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View headerView = null;
    public View footerView = null;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    /**
     * Re-emits the wrapped adapter's notifications in outer positions; only full changes, inserts
     * and removals are overridden here.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onChanged() {
            super.onChanged();
            HeaderFooterAdapter.this.notifyDataSetChanged();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            // With a header, an insert at inner position 2 is announced at outer position 3.
            HeaderFooterAdapter.this.notifyItemRangeInserted(HeaderFooterAdapter.this.getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            HeaderFooterAdapter.this.notifyItemRangeRemoved(HeaderFooterAdapter.this.getHeaderCount() + positionStart, itemCount);
        }
    };
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rebinds every row, e.g. after a header or footer is set.
     */
    public final OnLanguageChangedListener languageChangedListener = new OnLanguageChangedListener() {
        @Override
        public final void onLanguageChanged() {
            notifyDataSetChanged();
        }
    };

    public final int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    public final int getFooterCount() {
        return footerView != null ? 1 : 0;
    }

    public final boolean isHeaderPosition(int position) {
        return getHeaderCount() > 0 && position == 0;
    }

    public final boolean isFooterPosition(int position) {
        // For a header, 3 items and a footer, getItemCount is 5 and the footer sits at 4.
        int lastPosition = getItemCount() - 1;
        return getFooterCount() > 0 && position == lastPosition;
    }

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        if (this.wrappedAdapter != null) {
            notifyItemRangeRemoved(getHeaderCount(), this.wrappedAdapter.getItemCount());
            this.wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.wrappedAdapter = adapter;
        // Registering here lets later changes in the wrapped adapter reach this adapter.
        this.wrappedAdapter.registerAdapterDataObserver(dataObserver);
        notifyItemRangeInserted(getHeaderCount(), this.wrappedAdapter.getItemCount());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1:
                return new FixedViewHolder(headerView);
            case 0:
                // Wrapped items always reach the wrapped adapter with view type 0, since
                // getItemViewType never returns its own types.
                return this.wrappedAdapter.onCreateViewHolder(parent, viewType);
            case 1:
                return new FixedViewHolder(footerView);
            // Any unknown type also gets the footer view.
            default:
                return new FixedViewHolder(footerView);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderCount();
        if (holder.getItemViewType() == 0) {
            // Inner position is outer position minus the header, so outer 1 binds inner 0 when a
            // header is present; header and footer holders are never bound.
            this.wrappedAdapter.onBindViewHolder(holder, position - headerCount);
        }
    }

    @Override
    public final int getItemCount() {
        return getHeaderCount() + getFooterCount() + this.wrappedAdapter.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        int footerCount = getFooterCount();
        if (position < headerCount) {
            return -1;
        }
        // Example: header, 3 items and footer give types -1, 0, 0, 0, 1 for positions 0 to 4.
        if (position >= getItemCount() - footerCount) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read only once; if it is not yet set at attach time,
        // onViewAttachedToWindow retries.
        if (this.layoutManager == null) {
            this.layoutManager = recyclerView.getLayoutManager();
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        if (this.layoutManager == null && this.recyclerView != null) {
            this.layoutManager = this.recyclerView.getLayoutManager();
        }
    }

    public static final class FixedViewHolder extends RecyclerView.ViewHolder {
        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
