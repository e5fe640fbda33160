package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The speech panel records, what the microphone heard lands in the editor, and stop and cancel
 * end the session. Mandarin gives Chinese words, English English ones.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechInputJobTest {

    @Test
    public void recordedSpeechLandsInTheEditorAndStopAndCancelWork() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Mandarin, as chosen in the speech settings.
        SettingConfig.putInt("speech_language_key", 0);
        ImeHost host = SpeechTestSupport.startOnSpeechPanel();

        // Two bursts, 0.5 s and 0.2 s, then silence long enough to end the utterance.
        SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 500, 300, 200, 3000));
        host.tap(R.id.btn_speech_start);
        assertTrue(ImeHost.await(() -> SpeechTestSupport.holds(host, "五二")));

        // Speech that doesn't end by itself: the end button commits what was heard.
        byte[] unended = SpeechTestSupport.speech(300, 300, 300, 400);
        int[] read = SpeechTestSupport.feedRecorder(unended);
        assertTrue(ImeHost.await(() -> host.view(R.id.btn_speech_start).isShown()));
        host.tap(R.id.btn_speech_start);
        assertTrue(ImeHost.await(() -> read[0] == unended.length));
        host.tap(R.id.btn_speech_end);
        assertTrue(ImeHost.await(() -> SpeechTestSupport.holds(host, "五二三四")));

        // The same, cancelled while speaking (the panel's cancel key): nothing more is written.
        int[] readAgain = SpeechTestSupport.feedRecorder(unended);
        assertTrue(ImeHost.await(() -> host.view(R.id.btn_speech_start).isShown()));
        host.tap(R.id.btn_speech_start);
        assertTrue(ImeHost.await(() -> readAgain[0] > 16000));
        host.sendKey(-1066);
        ImeHost.await(() -> !host.text().equals("五二三四"));
        assertEquals("五二三四", host.text());

        // English chosen in the speech settings: the same bursts are English words.
        SettingConfig.putInt("speech_language_key", 2);
        SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 500, 300, 200, 3000));
        assertTrue(ImeHost.await(() -> host.view(R.id.btn_speech_start).isShown()));
        host.tap(R.id.btn_speech_start);
        assertTrue(ImeHost.await(() -> SpeechTestSupport.holds(host, "五二三四five two")));
    }
}
