/*
 * Forwards every WebSocket callback to the wrapped listener unchanged, and first records in
 * completed that at least one callback has arrived.
 */
package com.iflytek.inputmethod.smartengine;

public final class CallbackWrapper implements WebSocketListener {
    private WebSocketListener listener;
    /**
     * Volatile, so another thread can poll whether any callback has fired yet.
     */
    volatile boolean completed;
    public CallbackWrapper(WebSocketListener wrapped){
        this.listener = wrapped;
    }
    @Override
    public void onMessage(WebSocket session, BaseResult baseResult) {
        completed = true;
        listener.onMessage(session, baseResult);
    }

    @Override
    public void onOpen(WebSocket session) {
        completed = true;
        listener.onOpen(session);
    }

    @Override
    public void onClosed(WebSocket session) {
        completed = true;
        listener.onClosed(session);
    }

    @Override
    public void onFailure(WebSocket session, WebSocketException e) {
        completed = true;
        listener.onFailure(session, e);
    }
}
