/*
 * Runs one request over an okhttp WebSocket and records its timeline in a CallRecord. setCallback
 * opens the socket once, passing the call itself to newWebSocket as its listener and attaching an
 * event listener that stamps DNS and connect times; setRequest then serializes and sends text
 * frames through MessageDelivery. Incoming text is deserialized and handed to the callback, while
 * failures become a code and stats before the callback hears of them. The volatile closed flag is
 * shared with MessageDelivery, and the first of markClosed, onFailure or prepare to find it unset
 * stamps endTime.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class WebSocketCall<Req, Resp> extends CallBase implements RequestCall<Req, Resp> {

    /**
     * Executor used by setRequest to serialize and send; null runs the send on the caller's
     * thread.
     */
    public Executor callbackExecutor;
    String url;
    Codec<Req, Resp> spec;
    RequestConfig options;
    private Callback<Resp> callback;

    private OkHttpClient client;
    /**
     * Executor on which callback methods run; null runs them on the thread that delivered the
     * event.
     */
    private Executor ioExecutor;

    okhttp3.WebSocket socket;
    /**
     * Volatile so sends on other threads see cancel or close.
     */
    volatile boolean closed;

    /**
     * Event listener attached to the socket's client copy; it fills hostInfo's DNS and connect
     * stamps and forwards byte counts to options.listener when present.
     */
    private SocketEventListener listener = new SocketEventListener() {
        @Override
        public void onDnsStart() {
            WebSocketCall.this.hostInfo.dnsStart = System.currentTimeMillis();
        }

        @Override
        public void onDnsEnd(List<InetAddress> addresses) {
            WebSocketCall.this.hostInfo.dnsEnd = System.currentTimeMillis();
            WebSocketCall.this.hostInfo.addresses = addresses;
        }

        @Override
        public void onConnectEnd() {
            WebSocketCall.this.hostInfo.connectEnd = System.currentTimeMillis();
        }

        @Override
        public void onBytesWritten(int bytes) {
            TransferListener listener = WebSocketCall.this.options != null ? WebSocketCall.this.options.listener : null;
            if (listener != null) {
                listener.onBytesWritten(bytes);
            }
        }

        @Override
        public void onBytesRead(int bytes) {
            TransferListener listener = WebSocketCall.this.options != null ? WebSocketCall.this.options.listener : null;
            if (listener != null) {
                listener.onBytesRead(bytes);
            }
        }
    };

    CallRecord hostInfo;

    public WebSocketCall(OkHttpClient client, String url, Codec<Req, Resp> spec, RequestConfig options) {
        this.client = client;
        this.url = url;
        this.spec = spec;
        this.options = options;
        this.callbackExecutor = options != null ? options.callbackExecutor : null;
        this.ioExecutor = options != null ? options.networkExecutor : null;
        this.hostInfo = new CallRecord();
        // Each call gets a fresh random UUID as its requestId, so stats from different calls stay
        // distinct.
        this.hostInfo.requestId = UUID.randomUUID().toString();

    }

    /**
     * Only sets the flag: the socket stays open, later sends are skipped, and markClosed and
     * onFailure no longer record anything.
     */
    @Override
    public void cancel() {
        this.closed = true;
    }

    @Override
    public void markReceived() {
        this.hostInfo.responseStart = System.currentTimeMillis();
    }

    /**
     * Records the close code and reason only if nothing closed the call first, e.g. code 1000
     * stores errorCode 1000.
     */
    @Override
    public void markClosed(int code, String reason) {
        if (!this.closed) {
            this.closed = true;
            this.hostInfo.endTime = System.currentTimeMillis();
            this.hostInfo.errorCode = String.valueOf(code);
            this.hostInfo.errorMessage = reason;
        }
    }

    /**
     * Text is encoded to UTF-8 bytes for the response codec; deserialization runs on the calling
     * thread and only the success callback moves to ioExecutor, and with no callback the message
     * is dropped.
     */
    @Override
    public void onMessage(String text) {
        byte[] array = text.getBytes(Charset.forName("UTF-8"));
        ByteArrayInputStream in = new ByteArrayInputStream(array);
        final Callback<Resp> callback = this.callback;
        if (callback != null) {
            final Resp response = spec.responseMarshaller.deserialize(in);
            execute(this.ioExecutor, new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(response);
                }
            });
        }
    }

    @Override
    public void onFailure(Throwable throwable, Response httpResponse) {
        if (!this.closed) {
            this.closed = true;
            final Throwable cause;
            final int code;
            // With an HTTP response, such as a refused upgrade, its status becomes the code and
            // message and body are folded into a new exception wrapping the original, e.g. 403
            // Forbidden gives code 403.
            if (httpResponse != null) {
                code = httpResponse.code();
                String message = httpResponse.message();
                String body = null;
                // Reading the body consumes it; a read error leaves body null so reporting still
                // goes on.
                try {
                    if (httpResponse.body() != null) {
                        body = httpResponse.body().string();
                    }
                } catch (IOException e) {
                    //ignored
                }
                cause = new Exception("message = " + message + ", body = " + body, throwable);

            } else {
                // network-level failures report 14, anything else 2
                if (throwable instanceof SocketException || throwable instanceof SocketTimeoutException
                        || throwable instanceof UnknownHostException) {
                    code = 14;
                } else {
                    code = 2;
                }
                cause = throwable;
            }
            // For example, an UnknownHostException with no response stores errorCode "14" and the
            // exception's message as errorMessage.
            this.hostInfo.endTime = System.currentTimeMillis();
            this.hostInfo.errorCode = String.valueOf(code);
            this.hostInfo.errorMessage = cause.getMessage();
            // A HostResolutionException carries its own address list, which overwrites any list
            // set by onDnsEnd.
            if (throwable instanceof HostResolutionException) {
                this.hostInfo.addresses = ((HostResolutionException) throwable).addresses;
            }
            final Callback<Resp> callback = this.callback;
            if (callback != null) {
                execute(this.ioExecutor, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(code, cause);
                    }
                });
            }

        }
    }

    /**
     * The send is queued on callbackExecutor as a text frame; setCallback must have opened the
     * socket first, or deliverMessage sends nothing.
     */
    @Override
    public RequestCall<Req, Resp> setRequest(final Req request) {
        execute(this.callbackExecutor, new Runnable() {
            @Override
            public void run() {
                MessageDelivery.deliverMessage(WebSocketCall.this, request, true);
            }
        });
        return this;
    }

    /**
     * Opens the socket on the first call only; later calls neither reopen it nor replace the
     * callback, and locking on this keeps two threads from opening two sockets.
     */
    @Override
    public RequestCall<Req, Resp> setCallback(Callback<Resp> callback) {
        synchronized (this) {
            if (this.socket == null) {
                this.callback = callback;
                Request request = new Request.Builder()
                        .url(this.url)
                        .build();
                // startTime is stamped before the socket is opened, so it covers the whole handshake.
                this.hostInfo.startTime = System.currentTimeMillis();
                // newBuilder shares the client's pools but gives this call its own event listener.
                OkHttpClient upgradeClient = this.client.newBuilder().eventListener(this.listener).build();
                this.socket = upgradeClient.newWebSocket(request, this);
            }

            return this;
        }
    }

    /**
     * Stamps endTime only if nothing has closed the call yet. It then sends a close frame before
     * cancelling the underlying call.
     */
    @Override
    public RequestCall<Req, Resp> prepare() {
        if (!this.closed) {
            this.hostInfo.endTime = System.currentTimeMillis();
        }
        this.closed = true;
        okhttp3.WebSocket socket = this.socket;
        if (socket != null) {
            // 1000 is the normal-closure code; cancel then releases the connection at once instead
            // of waiting for the peer's reply.
            socket.close(1000, "normal close");
            socket.cancel();
        }
        return this;
    }

    /**
     * Runs the task on executor, or inline on the current thread when executor is null.
     */
    public static void execute(Executor executor, Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        } else {
            runnable.run();
        }
    }
}
