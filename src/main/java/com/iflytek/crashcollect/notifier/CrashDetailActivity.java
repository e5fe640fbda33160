/*
 * Shows one crash record as coloured HTML text. A full CrashInfo can come serialized under
 * "extra_crash_info", as CrashListActivity sends it. A CrashInfoWrapper parcel can come under
 * "extra_mini_crash_info", as CrashNotifier sends it, and the full record is preferred when both
 * are present. The "more" view leads to CrashListActivity, and the activity closes itself when
 * neither extra yields a record.
 */
package com.iflytek.crashcollect.notifier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.crashcollect.R;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.collectcontrol.CrashInfoWrapper;
import com.iflytek.inputmethod.smartengine.DebugLog;

import java.io.Serializable;

public class CrashDetailActivity extends Activity {
	private TextView detailView;
	private TextView moreView;
	private CrashInfo crashInfo;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crashcollector_crashdetail);
        detailView = (TextView)findViewById(R.id.tv_crashcollector_crashdetail);
        // Lets long stack traces scroll inside the TextView itself.
        detailView.setMovementMethod(ScrollingMovementMethod.getInstance());
        
        moreView = (TextView)findViewById(R.id.tv_crashcollector_more);
        moreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(CrashDetailActivity.this, CrashListActivity.class);
					// CLEAR_TOP reuses an existing list screen and drops what sits above it.
					// finish() then removes this detail screen as well.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				} catch (Exception e) {					
					if(DebugLog.isEnabled()) {
						DebugLog.logErrorWithException("crashcollector_CrashDetailActivity", "onClickedMore error", e);
					}
				}
			}
        });
        
        // 接收原始CrashInfo
        Intent intent = getIntent();
        // The parcelable extra is read only when this extra is missing or is not a CrashInfo.
        Serializable ser = intent.getSerializableExtra("extra_crash_info");
        if (ser != null && ser instanceof CrashInfo) {
            crashInfo = (CrashInfo) ser;
        }
        else {
        	// 接收Minify CrashInfo
        	Parcelable mpa = intent.getParcelableExtra("extra_mini_crash_info");
        	if (mpa != null && mpa instanceof CrashInfoWrapper) {
        		CrashInfoWrapper miniCrash = (CrashInfoWrapper) mpa;
        		crashInfo = miniCrash.getCrashInfo();
        	}
        }
        
        // With no record there is nothing to render, so the screen shows a toast and closes.
        if (crashInfo == null) {
        	Toast.makeText(this, "崩溃信息为空", Toast.LENGTH_LONG).show();
        	finish();
        } else {
        	String type = "Java Crash";
			// Codes 1, 2 and 4 have their own labels, and any other value, 0 included, shows "Java
			// Crash". CrashNotifier uses the same mapping.
			if(crashInfo.type == 1) {
				type = "Native Crash";
		    } else if(crashInfo.type == 2) {
		    	type = "Anr";
		    } else if(crashInfo.type == 4) {
		    	type = "Exception";
		    }
        	// Each header line keeps its "\n" inside the font tag, and that "\n" is later turned
        	// into <br>.
        	String crashExtraName = String.format("<font color='#c48a47'>%s</font> ", crashInfo.exname + "\n");
        	String versionChannel = String.format("<font color='#c48a47'>version = %s, \tchannel = %s\n</font> ", 
        			crashInfo.appVersion, crashInfo.channel);
        	String crashTime = String.format("<font color='#c48a47'>%s</font> ", "crashtime = " + crashInfo.crashTime + "\n");
        	String crashType = String.format("<font color='#c48a47'>%s</font> ", "crashtype = " + type + "\n");
        	String uid = String.format("<font color='#c48a47'>%s</font> ", "uid = " + crashInfo.uid + "\n");
        	String imei = String.format("<font color='#c48a47'>%s</font> ", "imei = " + crashInfo.deviceImei + "\n");
        	String crashThread = String.format("<font color='#c48a47'>%s</font> ", "crasththread = " + crashInfo.crashThreadName + "(" + crashInfo.crashThread + ")\n");
        	String crashStack = crashInfo.crashStack;
        	// Tabs are dropped and the stack is HTML-escaped, so text such as "<init>" or "&"
        	// stays literal. This happens before the font tag is added, so the tag itself is not
        	// escaped.
        	crashStack = TextUtils.htmlEncode(crashStack.replace("\t", ""));
        	// "!@#" separates stack lines, so "a!@#b" ends up as two lines.
        	crashStack = String.format("<font color='#998bb5'>%s</font> ", crashStack.replace("!@#", "\n"));
        	
        	String htmlText = crashExtraName + versionChannel + crashTime + crashType + uid + imei + crashThread + "\n\n" + crashStack;
        	// Html.fromHtml ignores raw newlines, so each "\n" becomes <br>. The "\n\n" before the
        	// stack leaves a blank line under the header.
        	htmlText = htmlText.replaceAll("\n", "<br>");
        	detailView.setText(Html.fromHtml(htmlText));
        }

    }
}
