/*
 * Builds OkHttp clients from HttpConfig objects, caches them by key, and hands them out, falling
 * back to one lazily created plain client. initClients must run before getClient can return a
 * configured client. Until then, and for any empty or unknown key, getClient returns the default.
 * Every configured client has SecurityWrapInterceptor first, then the config's interceptors in
 * list order.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * okhttp
 */
public class HttpClientFactory {

    /**
     * Replaced as a whole by initClients; stays null until a non-empty config map is given.
     */
    private static Map<String, OkHttpClient> clientsByKey;
    /**
     * Created on first demand, with no interceptors or config settings.
     */
    private static OkHttpClient defaultClient;

    private HttpClientFactory() {

    }

    /**
     * configs must not be null; an empty map keeps whatever clients were built earlier.
     */
    public static void initClients(Map<String, HttpConfig> configs) {
        if (!configs.isEmpty()) {
            clientsByKey = new HashMap<String, OkHttpClient>();

            Set<String> keys = configs.keySet();
            for (String key : keys) {
                OkHttpClient client = buildClient(configs.get(key));
                clientsByKey.put(key, client);
            }
        }
    }

    /**
     * 获取HttpClient
     *
     * @param key 获取指定key的client; 若为空, 则返回默认的client.
     */
    public static OkHttpClient getClient(String key) {
        if (!TextUtils.isEmpty(key) && clientsByKey != null && !clientsByKey.isEmpty()) {
            OkHttpClient preferredClient = clientsByKey.get(key);
            if (preferredClient != null) {
                return preferredClient;
            }
        }

        return getDefaultClient();
    }

    /**
     * 获取默认的http client.
     */
    private static OkHttpClient getDefaultClient() {
        // The class lock keeps two threads from each creating a default client.
        synchronized (HttpClientFactory.class) {
            if (defaultClient == null) {
                defaultClient = new OkHttpClient();
            }
        }

        return defaultClient;
    }

    /**
     * 根据HttpConfig对象创建HttpClient对象
     */
    private static OkHttpClient buildClient(HttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Added first, so it is the outermost application interceptor and sees SecurityExceptions
        // from later interceptors and from the network.
        builder.addInterceptor(new SecurityWrapInterceptor());

        if (config != null) {
            // 加密拦截器
            List<CryptoInterceptor> interceptors = config.getInterceptors();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }

            // 设置域名解析
            Dns dnsResolver = config.getDns();
            if (dnsResolver != null) {
                builder.dns(dnsResolver);
            }

            long connect = config.getConnectTimeout();
            // Timeouts are in seconds, and zero or negative keeps OkHttp's default; for example,
            // 15 gives a 15-second connect timeout.
            if (connect > 0) {
                builder.connectTimeout(connect, TimeUnit.SECONDS);
            }

            long read = config.getReadTimeout();
            if (read > 0) {
                builder.readTimeout(read, TimeUnit.SECONDS);
            }

            long write = config.getWriteTimeout();
            if (write > 0) {
                builder.writeTimeout(write, TimeUnit.SECONDS);
            }
        }

        /**
         * 设置基本的参数
         * 1、连接失败是否重试由配置决定
         * 2、跟随重定向
         */
        builder.retryOnConnectionFailure(config.isRetryOnFailure());
        // Redirects are followed regardless of the config.
        builder.followRedirects(true);

        return builder.build();
    }
}
