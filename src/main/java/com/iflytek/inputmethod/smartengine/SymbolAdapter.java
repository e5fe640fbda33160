/*
 * RecyclerView adapter that shows one symbol per cell from a char array and reports taps to a
 * SymbolListener. setSymbols fills the array, getItemCount and onBindViewHolder read it by
 * position, and each view holder's click handler looks the tapped char up by adapter position and
 * passes it to the listener.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.wear.xiaomi.R;

public final class SymbolAdapter extends RecyclerView.Adapter {
    private Context context;
    SymbolListener listener;
    /**
     * Null until setSymbols runs, so setSymbols must come before any layout pass that calls
     * getItemCount or binds a holder.
     */
    char[] chars;


    public interface SymbolListener {
        void onSymbolClick(char symbol);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new SymbolViewHolder(LayoutInflater.from(this.context).inflate(R.layout.keyboard_sym_item, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SymbolViewHolder symbolViewHolder = (SymbolViewHolder) holder;
        // Each cell shows exactly one char, so position 0 of "ab" shows a and position 1 shows b.
        symbolViewHolder.symbolText.setText(String.valueOf(this.chars[position]));
    }

    public SymbolAdapter(Context context, SymbolListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void setSymbols(String symbols) {
        // trim drops leading and trailing whitespace and control characters, so " ab " yields two
        // items; spaces inside the string stay as symbols.
        this.chars = symbols.trim().toCharArray();
    }

    @Override
    public final int getItemCount() {
        return this.chars.length;
    }

    final class SymbolViewHolder extends RecyclerView.ViewHolder {
        TextView symbolText;

        SymbolViewHolder(View view) {
            super(view);
            this.symbolText = (TextView) view.findViewById(R.id.tv_sym_item);
            this.symbolText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The tap is forwarded only when a listener is set and the position is not
                    // negative; it is then used as the index into chars.
                    if (SymbolAdapter.this.listener != null && getAdapterPosition() >= 0) {
                        SymbolAdapter.this.listener.onSymbolClick(SymbolAdapter.this.chars[getAdapterPosition()]);
                    }
                }
            });
        }
    }
}
