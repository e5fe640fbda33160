/*
 * Launcher entry for the settings screen. If KeyboardModeDetector reports any mode other than 2,
 * it replaces itself with WizardActivity in a cleared task; otherwise it shows rows for six
 * keyboard modes and a more-settings row. On each resume it rewires the row clicks and highlights
 * the row matching the first mode stored in RunConfig. Tapping a mode row saves that mode through
 * RunConfig.setInputMethodMode and closes the screen. The more-settings row opens
 * DetailSettingsActivity instead.
 */
package com.iflytek.inputmethod.wear;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.iflytek.inputmethod.smartengine.KeyboardModeDetector;
import com.iflytek.inputmethod.smartengine.RunConfig;
import com.iflytek.inputmethod.wear.xiaomi.R;
import com.iflytek.statssdk.Logger;

/**
 * 输入法设置界面。
 * 
 */
public class LauncherSettingsActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Build.VERSION.SDK_INT >= 20){
            // requestWindowFeature must be called before any content is set, which is why it comes
            // ahead of setContentView.
            requestWindowFeature(11);
        }

        int launcherMode = KeyboardModeDetector.detectMode(this);
        // NEW_TASK together with CLEAR_TASK removes the existing activities in the target task, so
        // pressing back from the wizard does not return to this screen.
        if (launcherMode != 2) {
            Intent i = new Intent(this,WizardActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else {
            setContentView(R.layout.layout_launcher_settings);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        Logger.onActiveEvent("opset");

        // Clicks are rewired on every resume. This is only reached when onCreate set the layout,
        // because calling finish inside onCreate skips onStart and onResume.
        findViewById(R.id.rl_speech).setOnClickListener(this);
        findViewById(R.id.rl_handwriting).setOnClickListener(this);
        findViewById(R.id.rl_en).setOnClickListener(this);
        findViewById(R.id.rl_zh).setOnClickListener(this);
        findViewById(R.id.rl_digit).setOnClickListener(this);
        findViewById(R.id.rl_sym).setOnClickListener(this);
        findViewById(R.id.rl_lan).setOnClickListener(this);
        findViewById(R.id.rl_more_settings).setOnClickListener(this);

        findViewById(R.id.rl_more_settings).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_lan).setVisibility(View.GONE);

        // Only modes[0] decides the highlight. A null or empty array leaves every row with the
        // background and indicator visibility from the layout.
        int[] modes = RunConfig.getInputMethodModes();

        if(modes != null && modes.length > 0){
            // Each row is compared with the same value its click handler writes: 7 speech, 3
            // handwriting, 1 English, 0 Chinese, 9 digit, 8 symbol. For modes[0] equal to 3, only
            // the handwriting row gets keyboard_bg_selected.
            findViewById(R.id.rl_speech).setBackgroundColor(modes[0] == 7 ? getResources().getColor(R.color.keyboard_bg_selected) : getResources().getColor(R.color.keyboard_bg_normal));
            findViewById(R.id.rl_handwriting).setBackgroundColor(modes[0] == 3 ? getResources().getColor(R.color.keyboard_bg_selected) : getResources().getColor(R.color.keyboard_bg_normal));
            findViewById(R.id.rl_en).setBackgroundColor(modes[0] == 1 ? getResources().getColor(R.color.keyboard_bg_selected) : getResources().getColor(R.color.keyboard_bg_normal));
            findViewById(R.id.rl_zh).setBackgroundColor(modes[0] == 0 ? getResources().getColor(R.color.keyboard_bg_selected) : getResources().getColor(R.color.keyboard_bg_normal));
            findViewById(R.id.rl_digit).setBackgroundColor(modes[0] == 9 ? getResources().getColor(R.color.keyboard_bg_selected) : getResources().getColor(R.color.keyboard_bg_normal));
            findViewById(R.id.rl_sym).setBackgroundColor(modes[0] == 8 ? getResources().getColor(R.color.keyboard_bg_selected) : getResources().getColor(R.color.keyboard_bg_normal));

            // The check icons follow the same comparisons, so for modes[0] equal to 3 only
            // iv_handwriting_selected is visible.
            findViewById(R.id.iv_speech_selected).setVisibility(modes[0] == 7 ? View.VISIBLE : View.GONE);
            findViewById(R.id.iv_handwriting_selected).setVisibility(modes[0] == 3 ? View.VISIBLE : View.GONE);
            findViewById(R.id.iv_en_selected).setVisibility(modes[0] == 1 ? View.VISIBLE : View.GONE);
            findViewById(R.id.iv_zh_selected).setVisibility(modes[0] == 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.iv_digit_selected).setVisibility(modes[0] == 9 ? View.VISIBLE : View.GONE);
            findViewById(R.id.iv_symbol_selected).setVisibility(modes[0] == 8 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // -1 marks taps that open another screen instead of choosing a mode, and only values of 0
        // or more are saved.
        int newMode = -1;

        switch(v.getId()){
            case R.id.rl_more_settings:
                Intent i = new Intent(getApplicationContext(), DetailSettingsActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;

            case R.id.rl_handwriting:
                newMode = 3;
                break;

            case R.id.rl_lan:
                Intent i1 = new Intent(getApplicationContext(), RecogSettingsActivity.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i1);
                break;

            case R.id.rl_speech:
                newMode = 7;
                break;

            case R.id.rl_en:
                newMode = 1;
                break;

            case R.id.rl_zh:
                newMode = 0;
                break;

            case R.id.rl_digit:
                newMode = 9;
                break;

            case R.id.rl_sym:
                newMode = 8;
                break;

            default:
                break;
        }

        if (newMode >= 0) {
            // The chosen mode is passed as both arguments, and the screen then closes so the next
            // resume of the keyboard uses it.
            RunConfig.setInputMethodMode(newMode,newMode);
            finish();
        }
    }
}
