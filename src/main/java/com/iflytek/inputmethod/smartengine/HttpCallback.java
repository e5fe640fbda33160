package com.iflytek.inputmethod.smartengine;

import okhttp3.Call;

/**
 * 请求回调
 */
public interface HttpCallback {
    /**
     * 请求成功
     *
     * @param call     请求call对象
     * @param response 请求结果byte数组
     */
    public void onSuccess(Call call, byte[] response);

    /**
     * 请求失败
     *
     * @param call     请求call对象
     * @param exeption 异常类
     */
    public void onFailure(Call call, HttpException exeption);
}
