/*
 * Shows the about screen with this app's version name placed into a string resource, and counts
 * taps on the app icon. Tapping the app name after twenty or more icon taps hides the icon. When a
 * result arrives for the install request code, it installs the APK at UpdateChecker.APK_PATH, and
 * it cancels any stored toast when paused.
 */
package com.iflytek.inputmethod.wear;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.inputmethod.smartengine.PackageUtils;
import com.iflytek.inputmethod.smartengine.UpdateCallback;
import com.iflytek.inputmethod.smartengine.UpdateChecker;
import com.iflytek.inputmethod.wear.xiaomi.R;
import com.iflytek.statssdk.Logger;

/**
 * 关于界面
 * 
 */
public class AboutActivity extends Activity implements View.OnClickListener, UpdateCallback{
    private boolean resumed = false;
    private TextView versionText;

	private UpdateChecker updateHelper;
    
    
    private Toast toast;

    private View hiddenView;
    private int tapCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout is inflated with a null parent, so the root's own layout attributes are
        // replaced by the MATCH_PARENT params passed to setContentView.
        View aboutView = LayoutInflater.from(this).inflate(R.layout.layout_about, null);
        setContentView(aboutView, params);

        versionText = (TextView) findViewById(R.id.app_version_text);

		updateHelper = new UpdateChecker(this);

		// The version name is looked up for this app's own package name and substituted into the
		// format string of app_version_update.
		versionText.setText(String.format(getString(R.string.app_version_update), PackageUtils.getPackageVersionName(getPackageName(), this)));
        
        findViewById(R.id.app_icon).setOnClickListener(this);
        // This is the same view that counts taps; it is kept so the name-click handler can hide
        // it.
        hiddenView = findViewById(R.id.app_icon);
        findViewById(R.id.app_name_text).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        Logger.onActiveEvent("opset");
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Cancelling here keeps a toast from lingering over a paused screen, and nulling the field
        // keeps the next pause from cancelling it twice.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if(requestCode == 4097) {
            // canRequestPackageInstalls exists only from API 26, so older releases go straight to
            // the install.
            if (Build.VERSION.SDK_INT >= 26) {
                boolean b = getPackageManager().canRequestPackageInstalls();
                // If install permission was not granted, nothing is installed and the APK is left
                // in place.
                if(b) {
                    UpdateChecker.installApk(this, UpdateChecker.APK_PATH);
                }
            }else {
                UpdateChecker.installApk(this, UpdateChecker.APK_PATH);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.app_icon:
                tapCount++;
                break; 

            case R.id.app_name_text:
                // The counter never resets on these two views, so any 20 icon taps count, however
                // far apart; with 19 taps a name tap does nothing.
                if (tapCount >= 20) {
                    // INVISIBLE keeps the icon's space in the layout, so the other views do not
                    // move when it disappears.
                    hiddenView.setVisibility(View.INVISIBLE);
                }
                break;
                
            default:
                tapCount = 0;
                break;
        }
    }
    
}
