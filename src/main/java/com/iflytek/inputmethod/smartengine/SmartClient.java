/*
 * Builds a Client around one OkHttpClient and configures its two channels. The HTTP endpoint gets
 * a codec with RequestSerializer for requests and TokenMarshaller for responses, and the WSS
 * endpoint gets IFlyOsMarshaller and IFlyOsResponseMarshaller. Each codec takes its path from its
 * endpoint.
 */
package com.iflytek.inputmethod.smartengine;

import okhttp3.OkHttpClient;

public final class SmartClient {

    /**
     * The default endpoints are single static instances with public mutable fields, so changing
     * one affects every client holding it.
     */
    public static final Endpoint DEFAULT_HTTP_ENDPOINT = new Endpoint("https", "command-service.example",  "/imevoicecommand/do");

    public static final Endpoint DEFAULT_WSS_ENDPOINT  = new Endpoint("wss",   "stream-service.example",   "/embedded/v1");

    public Client client;

    public SmartClient() {
        this(new OkHttpClient());
    }

    public SmartClient(OkHttpClient httpClient) {

        HttpConfig2.HttpConfigBuilder httpConfigBuilder = new HttpConfig2.HttpConfigBuilder();
        httpConfigBuilder.httpClient = httpClient;
        HttpConfig2 httpConfig = new HttpConfig2(httpConfigBuilder);
        this.client = new Client(httpConfig, httpClient);

        Endpoint endpoint;

        endpoint = DEFAULT_HTTP_ENDPOINT;
        client.httpEndpoint = endpoint;
        Codec.SessionConfigBuilder textConfig = Codec.newBuilder();
        textConfig.protocolType = Codec.ProtocolType.UNKNOWN;
        textConfig.path = endpoint.path;
        textConfig.requestMarshaller = new RequestSerializer();
        textConfig.responseMarshaller = new TokenMarshaller();
        client.httpCodec = textConfig.build();

        endpoint = DEFAULT_WSS_ENDPOINT;
        client.wssEndpoint = endpoint;
        Codec.SessionConfigBuilder streamConfig = Codec.newBuilder();
        streamConfig.protocolType = Codec.ProtocolType.UNKNOWN;
        streamConfig.path = endpoint.path;
        streamConfig.requestMarshaller = new IFlyOsMarshaller();
        streamConfig.responseMarshaller = new IFlyOsResponseMarshaller();
        client.wssCodec = streamConfig.build();
    }
}
