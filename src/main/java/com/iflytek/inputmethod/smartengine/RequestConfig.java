package com.iflytek.inputmethod.smartengine;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 请求配置
 * <p>
 * 可配置内容包括headers，callbackExecutor，networkExecutor，tag，transferListener
 */
public final class RequestConfig {
    //扩展参数
    public String tag;
    //扩展headers
    public Map<String, String> headers;

    //回调线程池
    public Executor callbackExecutor;
    //执行网络的线程
    public Executor networkExecutor;

    //传输进度监听
    public TransferListener listener;
}
