/*
 * Checks how NetRequest maps an HTTP outcome to a result. parseResponse is called directly on
 * built responses to check which status and body give data or which exception and code. A full
 * enqueue to a host that cannot be found checks the error code and the thread on which the
 * callback runs.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.iflytek.inputmethod.wear.ImeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The rules by which NetRequest turns an HTTP outcome into data or an error code.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRequestRulesTest {

    /**
     * The smallest concrete request: no setup before the request is built and a fixed three-byte
     * body, enough to call parseResponse and enqueue.
     */
    static final class BytesRequest extends NetRequest {
        @Override
        protected void beforeCreateRequest() {
        }

        @Override
        protected byte[] buildRequestBody() {
            return new byte[] {1, 2, 3};
        }
    }

    /**
     * Builds a response without any network call; the body has no media type and the message only
     * echoes the code.
     */
    private static Response response(int code, byte[] body) {
        return new Response.Builder()
                .request(new Request.Builder().url("https://feedback.example/api/do.aspx").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("status " + code)
                .body(ResponseBody.create(null, body)).build();
    }

    @Test
    public void onlyANonEmpty2xxBodyIsData() throws Exception {
        BytesRequest request = new BytesRequest();
        // A 200 with a one-byte body returns exactly those bytes.
        assertArrayEquals(new byte[] {7}, request.parseResponse(response(200, new byte[] {7})));
        try {
            // An empty body is an error even with status 200, raised as an InterceptorException
            // with code 713.
            request.parseResponse(response(200, new byte[0]));
            fail("empty body");
        } catch (InterceptorException e) {
            assertEquals(713, e.errorCode);
        }
        try {
            // A non-2xx status becomes a RequestException whose errorCode is the HTTP status
            // itself, 404 here, even though the body is not empty.
            request.parseResponse(response(404, new byte[] {7}));
            fail("status 404");
        } catch (RequestException e) {
            assertEquals(404, e.errorCode);
        }
    }

    @Test
    public void anUnknownHostIsReportedAsNetworkError802OnTheMainThread() throws Exception {
        // These holders let the callback hand its exception and its thread back to the test.
        final AtomicReference<HttpException> failure = new AtomicReference<HttpException>();
        final AtomicReference<Thread> thread = new AtomicReference<Thread>();
        BytesRequest request = new BytesRequest();
        request.url("https://nowhere.example/api");
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Call call, byte[] response) {
                fail("no server answers");
            }

            @Override
            public void onFailure(Call call, HttpException e) {
                thread.set(Thread.currentThread());
                failure.set(e);
            }
        });
        // enqueue returns at once; the await below polls until onFailure has stored the exception.
        request.enqueue();
        ImeHost.await(() -> failure.get() != null);
        // A host that cannot be found is reported with code 802 rather than an HTTP status.
        assertEquals(802, failure.get().errorCode);
        // The failure callback runs on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
    }
}
