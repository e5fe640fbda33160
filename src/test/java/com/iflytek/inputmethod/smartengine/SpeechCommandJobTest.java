package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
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
 * Issue 12: a spoken edit command is carried out on the editor's text through the semantic
 * service; a plain sentence is written as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechCommandJobTest {
    private final SemanticServer server = new SemanticServer();
    private EditText field;
    private SpeechInputController speech;

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RunConfig.init(app);
        SettingConfig.init(app);
        SettingConfig.putInt("speech_language_key", 0);
        SettingConfig.putBoolean("setting_aitalk_token", true);
        SpeechTestSupport.forgetEngine();
        field = new EditText(app);
        field.setText("一二三");
        field.setSelection(3);
        EditorContext editor = SpeechTestSupport.editor(app, field);
        speech = new SpeechInputController(editor, null, new EditCommandHandler());
        speech.onStartInputView(editor.getEditorInfo());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private String text() {
        return field.getText().toString();
    }

    @Test
    public void spokenEditCommandChangesTheTextAfterOneTokenRefresh() throws Exception {
        RunConfig.setUserIflyosToken(server.issueToken(-1000));
        // 把 (1.1 s) 三 (0.3 s) 改成 (1.2 s) 五 (0.5 s)
        SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 1100, 300, 300, 300, 1200, 300, 500, 3000));
        assertTrue(speech.startSpeech());
        assertTrue(SpeechTestSupport.waitFor(() -> text().equals("一二五")));
        assertEquals(1, server.refreshCalls());
        assertTrue(server.isValid(RunConfig.getUserIflyosToken()));
    }

    @Test
    public void plainSentenceIsWrittenAsItIs() throws Exception {
        SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 500, 300, 200, 3000));
        assertTrue(speech.startSpeech());
        assertTrue(SpeechTestSupport.waitFor(() -> text().equals("一二三五二")));
        assertEquals(0, server.textRequests());
    }
}
