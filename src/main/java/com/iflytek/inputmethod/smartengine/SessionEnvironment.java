package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * The semantic service's stream: a websocket to the endpoint, on which each request goes out with
 * the session's context and each message comes back decoded by the codec.
 */
public final class SessionEnvironment extends ConfiguredSession<MarshalInput, BaseResult> {
    private final OkHttpClient httpClient;
    private final Endpoint endpoint;

    public SessionEnvironment(OkHttpClient httpClient, Endpoint endpoint, Codec<MarshalInput, BaseResult> codec,
                              Executor executor) {
        super(codec, executor);
        this.httpClient = httpClient;
        this.endpoint = endpoint;
    }

    @Override
    protected Client2 buildRequestInfo() {
        return new WebSocketCallFactory(httpClient, endpoint.host, endpoint.port, "wss".equals(endpoint.scheme));
    }

    @Override
    protected RequestCall<MarshalInput, BaseResult> createStream(Client2 requestInfo) {
        return requestInfo.newCall(config, new RequestConfig());
    }

    @Override
    protected void sendRequest(RequestCall<MarshalInput, BaseResult> stream, Packet request) {
        stream.setRequest(new MarshalInput(getState(), request));
    }

    @Override
    public WebSocket duplicate() {
        SessionEnvironment copy = new SessionEnvironment(httpClient, endpoint, config, executor);
        copy.setState(getState());
        return copy;
    }
}
