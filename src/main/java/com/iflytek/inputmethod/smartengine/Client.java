package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * The semantic service's two endpoints: HTTP for tokens and a websocket stream for requests, each
 * with its codec, over one HTTP client.
 */
public final class Client {
    public final HttpConfig2 config;
    public final OkHttpClient httpClient;
    public final Executor executor;
    public Endpoint httpEndpoint;
    public Codec httpCodec;
    public Endpoint wssEndpoint;
    public Codec wssCodec;

    public Client(HttpConfig2 config, OkHttpClient httpClient) {
        this.config = config;
        this.httpClient = httpClient;
        this.executor = config.callbackExecutor;
    }
}
