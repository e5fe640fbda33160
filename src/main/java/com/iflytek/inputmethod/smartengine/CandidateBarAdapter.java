/*
 * Feeds a CandidateList into a RecyclerView as a row of tappable words, coloring the first word
 * apart from the rest. setCandidateList swaps the list and redraws every item; while the list is
 * null the bar has no items. Each tap hands the tapped item's adapter position to the CodeListener
 * given at construction.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.wear.xiaomi.R;

public final class CandidateBarAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    CodeListener listener;
    private Context context;
    private CandidateList candidateList;

    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated with no parent, so layout params from the item XML root are dropped and
        // RecyclerView supplies its own when it attaches the view.
        return new CandidateBarAdapter.CandidateBarViewHolder(this.inflater.inflate(R.layout.keyboard_candidate_bar_item, null));
    }

    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        CandidateBarAdapter.CandidateBarViewHolder holder = (CandidateBarAdapter.CandidateBarViewHolder) viewHolder;
        holder.textView.setText(this.candidateList.getCandidate(position).getWord());
        // The color is set on every bind, not only for position 0. Holders are recycled, so a
        // holder that once showed the first word would otherwise keep its blue text at another
        // position.
        if (position == 0) {
            holder.textView.setTextColor(this.context.getResources().getColor(R.color.base_blue));
        } else {
            holder.textView.setTextColor(this.context.getResources().getColor(R.color.keyboard_text_color));
        }

    }

    public CandidateBarAdapter(Context context, CodeListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    public final int getItemCount() {
        // A null list gives zero items, so onBindViewHolder is never asked for a position before a
        // list is set.
        return this.candidateList == null ? 0 : this.candidateList.getCount();
    }

    public final void setCandidateList(CandidateList candidateList) {
        this.candidateList = candidateList;
        // notifyDataSetChanged rebinds every visible item, so texts, positions and the first-item
        // color all follow the new list at once.
        notifyDataSetChanged();
    }

    final class CandidateBarViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        CandidateBarViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.keyboard_candidate_bar_item);
            this.textView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a data change
                    // is still pending; the value is passed on unchanged.
                    CandidateBarAdapter.this.listener.onCode(CandidateBarViewHolder.this.getAdapterPosition());
                }
            });
        }
    }
}
