package com.iflytek.inputmethod.smartengine;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A call over one websocket: OkHttp's socket events, handed on as the call's own steps (opened,
 * text received, closed, failed).
 */
public abstract class CallBase extends WebSocketListener {

    public abstract void cancel();

    /**
     * The server accepted the websocket.
     */
    public abstract void markReceived();

    public abstract void markClosed(int code, String reason);

    public abstract void onMessage(String text);

    /**
     * @param response the server's answer to the upgrade, when the failure is a refused upgrade
     */
    public abstract void onFailure(Throwable throwable, Response response);

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        markReceived();
    }

    @Override
    public final void onMessage(WebSocket webSocket, String text) {
        onMessage(text);
    }

    @Override
    public final void onMessage(WebSocket webSocket, ByteString bytes) {
        onMessage(bytes.utf8());
    }

    @Override
    public final void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(code, null);
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        markClosed(code, reason);
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
        onFailure(t, response);
    }
}
