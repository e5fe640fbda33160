/*
 * Connection handle: send packets, register listeners, swap a ChannelRegistry state, read CallInfo
 * stats, duplicate or close.
 */
package com.iflytek.inputmethod.smartengine;

public interface WebSocket {

    WebSocket duplicate();

    void close();

    void send(Packet packet);

    void addListener(WebSocketListener listener);

    void setState(ChannelRegistry state);

    ChannelRegistry getState();

    CallInfo getStats();
}
