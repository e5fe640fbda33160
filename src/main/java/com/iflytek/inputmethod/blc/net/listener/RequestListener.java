/*
 * Typed request callback: BaseBlcRequest calls onSuccess or onError and then onComplete, passing
 * the request id to each.
 */
package com.iflytek.inputmethod.blc.net.listener;

import com.iflytek.inputmethod.smartengine.HttpException;

public interface RequestListener<T>
{
	void onSuccess(T response, long requestId);

	void onError(HttpException error, long requestId);

	/**
	 * 请求完成,无论成功或失败
	 * 
	 * @param requestId
	 *            请求id
	 */
	void onComplete(long requestId);
}
