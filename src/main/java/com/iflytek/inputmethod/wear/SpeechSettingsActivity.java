/*
 * Watch screen for speech settings with a recognition-mode row, a token checkbox row and a back
 * icon. refreshViews inflates the view tree on first use. On each create and resume it fills the
 * mode label from SettingConfig and the checkbox from "setting_aitalk_token". onClick either
 * finishes, opens RecogSettingsActivity, or toggles, logs and stores the checkbox.
 */
package com.iflytek.inputmethod.wear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.inputmethod.smartengine.SettingConfig;
import com.iflytek.inputmethod.wear.xiaomi.R;
import com.iflytek.statssdk.Logger;

import java.util.HashMap;
import java.util.Map;

public class SpeechSettingsActivity extends Activity implements View.OnClickListener {
    private View rootView;
    private TextView recognitionModeText;
    private CheckBox aiTalkTokenCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshViews();
    }

    /**
     * This runs from both onCreate and onResume, so a language chosen in RecogSettingsActivity
     * shows when the user returns. The views are looked up only once, and the fields are
     * null-checked below.
     */
    private void refreshViews() {
        if (rootView == null) {
            rootView = View.inflate(this, R.layout.layout_speech_settings_round_wear, null);
            View recognitionModeLayout = rootView.findViewById(R.id.layout_recognition_mode_settings);
            recognitionModeText = (TextView) recognitionModeLayout.findViewById(R.id.text_recognition_settings);
            recognitionModeLayout.setOnClickListener(this);
            View aiTalkTokenLayout = rootView.findViewById(R.id.layout_ai_talk_token);
            aiTalkTokenCheckBox = (CheckBox) aiTalkTokenLayout.findViewById(R.id.check_box_ai_talk_token);
            aiTalkTokenLayout.setOnClickListener(this);
            View backImage = rootView.findViewById(R.id.layout_speech_settings_title_round_wear)
                    .findViewById(R.id.speech_settings_back_ic_round_wear);
            backImage.setOnClickListener(this);
        }

        if (recognitionModeText != null) {
            int speechLanguage = SettingConfig.getSpeechLanguage();
            // The two resource arrays are parallel: the label at index i belongs to the value at
            // index i. For example, if the stored language equals ints[2], strings[2] is shown. If
            // the arrays are empty or differ in length, the lookup is skipped and the label starts
            // empty.
            String[] strings = getApplicationContext().getResources().getStringArray(R.array.setting_speech_language_xtc_entries);
            int[] ints = getApplicationContext().getResources().getIntArray(R.array.setting_speech_language_entry_xtc_values);
            String valueDesc = "";
            if (strings.length > 0 && strings.length == ints.length) {
                for (int i = 0; i < strings.length; ++i) {
                    if (ints[i] == speechLanguage) {
                        valueDesc = strings[i];
                        break;
                    }
                }
            }
            // Values not found in the arrays fall back here: 19 and 20 get the
            // translation-direction strings, and any other value leaves the text empty.
            if (TextUtils.isEmpty(valueDesc)) {
                if (19 == speechLanguage) {
                    valueDesc = getApplicationContext().getResources().getString(R.string.settings_translate_ch2eng);
                } else if (20 == speechLanguage) {
                    valueDesc = getApplicationContext().getResources().getString(R.string.settings_translate_eng2ch);
                }
            }
            recognitionModeText.setText(valueDesc);
        }

        if (aiTalkTokenCheckBox != null) {
            aiTalkTokenCheckBox.setChecked(SettingConfig.getBoolean("setting_aitalk_token", false));
        }
        setContentView(rootView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.speech_settings_back_ic_round_wear) {
            finish();
        } else if (v.getId() == R.id.layout_recognition_mode_settings) {
            Intent intent = new Intent(getApplicationContext(), RecogSettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.layout_ai_talk_token) {
            // The checkbox is flipped first, so the logged "d_switch" value ("1" checked, "0"
            // unchecked) and the stored setting both reflect the new state.
            aiTalkTokenCheckBox.setChecked(!aiTalkTokenCheckBox.isChecked());
            Map<String, String> logMap = new HashMap<>();
            if (aiTalkTokenCheckBox.isChecked()) {
                logMap.put("d_switch", "1");
            } else {
                logMap.put("d_switch", "0");
            }
            Logger.onEvent("oplog", "FT17103", logMap);
            boolean enabled = aiTalkTokenCheckBox.isChecked();
            // Writes only when the stored value differs from the checkbox, which avoids a
            // redundant put.
            if (SettingConfig.getBoolean("setting_aitalk_token", false) != enabled) {
                SettingConfig.putBoolean("setting_aitalk_token", enabled);
            }
        }
    }
}
