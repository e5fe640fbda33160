/*
 * Callbacks for a WebSocket: opened, failed with a WebSocketException, result received, closed.
 */
package com.iflytek.inputmethod.smartengine;

public interface WebSocketListener {
    void onOpen(WebSocket webSocket);
    void onFailure(WebSocket webSocket, WebSocketException exception);
    void onMessage(WebSocket webSocket, BaseResult result);
    void onClosed(WebSocket webSocket);
}
