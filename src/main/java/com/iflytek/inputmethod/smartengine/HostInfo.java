/*
 * Mutable record of a connection to one host: IP, resolved address list, host name, protocol,
 * timeout, three timing figures and bytes sent and received.
 */
package com.iflytek.inputmethod.smartengine;

import java.net.InetAddress;
import java.util.List;

public final class HostInfo {
    //IP
    public String ip;


    //dns解析的ip列表
    public List<InetAddress> addresses;
    public String host;
    //协议版本号
    public String protocol;

    public long timeout;

    public long dnsTime;
    public long connectTime;
    public long totalTime;


    //发包量
    public long bytesSent;
    //收包量
    public long bytesReceived;


}
