/*
 * Keeps one shared HTTP DNS service and chooses its implementation from a flag.
 * getService(context, flag) builds a DripHttpDnsService when the flag is true and an
 * HttpDnsServiceImpl otherwise, and it rebuilds the service whenever the flag differs from the
 * previous call. useDripHttpDns reads a numeric setting to produce that flag.
 */
package com.iflytek.inputmethod.blc.net.httpdns;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.blc.net.httpdns.interfaces.HttpDnsService;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.DripHttpDnsService;
import com.iflytek.inputmethod.smartengine.HttpDnsServiceImpl;
import com.iflytek.inputmethod.smartengine.SettingConfig;

public final class HttpDnsFactory
{
	private static boolean mBlcConfigLast = false;
	private static volatile HttpDnsService mBaseInstance = null;

	/**
	 * Returns whatever the two-argument overload last built, so the result is null until that
	 * overload has run at least once.
	 */
	public static HttpDnsService getService(Context context)
	{
		return mBaseInstance;
	}

	public static HttpDnsService getService(Context context, boolean blcConfig)
	{
		// The condition is checked outside the lock and checked again inside it, so concurrent
		// callers passing the same flag create only one instance.
		if (mBaseInstance == null || mBlcConfigLast != blcConfig) {
			synchronized (HttpDnsFactory.class) {
				if (mBaseInstance == null || mBlcConfigLast != blcConfig) {
					if (blcConfig) {
						mBaseInstance = new DripHttpDnsService(context);
					} else {
						mBaseInstance = new HttpDnsServiceImpl();
					}
					mBlcConfigLast = blcConfig;
				}
			}
		}
		return mBaseInstance;
	}

	public static boolean useDripHttpDns()
	{
		// Every stored value other than 1 takes the true branch, including the default 0 when the
		// setting is absent.
		boolean drip = HttpDnsFactory.getConfigValue("010069") != 1;
		if (drip) {
			if (DebugLog.isEnabled()) {
				DebugLog.logInfo("HttpDnsHelper", "use iflytek httpdns");
			}
			return true;
		} else {
			if (DebugLog.isEnabled()) {
				DebugLog.logInfo("HttpDnsHelper", "use aliyun httpdns");
			}
			return false;
		}
	}

	/**
	 * An empty id skips the settings lookup and yields 0.
	 */
	private static int getConfigValue(String configId)
	{
		int value = 0;
		if (!TextUtils.isEmpty(configId)) {
			value = SettingConfig.getInt(configId, 0);
		}
		return value;
	}
}
