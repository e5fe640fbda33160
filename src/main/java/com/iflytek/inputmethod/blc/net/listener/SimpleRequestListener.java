/*
 * Same callback shape as RequestListener, except that onSuccess receives the raw response bytes
 * along with the request id.
 */
package com.iflytek.inputmethod.blc.net.listener;

import com.iflytek.inputmethod.smartengine.HttpException;

/**
 * <p>
 * 简单的请求监听，结果为byte数组
 */
public interface SimpleRequestListener
{

	void onSuccess(byte[] response, long requestId);

	void onError(HttpException error, long requestId);

	/**
	 * 请求完成,无论成功或失败
	 *
	 * @param requestId 请求id
	 */
	void onComplete(long requestId);
}
