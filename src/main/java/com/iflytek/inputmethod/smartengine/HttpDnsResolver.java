/*
 * OkHttp Dns implementation that asks the HttpDns service chosen by HttpDnsFactory for one IP per
 * host. When that yields no address, it falls back to Dns.SYSTEM. Every engine configuration here
 * returns the same shared instance.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

import com.iflytek.inputmethod.blc.net.httpdns.HttpDnsFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public final class HttpDnsResolver implements Dns {

    private static HttpDnsResolver instance;
    private Context context;

    private HttpDnsResolver(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static synchronized HttpDnsResolver getInstance(Context context) {
        if (instance == null) {
            instance = new HttpDnsResolver(context);
        }
        return instance;
    }

    @Override
    public final List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String hostIp = null;
        // Any exception from the factory or the service is swallowed, so the lookup falls back to
        // the system resolver instead of failing.
        try {
            boolean useDrip = HttpDnsFactory.useDripHttpDns();
            hostIp = HttpDnsFactory.getService(context, useDrip).getIpByHost(hostname);
        } catch (Exception e) {}
        List<InetAddress> inetAddresses;
        if (hostIp != null) {
            // getAllByName on an IP literal only parses it and makes no further DNS query, so the
            // result holds that single address.
            inetAddresses = Arrays.asList(InetAddress.getAllByName(hostIp));

            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("OkHttpDns", "inetAddresses:" + inetAddresses);
            }
        } else {
            // Fall back to the system resolver when HttpDns gives no address
            inetAddresses = Dns.SYSTEM.lookup(hostname);
        }
        return inetAddresses;
    }
}
