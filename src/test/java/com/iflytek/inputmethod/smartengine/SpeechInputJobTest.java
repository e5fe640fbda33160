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
 * Issue 11: the speech keys record, what the microphone heard lands in the editor, and stop and
 * cancel end the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechInputJobTest {
    private Application app;
    private EditText field;
    private SpeechInputController speech;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RunConfig.init(app);
        SettingConfig.init(app);
        SettingConfig.putInt("speech_language_key", 0);
        SpeechTestSupport.forgetEngine();
        field = new EditText(app);
        EditorContext editor = SpeechTestSupport.editor(app, field);
        speech = new SpeechInputController(editor, null, new EditCommandHandler());
        speech.onStartInputView(editor.getEditorInfo());
    }

    private String text() {
        return field.getText().toString();
    }

    @Test
    public void recordedSpeechLandsInTheEditorAndStopAndCancelWork() throws Exception {
        // Two bursts, 0.5 s and 0.2 s, then silence long enough to end the utterance.
        SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 500, 300, 200, 3000));
        assertTrue(speech.startSpeech());
        assertTrue(SpeechTestSupport.waitFor(() -> text().equals("五二")));

        // Speech that doesn't end by itself: stop commits what was heard.
        byte[] unended = SpeechTestSupport.speech(300, 300, 300, 400);
        int[] read = SpeechTestSupport.feedRecorder(unended);
        assertTrue(speech.startSpeech());
        assertTrue(SpeechTestSupport.waitFor(() -> read[0] == unended.length));
        speech.stopSpeech();
        assertTrue(SpeechTestSupport.waitFor(() -> text().equals("五二三四")));

        // The same, cancelled while speaking: nothing more is written.
        int[] readAgain = SpeechTestSupport.feedRecorder(unended);
        assertTrue(speech.startSpeech());
        assertTrue(SpeechTestSupport.waitFor(() -> readAgain[0] > 16000));
        speech.cancelSpeech();
        SpeechTestSupport.waitFor(() -> !text().equals("五二三四"), 3000);
        assertEquals("五二三四", text());
    }
}
