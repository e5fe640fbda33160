package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.EditText;

import standin.semantic.SemanticServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Issue 12: a spoken edit command goes to the semantic service, which answers with the edit; a
 * plain sentence stays text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechCommandJobTest {
    private final SemanticServer server = new SemanticServer();
    private Application app;
    private EditorContext editor;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RunConfig.init(app);
        SettingConfig.init(app);
        SettingConfig.putInt("speech_language_key", 0);
        SettingConfig.putBoolean("setting_aitalk_token", true);
        SpeechTestSupport.forgetEngine();
        EditText field = new EditText(app);
        field.setText("一二三");
        field.setSelection(3);
        editor = SpeechTestSupport.editor(app, field);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void spokenEditCommandComesBackAsTheEditAfterOneTokenRefresh() throws Exception {
        String expired = server.issueToken(-1000);
        RunConfig.setUserIflyosToken(expired);
        // 把 (1.1 s) 三 (0.3 s) 改成 (1.2 s) 五 (0.5 s)
        SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 1100, 300, 300, 300, 1200, 300, 500, 3000));
        SpeechTestSupport.Events events = new SpeechTestSupport.Events();
        SpeechTestSupport.startSpeech(app, editor, events);
        assertTrue(SpeechTestSupport.waitFor(() -> events.last() != null && events.last().editResult != null
                && events.last().editResult.segments != null));

        RecognitionResult edit = events.last().editResult;
        assertEquals("一二三", edit.content);
        assertEquals(1, edit.segments.size());
        RecognitionResult.Segment replace = edit.segments.get(0);
        assertEquals(2, replace.confidence);
        assertEquals(2, replace.startTime);
        assertEquals(3, replace.endTime);
        assertEquals("五", replace.word);
        assertEquals(1, server.refreshCalls());
        assertTrue(server.isValid(RunConfig.getUserIflyosToken()));
    }

    @Test
    public void plainSentenceStaysTextWithoutAskingTheService() throws Exception {
        SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 500, 300, 200, 3000));
        SpeechTestSupport.Events events = new SpeechTestSupport.Events();
        SpeechTestSupport.startSpeech(app, editor, events);
        assertTrue(SpeechTestSupport.waitFor(() -> events.last() != null));
        assertEquals("五二", events.last().text);
        assertNull(events.last().editResult);
        assertEquals(0, server.textRequests());
    }
}
