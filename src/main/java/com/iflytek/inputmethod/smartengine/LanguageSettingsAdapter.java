/*
 * Lists the selectable speech languages as rows with a name and a check box, checking the row
 * whose value equals the saved setting. Names and values come from two parallel resource arrays
 * matched by index. A click on a row saves that row's value to SettingConfig and then calls the
 * listener passed to the constructor.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.inputmethod.wear.xiaomi.R;

/**
 * 语言适配器
 */

public final class LanguageSettingsAdapter extends RecyclerView.Adapter {

    private String[] languageNames;
    private int[] languageValues;
    private OnLanguageChangedListener listener;
    private Context context;
    /**
     * Rebinds the rows, so the check marks follow the saved language.
     */
    public final OnLanguageChangedListener languageChangedListener = new OnLanguageChangedListener() {
        @Override
        public final void onLanguageChanged() {
            notifyDataSetChanged();
        }
    };

    public LanguageSettingsAdapter(Context context, OnLanguageChangedListener listener) {
        this.context = context;
        this.listener = listener;

        // When the upper-cased manufacturer string contains the checked marker, an alternate pair
        // of name and value arrays replaces the default pair.
        if (Build.MANUFACTURER.toUpperCase().contains("XTC")) {
            languageNames = context.getResources().getStringArray(R.array.setting_speech_language_xtc_entries);
            languageValues = context.getResources().getIntArray(R.array.setting_speech_language_entry_xtc_values);
        } else {
            languageNames = context.getResources().getStringArray(R.array.setting_speech_language_entries);
            languageValues = context.getResources().getIntArray(R.array.setting_speech_language_entry_values);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.item_language_settings, null);
        return new LanguageViewHolder(itemView, listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
        // Skips binding when the two arrays differ in length or the position is past the end,
        // leaving the row as inflated or recycled.
        if (languageViewHolder == null
                || languageValues.length != languageNames.length
                || position > languageNames.length-1) {
            return;
        }
        languageViewHolder.nameView.setText(languageNames[position]);
        // The tag carries this row's language value to the click handler.
        languageViewHolder.itemView.setTag(Integer.valueOf(languageValues[position]));
        // Both branches set the check box so a recycled row never keeps the previous row's state.
        if (SettingConfig.getSpeechLanguage() == languageValues[position]) {
            languageViewHolder.checkBox.setChecked(true);
        } else {
            languageViewHolder.checkBox.setChecked(false);
        }
    }

    @Override
    public final int getItemCount() {
        return languageNames.length;
    }

    static final class LanguageViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private CheckBox checkBox;

        LanguageViewHolder(final View itemView, final OnLanguageChangedListener listener) {
            super(itemView);
            // Name and check box are looked up inside the container view, not directly in the row.
            View root = itemView.findViewById(R.id.iv_language_settings);
            nameView = (TextView) root.findViewById(R.id.text_language_settings);
            checkBox = (CheckBox) root.findViewById(R.id.check_box_language_settings);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Object tag = itemView.getTag();
                    // A row clicked before its first bind has no tag, so nothing is saved, but the
                    // listener still runs.
                    if (tag instanceof Integer) {
                        int language = (Integer) tag;
                        // Writes the in-memory value and persists it under speech_language_key
                        // only when it actually changes.
                        if (SettingConfig.speechLanguage != language) {
                            SettingConfig.speechLanguage = language;
                            SettingConfig.putInt("speech_language_key", language);
                        }
                    }
                    LanguageViewHolder.this.getAdapterPosition();
                    listener.onLanguageChanged();
                }
            });
        }
    }
}
