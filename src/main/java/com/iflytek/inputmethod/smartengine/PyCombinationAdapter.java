/*
 * Lists pinyin combinations from a CandidateList as tappable text cells and reports the tapped
 * position to a PinyinPanelListener. The item count comes from the list's cursor rather than its
 * size, so only entries before the cursor appear. While the list is null there are no items.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.wear.xiaomi.R;

public final class PyCombinationAdapter extends RecyclerView.Adapter {
    private Context context;
    public LayoutInflater inflater;
    PinyinPanelListener listener;
    /**
     * Public and without a setter, so code that assigns it must also notify the adapter before the
     * change shows.
     */
    public CandidateList candidateList;

    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new PyCombinationAdapter.PyCombinationViewHolder(this.inflater.inflate(R.layout.keyboard_py_combination_item, null));
    }

    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        PyCombinationAdapter.PyCombinationViewHolder holder = (PyCombinationAdapter.PyCombinationViewHolder) viewHolder;
        if (this.candidateList != null && this.candidateList.getCount() > 0) {
            // With an empty list the holder is left as it was, keeping any text from an earlier
            // bind.
            holder.textView.setText(this.candidateList.getWordAt(position));
        }

    }

    public PyCombinationAdapter(Context context, PinyinPanelListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    public final int getItemCount() {
        // The cursor sets how many items appear; a list with count 10 and cursor 3 shows three
        // cells.
        return this.candidateList == null ? 0 : this.candidateList.getCursor();
    }

    final class PyCombinationViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        PyCombinationViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.tv_py_combination_item);
            this.textView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (PyCombinationAdapter.this.listener != null) {
                        // A click reports its position as the chosen pinyin. It is ignored without
                        // a listener.
                        PyCombinationAdapter.this.listener.onPinyinSelected(PyCombinationViewHolder.this.getAdapterPosition());
                    }

                }
            });
        }
    }
}
