/*
 * Ignores onOpen and turns onClosed into onFailure with local error code "1", carrying the
 * session's stats id when stats exist.
 */
package com.iflytek.inputmethod.smartengine;

public abstract class ListenerAdapter implements WebSocketListener {

    @Override
    public final void onOpen(WebSocket session) {
    }

    @Override
    public final void onClosed(WebSocket session) {
        ErrorDetail errorDetail = ErrorDetail.createLocal(session, session.getStats() != null ? session.getStats().id : null, "1", null);
        onFailure(session, errorDetail.toException());
    }
}
