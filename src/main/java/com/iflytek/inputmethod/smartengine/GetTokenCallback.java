/*
 * Handles the reply to the first token fetch started by AutoRefreshTokenSession.addListener. A new
 * token is passed to the token listener and then opens the main connection through requestIFlyOS.
 * A failure marks the outer session failed, so later sends are dropped, and is reported as coming
 * from the outer session.
 */
package com.iflytek.inputmethod.smartengine;

final class GetTokenCallback extends ListenerAdapter {
    final WebSocketListener listener;
    final AutoRefreshTokenSession outer;
    final String channel;
    final String appId;

    GetTokenCallback(AutoRefreshTokenSession outer, String channel, String appId, WebSocketListener listener) {
        this.outer = outer;
        this.channel = channel;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void onMessage(WebSocket session, BaseResult baseResult) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("AutoRefreshTokenSession", "requestGetToken onMessage : " + baseResult);
        }
        // The reply is assumed to be a TokenResult; any other type would throw here.
        String token = ((TokenResult) baseResult).token;
        // 通知token监听者
        if (outer.tokenListener != null) {
            outer.tokenListener.onTokenReceived(token);
        }
        outer.requestIFlyOS(channel, appId, token, listener);
    }

    @Override
    public void onFailure(WebSocket session, WebSocketException e) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("AutoRefreshTokenSession", "requestGetToken onError : " + e);
        }
        outer.failed = true;
        // Tags the failure as coming from the token fetch, not the connection.
        e.detail.extra = "getToken";
        listener.onFailure(outer, e);
    }
}
