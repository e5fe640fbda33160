/*
 * Each test starts a local feedback server and builds a FeedbackRequest whose base header is left
 * empty. It sends the request through RequestManager, then blocks until the listener stores either
 * the reply or the error in outcome, and reads the result from it.
 */
package com.iflytek.inputmethod.blc.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.TextUtils;

import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.pb.nano.FeedbackProtos;
import com.iflytek.inputmethod.smartengine.HttpException;
import com.iflytek.inputmethod.smartengine.NetRequest;
import com.iflytek.inputmethod.wear.ImeHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.feedback.FeedbackServer;

/**
 * How a protobuf request fills its common header and how its reply is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class BlcPbRequestRulesTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own server and an empty
     * outcome.
     */
    private final FeedbackServer server = new FeedbackServer();
    private final AtomicReference<Object> outcome = new AtomicReference<Object>();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void send(RequestListener listener) {
        // body.base is never set here, so the header the server receives must have been filled in
        // by the request itself.
        FeedbackProtos.FeedbackRequest body = new FeedbackProtos.FeedbackRequest();
        body.param = new FeedbackProtos.Param();
        body.param.info = "hi";
        body.param.contact = "12345";
        RequestManager.addRequest(new BlcPbRequest.Builder().listener(listener)
                .url("https://feedback.example/api/do.aspx").operionType(5).version("3.1")
                .cmd("4006").body(body).callScene("settings").method(NetRequest.HttpMethod.POST).build());
        // Both onSuccess and onError set outcome, so a failure also ends the wait. The cast that
        // follows then fails if the other branch ran.
        ImeHost.await(() -> outcome.get() != null);
    }

    @Test
    public void aMissingHeaderIsFilledFromTheClientInfoWithATraceId() throws Exception {
        send(new RequestListener<FeedbackProtos.FeedbackResponse>() {
            @Override
            public void onSuccess(FeedbackProtos.FeedbackResponse response, long requestId) {
                outcome.set(response);
            }

            @Override
            public void onError(HttpException error, long requestId) {
                outcome.set(error);
            }

            @Override
            public void onComplete(long requestId) {
            }
        });

        assertEquals("000000", ((FeedbackProtos.FeedbackResponse) outcome.get()).base.retCode);
        // The server keeps the requests it decoded. callScene comes from the builder, while osid
        // and a non-empty traceId must have been added on the way.
        FeedbackProtos.FeedbackRequest got = server.received().get(0);
        assertEquals("settings", got.base.callScene);
        assertEquals("android", got.base.osid);
        assertFalse(TextUtils.isEmpty(got.base.traceId));
    }

    @Test
    public void aListenerWithoutItsResponseTypeGetsError714() throws Exception {
        send(new RequestListener() {
            @Override
            public void onSuccess(Object response, long requestId) {
                outcome.set(response);
            }

            @Override
            public void onError(HttpException error, long requestId) {
                outcome.set(error);
            }

            @Override
            public void onComplete(long requestId) {
            }
        });

        // The listener is the raw RequestListener with no type argument, and the reply must arrive
        // through onError with code 714.
        assertEquals(714, ((HttpException) outcome.get()).errorCode);
    }
}
