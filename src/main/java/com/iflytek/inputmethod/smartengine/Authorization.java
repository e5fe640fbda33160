package com.iflytek.inputmethod.smartengine;

/**
 * type and token2 are joined by a space to form the authorization header value.
 */
public final class Authorization extends SessionInfo {

    public String type;

    public String token2;
    /**
     * The user the token is asked for.
     */
    public String channel;
}
