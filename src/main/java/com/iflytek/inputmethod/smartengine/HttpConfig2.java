package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * The HTTP client of a semantic client and the executor its callbacks run on (none: the calling
 * thread).
 */
public final class HttpConfig2 {
    public final OkHttpClient httpClient;
    public final Executor callbackExecutor;

    public HttpConfig2(HttpConfigBuilder builder) {
        this.httpClient = builder.httpClient;
        this.callbackExecutor = builder.callbackExecutor;
    }

    public static final class HttpConfigBuilder {
        public OkHttpClient httpClient;
        public Executor callbackExecutor;
    }
}
