package com.iflytek.inputmethod.smartengine;

/**
 * Asks the token service for an access token, or for a fresh one.
 */
public final class TokenRequest extends Packet {
    public String source;
    public String platform;
    public String version;
    public String sid;
    public long timestamp;
    public String appId;
    public String channel;

    public TokenRequest() {
        super("token");
    }
}
