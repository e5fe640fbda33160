/*
 * Shows a single-column list of recognition language settings on a watch screen. onCreate inflates
 * the layout, builds a LanguageSettingsAdapter with a callback, wraps it in a HeaderFooterAdapter
 * and hands that to the WearRecyclerView. onResume logs an "opset" active event every time the
 * screen comes back.
 */
package com.iflytek.inputmethod.wear;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.iflytek.inputmethod.smartengine.HeaderFooterAdapter;
import com.iflytek.inputmethod.smartengine.LanguageSettingsAdapter;
import com.iflytek.inputmethod.smartengine.OnLanguageChangedListener;
import com.iflytek.inputmethod.wear.view.WearRecyclerView;
import com.iflytek.inputmethod.wear.xiaomi.R;
import com.iflytek.statssdk.Logger;

public class RecogSettingsActivity extends Activity {
    private View rootView;
    private LanguageSettingsAdapter recogSettings;
    /**
     * This callback is passed into the LanguageSettingsAdapter it forwards to, so any change
     * reported through it is relayed to that adapter's own languageChangedListener. The null check
     * covers calls made while the adapter is still being constructed, before the field is
     * assigned.
     */
    private OnLanguageChangedListener settingsCallback = new OnLanguageChangedListener() {
        @Override
        public final void onLanguageChanged() {
            if (recogSettings != null) {
                recogSettings.languageChangedListener.onLanguageChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (rootView == null) {
            rootView = View.inflate(this, R.layout.layout_settings_recog, null);
            WearRecyclerView mRecycleView = (WearRecyclerView) rootView.findViewById(R.id.recycle_view_language_settings);
            recogSettings = new LanguageSettingsAdapter(getApplicationContext(), settingsCallback);
            HeaderFooterAdapter contactAdapter = new HeaderFooterAdapter(recogSettings);
            // A span count of 1 lays the items out one per row.
            mRecycleView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            mRecycleView.setNestedScrollingEnabled(false);
            mRecycleView.setHasFixedSize(true);
            mRecycleView.setFocusable(false);
            mRecycleView.setAdapter(contactAdapter);
        }
        setContentView(rootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.onActiveEvent("opset");
    }
}
