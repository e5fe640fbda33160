/*
 * Walks the speech panel's start key through three refusals, lifting each cause before the next
 * tap. First there is no record permission, then a call is in progress, then there is no active
 * network. A counter fed by the shadow recorder shows whether any audio was read. The test ends by
 * checking that none was read and that the end key never appeared.
 */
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

import com.iflytek.inputmethod.depend.permission.PermissionActivity;
import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the speech panel's start key checks before it records: the permission, a call, the
 * network. Each refusal says why and records nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechStartChecksTest {

    @Test
    public void withoutPermissionDuringACallOrOfflineTheStartKeyRecordsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Counts the bytes any AudioRecord reads from 1.1 s of silence, tone and silence. It stays
        // at 0 unless recording starts.
        int[] recorded = SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 500, 300));
        ImeHost host = SpeechTestSupport.startOnSpeechPanel();

        host.tap(R.id.btn_speech_start);
        assertEquals(app.getString(R.string.notice_no_permission_record), ShadowToast.getTextOfLatestToast());
        // The refusal also starts the permission screen, which asks for RECORD_AUDIO alone under
        // key_permissions.
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.getStringArrayExtra("key_permissions"));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        host.tap(R.id.btn_speech_start);
        assertEquals(app.getString(R.string.notice_in_call), ShadowToast.getTextOfLatestToast());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.tap(R.id.btn_speech_start);
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        // await returns false here after the full 10 s of running the main looper. Because of that
        // wait, a recording that started late would still be counted.
        ImeHost.await(() -> recorded[0] > 0);
        assertEquals(0, recorded[0]);
        assertFalse(host.view(R.id.btn_speech_end).isShown());
    }
}
