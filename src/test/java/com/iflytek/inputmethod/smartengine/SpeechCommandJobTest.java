package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import standin.semantic.SemanticServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A plain sentence is written as it is; a spoken edit command is carried out on the editor's text
 * through the semantic service, its expired token refreshed once. Each edit is committed, and the
 * next command acts on the text it left.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechCommandJobTest {
    private final SemanticServer server = new SemanticServer();

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void plainSentenceIsWrittenAndSpokenEditCommandsChangeTheTextInTurnAfterOneTokenRefresh() throws Exception {
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Mandarin, with voice commands on (the speech settings' switch).
        SettingConfig.putInt("speech_language_key", 0);
        SettingConfig.putBoolean("setting_aitalk_token", true);
        RunConfig.setUserIflyosToken(server.issueToken(-1000));
        ImeHost host = SpeechTestSupport.startOnSpeechPanel();
        host.editor.setText("一二三");
        host.editor.setSelection(3);

        SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 500, 300, 200, 3000));
        host.tap(R.id.btn_speech_start);
        assertTrue(ImeHost.await(() -> SpeechTestSupport.holds(host, "一二三五二")));
        assertEquals(0, server.textRequests());

        // 把 (1.1 s) 三 (0.3 s) 改成 (1.2 s) 五 (0.5 s)
        SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 1100, 300, 300, 300, 1200, 300, 500, 3000));
        assertTrue(ImeHost.await(() -> host.view(R.id.btn_speech_start).isShown()));
        host.tap(R.id.btn_speech_start);
        assertTrue(ImeHost.await(() -> SpeechTestSupport.holds(host, "一二五五二")));
        assertEquals(1, server.refreshCalls());
        assertTrue(server.isValid(RunConfig.getUserIflyosToken()));

        // 删除 (1.3 s) 五 (0.5 s) 二 (0.2 s), on the text the edit before left
        SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 1300, 300, 500, 300, 200, 3000));
        assertTrue(ImeHost.await(() -> host.view(R.id.btn_speech_start).isShown()));
        host.tap(R.id.btn_speech_start);
        assertTrue(ImeHost.await(() -> SpeechTestSupport.holds(host, "一二五")));

        // 句号 (1.5 s) right after a mark takes the mark's place
        host.editor.setText("你好，");
        host.editor.setSelection(3);
        SpeechTestSupport.feedRecorder(SpeechTestSupport.speech(300, 1500, 3000));
        assertTrue(ImeHost.await(() -> host.view(R.id.btn_speech_start).isShown()));
        host.tap(R.id.btn_speech_start);
        assertTrue(ImeHost.await(() -> SpeechTestSupport.holds(host, "你好。")));
    }
}
