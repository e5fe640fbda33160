/*
 * Builds one HTTP POST that gets or refreshes a token. createCall turns a TokenRequest packet into
 * a URL carrying fixed and optional query parameters, and streams the codec's request marshaller
 * output as the JSON body. parseResponse hands the response body stream to the codec's response
 * marshaller. The refresh flag picks the command that is sent. duplicate builds a new task from
 * the same client, endpoint, codec, executor, extra parameters and flag, so the request can be
 * issued again.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executor;

/**
 * token获取或刷新请求，request和response使用json格式
 */

public final class TokenRequestTask extends ExecutorSession {

    //协议的host,port,
    private Endpoint endpoint;

    //请求和响应的配置信息
    Codec<TokenRequest, TokenResult> codec;

    private OkHttpClient client;

    /**
     * When true, the refreshtoken command is sent; when false, gettoken is sent.
     */
    private boolean refresh;

    /**
     * Optional; when it is null, the ecmd, etraid and autocommit parameters are left out.
     */
    private KeyValue extraParams;

    public TokenRequestTask(OkHttpClient client, Endpoint endpoint,
                            Codec<TokenRequest, TokenResult> codec,
                            Executor callbackExecutor, KeyValue extraParams,
                            boolean refresh) {
        super(callbackExecutor, "undefine");
        this.client = client;
        this.endpoint = endpoint;
        this.codec = codec;
        this.extraParams = extraParams;
        this.refresh = refresh;
    }

    @Override
    public Call createCall(Packet packet) {
        //创建请求URL
        final TokenRequest request = (TokenRequest) packet;

        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                .scheme(endpoint.scheme)
                .host(endpoint.host);
        // A null path, or one without a leading slash, is rejected before it is set on the
        // builder.
        if (endpoint.path == null) {
            throw new NullPointerException("encodedPath == null");
        }
        if (!endpoint.path.startsWith("/")) {
            throw new IllegalArgumentException("unexpected encodedPath: " + endpoint.path);
        }

        //解析URL并设置path
        urlBuilder.encodedPath(endpoint.path);
        HttpUrl.Builder port = urlBuilder
                .port(endpoint.port);

        // autocommit carries the boolean as text, either "true" or "false".
        if (extraParams != null) {
            port.addQueryParameter("ecmd", extraParams.key)
                    .addQueryParameter("etraid", extraParams.value)
                    .addQueryParameter("autocommit", String.valueOf(extraParams.enabled));
        }
        // c comes from the refresh flag and pv is fixed at 4.0. t formats the request timestamp as
        // 14 digits, yyyyMMddHHmmss, in the default time zone.
        port.addQueryParameter("bizid", request.source)
                .addQueryParameter("osid", request.platform)
                .addQueryParameter("c",
                        refresh ? "refreshtoken" : "gettoken")
                .addQueryParameter("v", request.version)
                .addQueryParameter("pv", "4.0")
                .addQueryParameter("t", new SimpleDateFormat("yyyyMMddHHmmss")
                        .format(new Date(request.timestamp)))
                .addQueryParameter("traceid", request.sid);

        // Because Accept-Encoding is set by hand, OkHttp does not gunzip the response itself, and
        // the body reaches the marshaller still compressed.
        Request httpRequest = new Request.Builder()
                .url(port.build())
                .header("Accept-Encoding", "gzip")
                .method("POST", new RequestBody() {

                    @Override
                    public MediaType contentType() {
                        return MediaType.parse("application/json;charset=utf-8");
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        // The request is serialized again on each writeTo call, so a body that is
                        // written twice gets a fresh stream each time.
                        InputStream body = codec.requestMarshaller
                                .serialize(request);
                        Source source = Okio.source(body);
                        sink.writeAll(source);
                        source.close();
                    }
                }).build();

        if (AixLog.enabled)
            AixLog.log("GetTokenMarshaller", "url : " + httpRequest.url());

        return client.newCall(httpRequest);
    }

    @Override
    public WebSocket duplicate() {
        return new TokenRequestTask(client, endpoint, codec, executor, extraParams, refresh);
    }

    @Override
    public BaseResult parseResponse(Response response) {
        // Passes the raw, still gzipped body stream to the codec's response marshaller.
        return codec.responseMarshaller.deserialize(response.body().byteStream());
    }
}
