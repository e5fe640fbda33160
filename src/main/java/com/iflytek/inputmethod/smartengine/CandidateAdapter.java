/*
 * Adapter for the letter keyboard's candidate strip: setCandidates splits a string into one item
 * per character, and each bound row shows that character, the first row in the highlight color and
 * the rest in the normal color. Tapping a row hands its item's text to the TextListener with true,
 * which the letter presenter treats as a commit. setCandidates only replaces the list, so callers
 * call notifyDataSetChanged after it.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.wear.xiaomi.R;

import java.util.ArrayList;

public final class CandidateAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null when empty; getItemCount turns that into 0.
     */
    private ArrayList<AbcItem> candidates;
    private TextListener clickListener;
    /**
     * Color state list for the first candidate, so its color can follow the view's pressed state.
     */
    private ColorStateList highlightColor;
    private int normalColor;

    public CandidateAdapter(Context context, TextListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.clickListener = listener;
        this.highlightColor = context.getResources().getColorStateList(R.color.handwriting_highlight_click_txt_color);
        this.normalColor = context.getResources().getColor(R.color.keyboard_text_color);
    }

    public final void setCandidates(String text) {
        if (TextUtils.isEmpty(text)) {
            candidates = null;
        } else {
            // "DEF" gives items D, E and F in that order; repeated letters give repeated items.
            char[] chars = text.toCharArray();
            candidates = new ArrayList<AbcItem>();
            for (int i = 0; i < chars.length; i++) {
                AbcItem item = new AbcItem("" + chars[i]);
                candidates.add(item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(this.context == null) {
            return null;
        }
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        // Inflated without a parent; the holder keeps the listener for its click handler.
        return new CandidateHolder(this.inflater.inflate(R.layout.abc_cand_item, null), this.clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CandidateHolder candidateHolder = (CandidateHolder) holder;
        if (candidates == null || candidates.isEmpty()) {
            return;
        }
        final AbcItem item = candidates.get(position);
        // The holder stores its current item so a click reports the item bound last, not the one
        // it was created for.
        candidateHolder.item = item;
        if (item != null && item.type == 0) {
            candidateHolder.textView.setText(item.text);
            // Only position 0 gets the highlight, and the color is set on every bind so a recycled
            // holder does not keep the highlight.
            if (position == 0) {
                candidateHolder.textView.setTextColor(this.highlightColor);
            } else {
                candidateHolder.textView.setTextColor(this.normalColor);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.candidates == null ? 0 : this.candidates.size();
    }

    final class CandidateHolder extends RecyclerView.ViewHolder {
        TextView textView;
        AbcItem item;

        public CandidateHolder(View view, final TextListener listener) {
            super(view);
            textView = (TextView) view.findViewById(R.id.abc_cand_inner_txt);
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // A tap is ignored when the shown text is empty or no item has been bound.
                    if (listener != null && !TextUtils.isEmpty(CandidateHolder.this.textView.getText())) {
                        if (CandidateHolder.this.item != null) {
                            listener.onText(CandidateHolder.this.item.text, true);
                        }
                    }
                }
            });
        }
    }
}
