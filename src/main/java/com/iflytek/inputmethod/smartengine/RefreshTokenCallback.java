/*
 * Handles the reply to a refresh started after a first 401. On success, and unless the outer
 * session is failed or cancelled, it moves to state 5. It stores the new token in the shared
 * Authorization and duplicates the main session into retrySession with the same registry. It then
 * attaches a RetryCallback and replays every packet queued in states 2 and 4.
 */
package com.iflytek.inputmethod.smartengine;

final class RefreshTokenCallback extends ListenerAdapter {
    final WebSocketListener listener;
    final AutoRefreshTokenSession outer;

    RefreshTokenCallback(AutoRefreshTokenSession autoRefreshTokenSession, WebSocketListener listener) {
        this.outer = autoRefreshTokenSession;
        this.listener = listener;
    }

    @Override
    public void onMessage(WebSocket session, BaseResult baseResult) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("AutoRefreshTokenSession", "requestRefreshToken onMessage : " + baseResult);
        }
        String token = ((TokenResult) baseResult).token;
        // 通知token监听者
        if (outer.tokenListener != null) {
            outer.tokenListener.onTokenReceived(token);
        }
        // The lock keeps send from adding to pendingRequests while they are replayed and cleared.
        synchronized (outer.lock) {
            if (outer.failed || outer.cancelled) {
                // donothing
            } else {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("AutoRefreshTokenSession", String.format("requestIFlyOSRetry, %s -> %s", AutoRefreshTokenSession.stateName(outer.state), AutoRefreshTokenSession.stateName(5)));
                }
                outer.state = 5;
                Authorization iflyosSessionInfo = (Authorization) outer.session.getState().session;
                // Written before duplicating, so the retry session picks up the new token from the
                // shared registry.
                iflyosSessionInfo.token2 = token;
                outer.retrySession = outer.session.duplicate();
                outer.retrySession.setState(outer.session.getState());
                outer.retrySession.addListener(new RetryCallback(outer, listener));
                for (Packet p : outer.pendingRequests) {
                    outer.retrySession.send(p);
                }
                // Cleared after the replay; sends in state 5 now go straight to retrySession.
                outer.pendingRequests.clear();
            }
        }
    }

    @Override
    public void onFailure(WebSocket session, WebSocketException e) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("AutoRefreshTokenSession", "requestRefreshToken onError : " + e);
        }
        // A refresh failure ends the whole session: send drops everything from now on.
        outer.failed = true;
        e.detail.extra = "refreshToken";
        listener.onFailure(outer, e);
    }
}
