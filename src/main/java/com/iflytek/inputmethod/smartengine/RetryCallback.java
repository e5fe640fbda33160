/*
 * Listens on the retry session created after a token refresh and passes each event to the caller's
 * listener with the outer session as the source. The caller so sees one continuous session across
 * the refresh. A failure marks the outer session failed, so later sends are dropped.
 */
package com.iflytek.inputmethod.smartengine;

final class RetryCallback implements WebSocketListener{
    final AutoRefreshTokenSession outer;
    final WebSocketListener listener;
    RetryCallback(AutoRefreshTokenSession outer, WebSocketListener listener){
        this.outer = outer;
        this.listener = listener;
    }
    @Override
    public void onMessage(WebSocket session, BaseResult baseResult) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("AutoRefreshTokenSession", "requestIFlyOSRetry onMessage : " + baseResult);
        }
        listener.onMessage(outer, baseResult);
    }

    @Override
    public void onOpen(WebSocket session) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("AutoRefreshTokenSession", "requestIFlyOSRetry onSuccess");
        }
        listener.onOpen(outer);
    }

    @Override
    public void onClosed(WebSocket session) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("AutoRefreshTokenSession", "requestIFlyOSRetry onCancel");
        }
        listener.onClosed(outer);
    }

    @Override
    public void onFailure(WebSocket session, WebSocketException e) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("AutoRefreshTokenSession", "requestIFlyOSRetry onError : " + e);
        }
        outer.failed = true;
        // Tags the failure as coming from the retry connection, not the first connection.
        e.detail.extra = "iflyos_retry";
        listener.onFailure(outer, e);
    }
}
