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

/**
 * One call over one websocket. The connection opens on the first setCallback. The closed flag
 * makes sure that failure and close are recorded and reported only once.
 */
public final class WebSocketCall<Req, Resp> extends CallBase implements RequestCall<Req, Resp> {

    public Executor callbackExecutor;
    String url;
    Codec<Req, Resp> spec;
    RequestConfig options;
    private Callback<Resp> callback;

    private HttpClient client;
    private Executor ioExecutor;

    WebSocketConnection socket;
    volatile boolean closed;

    /**
     * Stamps wall-clock times into hostInfo as the socket progresses. Byte counts go only to the
     * options' TransferListener, if one is set.
     */
    private SocketEventListener listener = new SocketEventListener() {
        @Override
        public void onDnsStart() {
            WebSocketCall.this.hostInfo.dnsTime = System.currentTimeMillis();
        }

        @Override
        public void onDnsEnd(List<InetAddress> addresses) {
            WebSocketCall.this.hostInfo.totalTime = System.currentTimeMillis();
            WebSocketCall.this.hostInfo.addresses = addresses;
        }

        @Override
        public void onConnectEnd() {
            WebSocketCall.this.hostInfo.bytesSent = System.currentTimeMillis();
        }

        @Override
        public void onBytesWritten(int bytes) {
            // The constructor accepts null options, so every read of options is guarded.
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

    HostInfo2 hostInfo;

    /**
     * With null options, both executors are null and execute runs callbacks inline on the calling
     * thread.
     */
    public WebSocketCall(HttpClient client, String url, Codec<Req, Resp> spec, RequestConfig options) {
        this.client = client;
        this.url = url;
        this.spec = spec;
        this.options = options;
        this.callbackExecutor = options != null ? options.callbackExecutor : null;
        this.ioExecutor = options != null ? options.networkExecutor : null;
        this.hostInfo = new HostInfo2();
        // Each call gets a fresh random UUID as its host value, so stats from different calls stay
        // distinct.
        this.hostInfo.host = UUID.randomUUID().toString();

    }

    @Override
    public void cancel() {
        this.closed = true;
    }

    @Override
    public void markReceived() {
        this.hostInfo.bytesReceived = System.currentTimeMillis();
    }

    /**
     * Only the first of markClosed, onFailure or prepare records the end state. After cancel,
     * closed is already true, so a later close stamps nothing.
     */
    @Override
    public void markClosed(int code, String reason) {
        if (!this.closed) {
            this.closed = true;
            this.hostInfo.timeout = System.currentTimeMillis();
            this.hostInfo.ip = String.valueOf(code);
            this.hostInfo.protocol = reason;
        }
    }

    /**
     * Text is re-encoded as UTF-8 so the decoder can read bytes. Decoding runs on the receiving
     * thread; only the callback is handed to ioExecutor. Without a callback, the message is
     * dropped undecoded.
     */
    @Override
    public void onMessage(String text) {
        byte[] array = text.getBytes(Charset.forName("UTF-8"));
        ByteArrayInputStream in = new ByteArrayInputStream(array);
        final Callback<Resp> callback = this.callback;
        if (callback != null) {
            final Resp response = spec.decoder.decode(in);
            execute(this.ioExecutor, new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(response);
                }
            });
        }
    }

    /**
     * Runs only once per call. With an HTTP response, code is the HTTP status and the message and
     * body are folded into the cause. If reading the body fails, body stays null.
     */
    @Override
    public void onFailure(Throwable throwable, HttpResponse httpResponse) {
        if (!this.closed) {
            this.closed = true;
            final Throwable cause;
            final int code;
            if (httpResponse != null) {
                code = httpResponse.code;
                String message = httpResponse.message;
                String body = null;
                try {
                    if (httpResponse.body != null) {
                        body = httpResponse.body.string();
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
            // For example, an UnknownHostException with no response stores ip "14" and the
            // exception's message as protocol.
            this.hostInfo.timeout = System.currentTimeMillis();
            this.hostInfo.ip = String.valueOf(code);
            this.hostInfo.protocol = cause.getMessage();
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
     * Returns at once. Sending happens on callbackExecutor as a text frame. If no socket exists
     * yet or the call is closed, the request is silently dropped.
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
     * Only the first call has any effect; later calls keep the original callback. The lock stops
     * two threads from both creating a socket.
     */
    @Override
    public RequestCall<Req, Resp> setCallback(Callback<Resp> callback) {
        synchronized (this) {
            if (this.socket == null) {
                this.callback = callback;
                HttpRequest request = new HttpRequest.Builder()
                        .url(this.url)
                        .build();
                // connectTime is stamped before the socket and the upgrade call are created, so it
                // covers the whole handshake.
                this.hostInfo.connectTime = System.currentTimeMillis();
                this.socket = new WebSocketConnectionImpl(request, this, new Random(), this.client.pingInterval);
                WebSocketConnectionImpl connection = (WebSocketConnectionImpl) this.socket;
                HttpClient client = this.client;
                SocketEventListener listener = this.listener;
                connection.eventListener = listener;
                HttpClient.Builder builder = client.newBuilder();
                if (listener == null) {
                    throw new NullPointerException("eventListener == null");
                }
                builder.eventListenerFactory = EventListener.factory(listener);
                // the upgrade handshake is only done over HTTP/1.1
                List<Protocol> protocols = new ArrayList<>(WebSocketConnectionImpl.ONLY_HTTP1);
                if (!protocols.contains(Protocol.HTTP_1_1)) {
                    throw new IllegalArgumentException("protocols doesn't contain http/1.1: " + protocols);
                }
                if (protocols.contains(Protocol.HTTP_1_0)) {
                    throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocols);
                }
                if (protocols.contains(null)) {
                    throw new IllegalArgumentException("protocols must not contain null");
                }
                protocols.remove(Protocol.SPDY_3);
                builder.protocols = Collections.unmodifiableList(protocols);
                HttpClient upgradeClient = builder.build();
                // Standard RFC 6455 upgrade headers. The key comes from the connection so the
                // server's accept value can be checked against it.
                HttpRequest upgradeRequest = connection.originalRequest.newBuilder()
                        .header("Upgrade", "websocket")
                        .header("Connection", "Upgrade")
                        .header("Sec-WebSocket-Key", connection.key)
                        .header("Sec-WebSocket-Version", "13")
                        .build();
                connection.call = Internal.instance.newWebSocketCall(upgradeClient, upgradeRequest);
                connection.call.enqueue(new UpgradeCallback(connection, upgradeRequest));
            }

            return this;
        }
    }

    /**
     * Stamps timeout only if nothing has closed the call yet. It then sends a close frame before
     * cancelling the underlying call.
     */
    @Override
    public RequestCall<Req, Resp> prepare() {
        if (!this.closed) {
            this.hostInfo.timeout = System.currentTimeMillis();
        }
        this.closed = true;
        WebSocketConnection socket = this.socket;
        if (socket != null) {
            socket.close("normal close");
            socket.cancel();
        }
        return this;
    }

    /**
     * A null executor means the runnable runs synchronously on the caller's thread.
     */
    public static void execute(Executor executor, Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        } else {
            runnable.run();
        }
    }
}
