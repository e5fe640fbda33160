/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript enabled. If creating
 * or loading the WebView throws, it shows a QR image instead: the privacy-statement image for the
 * privacy asset URL and the user-agreement image for anything else. Opening either bundled
 * agreement page also resets the OEM dialog state in RunConfig.
 */
package com.iflytek.inputmethod.wear;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iflytek.inputmethod.smartengine.RunConfig;
import com.iflytek.inputmethod.wear.xiaomi.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class WebViewActivity extends Activity {

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        url = getIntent().getStringExtra("url");

        try {
            WebView webView = new WebView(this);
            FrameLayout mFl = (FrameLayout) findViewById(R.id.fl_content);
            mFl.addView(webView);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        } catch (Exception e) {
            ImageView imageView = new ImageView(this);
            FrameLayout mFl = (FrameLayout) findViewById(R.id.fl_content);
            int padding = AutoSizeUtils.dp2px(this, 10f);
            imageView.setPadding(padding, padding, padding, padding);
            mFl.addView(imageView);
            if (url.equals("file:///android_asset/about/Privacy_Statement.html")) {
                imageView.setImageResource(R.drawable.qrcode_privacy_statement);
            } else {
                imageView.setImageResource(R.drawable.qrcode_user_agreement);
            }
        }

        // This runs after either branch, so the reset happens whether or not the WebView worked.
        // Only when the dialog is marked shown does it clear the stored last-used time and prompt
        // flag and mark the dialog not shown.
        if ((url.equals("file:///android_asset/about/Privacy_Statement.html")
                || url.equals("file:///android_asset/about/User_Agreement.html"))
                && RunConfig.isOemDialogShown()) {
            RunConfig.putLong("oem_last_used_time", 0L);
            RunConfig.remove("oem_is_not_show_prompt");
            RunConfig.setOemDialogShown(false);
        }
    }
}
