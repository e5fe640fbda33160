package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Issue 11: what the microphone records is recognised, and stop and cancel end the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechInputJobTest {
    private Application app;
    private EditorContext editor;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RunConfig.init(app);
        SettingConfig.init(app);
        SpeechTestSupport.forgetEngine();
        editor = SpeechTestSupport.editor(app, new EditText(app));
    }

    @Test
    public void recordedSpeechIsRecognisedStoppedAndCancelled() throws Exception {
        // Two bursts, 0.5 s and 0.2 s, then silence long enough to end the utterance.
        SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 500, 300, 200, 3000));
        SpeechTestSupport.Events heard = new SpeechTestSupport.Events();
        SpeechTestSupport.startSpeech(app, editor, heard);
        assertTrue(SpeechTestSupport.waitFor(() -> heard.last() != null));
        assertEquals("五二", heard.last().text);

        // Speech that doesn't end by itself: stop delivers what was heard.
        int[] read = SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 300, 300, 400));
        SpeechTestSupport.Events stopped = new SpeechTestSupport.Events();
        EngineController2 engine = SpeechTestSupport.startSpeech(app, editor, stopped);
        assertTrue(SpeechTestSupport.waitFor(() -> read[0] == SpeechTestSupport.speech(300, 300, 300, 400).length));
        engine.stop();
        assertTrue(SpeechTestSupport.waitFor(() -> stopped.last() != null));
        assertEquals("三四", stopped.last().text);

        // The same, cancelled while speaking: recording stops and nothing is recognised.
        int[] readAgain = SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 300, 300, 400));
        SpeechTestSupport.Events cancelled = new SpeechTestSupport.Events();
        engine = SpeechTestSupport.startSpeech(app, editor, cancelled);
        assertTrue(SpeechTestSupport.waitFor(() -> readAgain[0] > 16000));
        engine.setVadEnabled(true);
        assertTrue(SpeechTestSupport.waitFor(() -> cancelled.recorderClosed));
        SpeechTestSupport.waitFor(() -> !cancelled.results.isEmpty(), 1500);
        assertTrue(cancelled.results.isEmpty());
    }
}
