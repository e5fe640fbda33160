/*
 * Shows a CandidateList as word cells whose width depends on word length, and grows its visible
 * item count in steps as binding nears the end. getItemCount reports candidateCount rather than
 * the list's size. onBindViewHolder raises candidateCount to the list's current count, through a
 * main-thread post, once it binds the item twelve before the end while the list reports isLocked
 * for the current count. Taps reach the PinyinPanelListener as adapter positions.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.wear.xiaomi.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public final class CandidateListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    public CandidateList candidateList;
    /**
     * Number of items RecyclerView sees. It changes only through the posted runnable in
     * onBindViewHolder or through direct writes to this public field.
     */
    public int candidateCount;
    PinyinPanelListener listener;
    private Handler handler;
    /**
     * Halves the length limits in onBindViewHolder, so longer words get wider cells sooner.
     */
    public boolean compactMode;
    private Context context;

    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new CandidateListAdapter.CandidateViewHolder(this.inflater.inflate(R.layout.keyboard_candidate_item, null));
    }

    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        CandidateListAdapter.CandidateViewHolder holder = (CandidateListAdapter.CandidateViewHolder) viewHolder;
        if (this.candidateList != null && this.candidateList.getCount() > 0) {
            Candidate candidate = this.candidateList.getCandidate(position);
            if (candidate != null) {
                String word = candidate.getWord();
                if (word != null) {
                    // Widths by word length: in normal mode up to 4 characters gives 52dp, 5 to 8
                    // gives 104dp, and more than 8 gives -1. Compact mode uses 2 and 4 as the
                    // limits, so a 3-character word is 52dp normally but 104dp in compact mode. A
                    // null word leaves whatever width the recycled holder already had.
                    if (word.length() > (this.compactMode ? 4 : 8)) {
                        this.setItemWidth(holder, -1);
                    } else if (word.length() > (this.compactMode ? 2 : 4)) {
                        this.setItemWidth(holder, 104);
                    } else {
                        this.setItemWidth(holder, 52);
                    }
                }
            }

            // Near the end of the loaded items, extend the visible count on the main thread
            if (position == Math.max(this.candidateList.getCount() - 12, 0) && this.candidateList.isLocked(this.candidateCount)) {
                // Posting keeps the insert notification out of the bind pass, since RecyclerView
                // rejects adapter change notifications while it is laying out. With 40 loaded
                // candidates the trigger is position 28; with 12 or fewer it is position 0.
                this.handler.post(new Runnable() {
                    public final void run() {
                        int previousCount = CandidateListAdapter.this.candidateCount;
                        CandidateListAdapter.this.candidateCount = CandidateListAdapter.this.candidateList.getCount();
                        // Only the new tail, from the old count up to the list's count, is
                        // reported as inserted, so cells already shown keep their state. If the
                        // count has not grown, the range is empty.
                        CandidateListAdapter.this.notifyItemRangeInserted(previousCount, CandidateListAdapter.this.candidateCount - previousCount);
                    }
                });
            }

            Candidate current = this.candidateList.getCandidate(holder.getAdapterPosition());
            if (current != null) {
                holder.textView.setText(current.getWord());
            }

            // Color is reset on each bind because holders are recycled between positions.
            if (position == 0) {
                holder.textView.setTextColor(this.context.getResources().getColor(R.color.base_blue));
            } else {
                holder.textView.setTextColor(this.context.getResources().getColor(R.color.keyboard_text_color));
            }
        }

    }

    public CandidateListAdapter(Context context, PinyinPanelListener listener, boolean compactMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
        // Bound to the main looper, so the count update and its notification run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.compactMode = compactMode;
    }

    private void setItemWidth(CandidateListAdapter.CandidateViewHolder holder, int widthDP) {
        ViewGroup.LayoutParams params = holder.textView.getLayoutParams();
        int width;
        // Positive values are dp and are converted to pixels. Zero or negative values, such as -1
        // (ViewGroup.LayoutParams.MATCH_PARENT), are written as raw layout widths.
        if (widthDP > 0) {
            width = AutoSizeUtils.dp2px(this.context, widthDP);
        } else {
            width = widthDP;
        }

        // Layout params are reassigned only when the width actually changes, so rebinding a cell
        // of the same size does not request a new layout.
        if (params.width != width) {
            params.width = width;
            holder.textView.setLayoutParams(params);
        }

    }

    public final int getItemCount() {
        return this.candidateCount;
    }

    final class CandidateViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        CandidateViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.tv_cand_item);
            // A click reports its position to the listener. The click is ignored when no listener
            // was given.
            this.textView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (CandidateListAdapter.this.listener != null) {
                        CandidateListAdapter.this.listener.onCandidateSelected(CandidateViewHolder.this.getAdapterPosition());
                    }

                }
            });
        }
    }
}
