package com.iflytek.inputmethod.blc.net.httpdns.interfaces;

/**
 * Hears the steps of a pre-resolve request, with the time of each step in milliseconds.
 */
public interface HttpDnsLogCallback {

    void onRequestStart(String source, long time);

    void onRequestEnd(String host, String ip, String url, String extra, long time);

    void onResponseStart(long time);

    void onResult(long time);

    void onError(int code, String message);
}
