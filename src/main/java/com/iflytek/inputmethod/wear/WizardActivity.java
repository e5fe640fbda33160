/*
 * Guides the user to pick this input method and moves on to SettingsActivity once
 * KeyboardModeDetector reports mode 2. Tapping the button opens the system picker and starts a
 * handler poll every 300 ms, while onResume checks the mode directly. Both paths end in
 * openSettingsAndFinish, which the navigated flag lets run only once.
 */
package com.iflytek.inputmethod.wear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.iflytek.inputmethod.smartengine.KeyboardModeDetector;
import com.iflytek.inputmethod.smartengine.ToastUtils;
import com.iflytek.inputmethod.wear.xiaomi.R;
import com.iflytek.statssdk.Logger;

import java.util.HashMap;
import java.util.Map;

public class WizardActivity extends Activity implements View.OnClickListener {
    private Button btnSet;
    /**
     * Message 1 is the poll, and it reschedules itself while retryCount is at most 200. One tap
     * therefore gives up to 202 checks (the first after 300 ms, then 201 more 300 ms delays),
     * about a minute in all. The isDestroyed guard stops polling once the activity is gone.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    if (KeyboardModeDetector.getKeyboardMode(WizardActivity.this) == 2) {
                        openSettingsAndFinish();
                    } else if (retryCount <= 200) {
                        ++retryCount;
                        pollHandler.removeMessages(1);
                        pollHandler.sendEmptyMessageDelayed(1, 300);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };
    private int retryCount;
    private boolean navigated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        setContentView(LayoutInflater.from(this).inflate(R.layout.layout_wizard, null), rootParams);
        btnSet = (Button) findViewById(R.id.btn_set);
        btnSet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSet) {
            final InputMethodManager imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imManager.showInputMethodPicker();
            // Each tap resets the count and removes any pending poll before posting, so repeated
            // taps keep a single poll chain.
            retryCount = 0;
            pollHandler.removeMessages(1);
            pollHandler.sendEmptyMessageDelayed(1, 300);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the picker or system settings re-checks the mode: 1 shows the enable
        // prompt toast, and 2 goes straight on.
        int mode = KeyboardModeDetector.getKeyboardMode(this);
        if (mode == 1) {
            ((ToastUtils.SingletonHolder) null).getInstance();
            ToastUtils.showToastRes(this, R.string.enable_inputmethod_content);
        } else if (mode == 2) {
            openSettingsAndFinish();
        }
    }

    private void openSettingsAndFinish() {
        // Both the poll and onResume can reach this method. The flag stops the event from being
        // logged, and the settings screen from launching, a second time.
        if (!navigated) {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("d_entry", "0");
            Logger.onEvent("oplog", "FT17105", logMap);
            Intent intent = new Intent(WizardActivity.this,
                    SettingsActivity.class);
            // NEW_TASK with CLEAR_TASK starts settings in a fresh task, which together with finish
            // removes this wizard from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            navigated = true;
        }
    }
}
