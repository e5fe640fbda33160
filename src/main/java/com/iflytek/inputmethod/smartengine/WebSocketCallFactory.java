/*
 * Builds WebSocketCall objects for one host and port, turning a codec path and option headers into
 * a ws or wss URL; it keeps only the latest call, which getStats and getName read.
 */
package com.iflytek.inputmethod.smartengine;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.Map;

public final class WebSocketCallFactory implements Client2 {

    private WebSocketCall call;

    private OkHttpClient client;

    private String url;
    private int port;
    private boolean sslEnabled;

    private Listener listener;

    public WebSocketCallFactory(OkHttpClient client, String url, int port, boolean sslEnabled) {
        this.client = client;
        this.url = url;
        this.port = port;
        this.sslEnabled = sslEnabled;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public <Req, Resp> RequestCall<Req, Resp> newCall(Codec<Req, Resp> spec, RequestConfig options) {
        // The URL is built with http because HttpUrl accepts only http and https, and the scheme
        // text is swapped afterwards.
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder().scheme("http").host(this.url);
        // Ports 80 and 443 are left out of the URL, so the scheme's default applies.
        if (this.port != 80 && this.port != 443) {
            urlBuilder.port(this.port);
        }
        String path = spec.path;
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path == null) {
            throw new NullPointerException("pathSegments == null");
        }
        urlBuilder.addPathSegments(path);

        // options must be non-null; each header entry is added as a query parameter, not an HTTP
        // header.
        Map<String, String> headers = options.headers;
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }

        String url = urlBuilder.build().toString();
        String tag = options.tag;
        if (tag == null) {
            if (this.sslEnabled) {
                tag = "wss";
            } else {
                tag = "ws";
            }
        }
        url = tag + url.substring("http".length());
        this.call = new WebSocketCall(this.client, url, spec, options);
        return this.call;
    }

    @Override
    public CallRecord getStats() {
        return this.call.hostInfo;
    }

    @Override
    public String getName() {
        return this.call != null ? this.call.url : null;
    }
}
