/*
 * Builds the more-settings screen once and refreshes it on each resume. The screen has a
 * traditional-Chinese checkbox, a summary of the chosen speech language, and rows that open the
 * about, feedback and recognition-mode screens. refreshViews inflates and wires the layout only on
 * its first call. Every call then re-applies the manufacturer-based row visibility and recomputes
 * the language summary from SettingConfig, so a language picked in RecogSettingsActivity shows up
 * on return. Tapping the traditional-Chinese row flips the checkbox, logs the new state and stores
 * it in SettingConfig.
 */
package com.iflytek.inputmethod.wear;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.inputmethod.smartengine.PrivacyPrompt;
import com.iflytek.inputmethod.smartengine.SettingConfig;
import com.iflytek.inputmethod.wear.xiaomi.R;
import com.iflytek.statssdk.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多设置项选择界面
 * 
 */
public class DetailSettingsActivity extends Activity implements View.OnClickListener {
    private CheckBox traditionalChCheckBox;
    private TextView recogSummary;
    private View settingsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the summary is computed
        // twice, but the null check inside prevents a second inflation.
        refreshViews();
    }

    private void refreshViews(){
        // Inflation, listener wiring and setContentView happen once per activity instance, and
        // later calls reuse the same views.
        if(settingsView == null){
            settingsView = View.inflate(this, R.layout.layout_detail_settings, null);

            traditionalChCheckBox = (CheckBox) settingsView.findViewById(R.id.traditional_ch_checkbox);
            // The stored setting is read only at inflation. Later resumes keep whatever state the
            // checkbox has, which is the saved value plus the user's own toggles.
            traditionalChCheckBox.setChecked(SettingConfig.isTraditionalChinese());

            settingsView.findViewById(R.id.rl_recog_mode).setOnClickListener(this);
            settingsView.findViewById(R.id.traditional_ch_mode).setOnClickListener(this);
            settingsView.findViewById(R.id.feedback).setOnClickListener(this);
            settingsView.findViewById(R.id.about).setOnClickListener(this);
            recogSummary = (TextView) settingsView.findViewById(R.id.recog_summary);

            setContentView(settingsView);
        }
        
        // The upper-cased manufacturer string is tested on every refresh: on a match both rows are
        // removed with GONE, otherwise both are made visible again.
        if(Build.MANUFACTURER.toUpperCase().contains("XTC")){
            settingsView.findViewById(R.id.feedback).setVisibility(View.GONE);
            settingsView.findViewById(R.id.about).setVisibility(View.GONE);
        } else {
            settingsView.findViewById(R.id.feedback).setVisibility(View.VISIBLE);
            settingsView.findViewById(R.id.about).setVisibility(View.VISIBLE);
        }

        // findViewById returns null when the layout has no such id, and in that case the summary
        // step is skipped.
        if(recogSummary != null) {
            int selectedLang = SettingConfig.getSpeechLanguage();
            String[] lanTitles = getApplicationContext().getResources().getStringArray(R.array.setting_speech_language_entries);
            int[] lanValues = getApplicationContext().getResources().getIntArray(R.array.setting_speech_language_entry_values);

            String selectedLanTitle = "";

            // Titles and values are paired by index, so both arrays must be non-empty and of equal
            // length. If the saved value equals the second entry of the values array, the second
            // title is used. A mismatch in lengths leaves the title empty.
            if (lanTitles.length > 0 && lanTitles.length == lanValues.length) {
                for (int index = 0; index < lanTitles.length; index++) {
                    if (lanValues[index] == selectedLang) {
                        selectedLanTitle = lanTitles[index];
                        break;
                    }
                }
            }

            // 没有配置对应项时，按翻译模式取名称
            if(android.text.TextUtils.isEmpty(selectedLanTitle)){
                // When no entry matches, 19 maps to settings_translate_ch2eng and 20 to
                // settings_translate_eng2ch. Any other unmatched value leaves an empty summary.
                if(19 == selectedLang){
                    selectedLanTitle = getApplicationContext().getResources().getString(R.string.settings_translate_ch2eng);
                } else if(20 == selectedLang){
                    selectedLanTitle = getApplicationContext().getResources().getString(R.string.settings_translate_eng2ch);
                }
            }

            recogSummary.setText(selectedLanTitle);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.about:
                Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
                
            case R.id.feedback:
                PrivacyPrompt.getInstance();
                // While the privacy prompt is due, this tap only shows the prompt dialog, and only
                // when show returns a non-null dialog. The feedback screen opens on a later tap
                // once the prompt is no longer due.
                if (PrivacyPrompt.shouldShowPrompt()) {
                    Dialog dialog = PrivacyPrompt.getInstance().show(this, true);
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    Intent intent1 = new Intent(getApplicationContext(), FeedBackActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }
                break;

            case R.id.traditional_ch_mode:
                // The whole row acts as the toggle, so the flipped checkbox state is what gets
                // logged as "1" or "0" under d_switch and then saved.
                traditionalChCheckBox.setChecked(!traditionalChCheckBox.isChecked());
                Map<String, String> t_map = new HashMap<String, String>();
                if (traditionalChCheckBox.isChecked()) {
                    t_map.put("d_switch", "1");
                } else {
                    t_map.put("d_switch", "0");
                }
                Logger.onEvent("oplog", "FT17104", t_map);
                // The setting is written after logging, and both steps read the same
                // already-flipped checkbox state.
                SettingConfig.setTraditionalChinese(traditionalChCheckBox.isChecked());
                break;

            case R.id.rl_recog_mode:
                Intent i = new Intent(getApplicationContext(), RecogSettingsActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;

            default:
                break;
        }
    }
}
