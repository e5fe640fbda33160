/*
 * Session id, ticket and token; ChannelRegistry holds one of these.
 */
package com.iflytek.inputmethod.smartengine;

public class SessionInfo {

    public String sessionId;
    public String ticket;
    public String token;

}
