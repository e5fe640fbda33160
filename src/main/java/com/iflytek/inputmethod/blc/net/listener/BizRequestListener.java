/*
 * Base callback with empty default bodies for request init, success, error and cancel, plus a
 * Factory that produces one listener per request.
 */
package com.iflytek.inputmethod.blc.net.listener;

import com.iflytek.inputmethod.smartengine.HttpException;

import java.util.Map;

/**
 * <p>
 * 用于传递业务日志的监听
 */
public abstract class BizRequestListener
{

	public void onInit(String url, Map<String, String> mUrlParams)
	{
	}

	public void onSuccess(Object result)
	{}

	public void onError(HttpException error)
	{}

	public void onCancel()
	{}

	public interface Factory
	{
		BizRequestListener create();
	}
}
