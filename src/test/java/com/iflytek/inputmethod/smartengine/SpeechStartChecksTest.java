package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.iflytek.inputmethod.depend.permission.PermissionActivity;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * What speech input checks before it records: the permission, a call, the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechStartChecksTest {
    private Application app;
    private SpeechInputController speech;
    private int[] recorded;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RunConfig.init(app);
        SettingConfig.init(app);
        SpeechTestSupport.forgetEngine();
        EditorContext editor = SpeechTestSupport.editor(app, new EditText(app));
        speech = new SpeechInputController(editor, null, new EditCommandHandler());
        recorded = SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 500, 300));
    }

    @Test
    public void withoutThePermissionItAsksForIt() {
        assertFalse(speech.startSpeech());
        assertEquals(app.getString(R.string.notice_no_permission_record), ShadowToast.getTextOfLatestToast());
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.getStringArrayExtra("key_permissions"));
    }

    @Test
    public void duringACallItDoesNotRecord() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(speech.startSpeech());
        assertEquals(app.getString(R.string.notice_in_call), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutANetworkItReportsAndDoesNotRecord() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(speech.startSpeech());
        SpeechTestSupport.waitFor(() -> recorded[0] > 0, 1000);
        assertEquals(0, recorded[0]);
    }
}
