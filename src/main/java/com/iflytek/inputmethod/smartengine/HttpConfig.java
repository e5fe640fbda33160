package com.iflytek.inputmethod.smartengine;

import java.util.List;

import okhttp3.Dns;

/**
 * 请求配置类
 */
public interface HttpConfig {

    /**
     * 返回本次请求的拦截器列表
     *
     * @return 拦截器列表，如果不需要拦截器，则返回null
     */
    public List<CryptoInterceptor> getInterceptors();

    /**
     * 返回域名解析对象
     *
     * @return 如果使用默认的域名解析，则返回null
     */
    public Dns getDns();

    /**
     * 返回连接超时时间
     *
     * @return < 0则为使用默认值
     */
    public long getConnectTimeout();

    /**
     * 返回数据接收超时时间
     *
     * @return < 0则为使用默认值
     */
    public long getReadTimeout();

    /**
     * 返回写数据超时时间
     *
     * @return < 0则为使用默认值
     */
    public long getWriteTimeout();

    /**
     * 连接失败时，是否重试
     *
     * @return true为重试，false为不重试
     */
    public boolean isRetryOnFailure();
}
