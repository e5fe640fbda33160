/*
 * Adapts OkHttp's EventListener to five simpler callbacks and drops the Call and the other
 * arguments that a subclass does not need. Events not overridden here keep EventListener's empty
 * defaults.
 */
package com.iflytek.inputmethod.smartengine;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

/**
 * The steps of opening a socket that a call records: name lookup, connection, bytes moved.
 */
public abstract class SocketEventListener extends EventListener {

    public abstract void onDnsStart();

    public abstract void onDnsEnd(List<InetAddress> addresses);

    public abstract void onConnectEnd();

    public abstract void onBytesWritten(int bytes);

    public abstract void onBytesRead(int bytes);

    @Override
    public void dnsStart(Call call, String domainName) {
        onDnsStart();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        onDnsEnd(inetAddressList);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        onConnectEnd();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // The long count is narrowed to int, so a body above Integer.MAX_VALUE bytes is reported
        // wrapped; for example, 2^31 becomes -2^31.
        onBytesWritten((int) byteCount);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        // The read count is narrowed to int in the same way as the request body.
        onBytesRead((int) byteCount);
    }
}
