/*
 * Runs a SemanticServiceWrapper against a local SemanticServer and counts the server's token and
 * refresh calls. setUp starts the server and initialises RunConfig and SettingConfig before the
 * wrapper is built. Each test seeds the stored token, asks one sentence and waits for the listener
 * to report. Results and error codes collect in lists that the listener appends to while the test
 * polls them.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iflytek.inputmethod.wear.ImeHost;

import standin.semantic.SemanticServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * How the semantic session gets its access token: fetched when there is none, refreshed once when
 * refused, and an error when refused again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechTokenRulesTest {
    private final SemanticServer server = new SemanticServer();
    /**
     * The listener's callbacks write to this list while await polls it, which is why it is a
     * copy-on-write list.
     */
    private final List<RecognitionPacket> results = new CopyOnWriteArrayList<>();
    private final List<Integer> errors = new CopyOnWriteArrayList<>();
    private SemanticServiceWrapper service;

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        RunConfig.init(app);
        SettingConfig.init(app);
        // The editor side gives the speech settings its context only.
        EditorContext editor = (EditorContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{EditorContext.class}, (proxy, method, args) -> app);
        service = new SemanticServiceWrapper(app, new SpeechEngineCallbackImpl(editor, null));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Returns once a result or an error has arrived. If neither comes within await's 10 s, the
     * test fails.
     */
    private void ask(String sentence) throws InterruptedException {
        service.createSession(sentence, null, "一二三", "uid", null, 0, 0, new EngineListener2() {
            @Override
            public void onResult(RecognitionPacket packet) {
                results.add(packet);
            }

            @Override
            public void onError(int code, String message) {
                errors.add(code);
            }
        });
        assertTrue(ImeHost.await(() -> !results.isEmpty() || !errors.isEmpty()));
    }

    @Test
    public void aTokenIsFetchedFirstWhenThereIsNone() throws Exception {
        // With an empty stored token the test expects one fetch and no refresh, and the fetched
        // token is stored for later use.
        RunConfig.setUserIflyosToken("");
        ask("删除三");
        assertEquals(1, server.tokenCalls());
        assertEquals(0, server.refreshCalls());
        assertEquals(3, results.get(0).editResult.segments.get(0).confidence);
        assertTrue(server.isValid(RunConfig.getUserIflyosToken()));
    }

    @Test
    public void aTokenRefusedAfterItsRefreshIsAnError() throws Exception {
        // The stored token is already past its lifetime. The test expects exactly one refresh, no
        // result and the error code 6000401.
        server.setTokenLifetime(-1000);
        RunConfig.setUserIflyosToken(server.issueToken(-1000));
        ask("删除三");
        assertEquals(1, server.refreshCalls());
        assertTrue(results.isEmpty());
        assertEquals(Integer.valueOf(6000401), errors.get(0));
    }
}
