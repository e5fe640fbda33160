/*
 * Plain record of one connection's timeline and outcome; WebSocketCall fills these fields with
 * System.currentTimeMillis values and error details.
 */
package com.iflytek.inputmethod.smartengine;

import java.net.InetAddress;
import java.util.List;

public final class CallRecord {
    public String requestId;

    public long startTime;
    public long dnsStart;
    public long dnsEnd;
    public List<InetAddress> addresses;
    public long connectEnd;

    public long responseStart;
    public long endTime;
    public String errorCode;
    public String errorMessage;
}
