package com.iflytek.inputmethod.blc.net.httpdns.constant;

/**
 * Constants of the HTTP-DNS lookup.
 */
public final class HttpDnsConstants {

    /**
     * The hosts the HTTP-DNS service may resolve; any other host goes to the system resolver. No
     * host of this build is resolved over HTTP.
     */
    public static final String[] DEFAULT_HOST_LIST = new String[0];

    private HttpDnsConstants() {
    }
}
