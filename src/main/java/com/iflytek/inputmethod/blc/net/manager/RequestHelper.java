/*
 * Holds process-wide state for issuing requests. init registers named HTTP client configurations
 * once, and addRequest stamps each request with a strictly increasing id before handing its
 * enqueue to ExecutorHelper. Static setters store the business listener factory, the response
 * parser and the client info that requests read while building URL parameters. The parser and
 * client info getters fall back to defaults, but createBizRequestListener returns null when no
 * factory is set.
 */
package com.iflytek.inputmethod.blc.net.manager;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.blc.net.listener.BizRequestListener;
import com.iflytek.inputmethod.blc.net.parser.BaseResultParser;
import com.iflytek.inputmethod.blc.net.request.BaseBlcRequest;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.wrapper.ClientInfoWrapper;
import com.iflytek.inputmethod.smartengine.ClientInfoProvider;
import com.iflytek.inputmethod.smartengine.DeviceInfo2;
import com.iflytek.inputmethod.smartengine.DisabledEngineConfig;
import com.iflytek.inputmethod.smartengine.ExecutorHelper;
import com.iflytek.inputmethod.smartengine.DefaultEngineConfig;
import com.iflytek.inputmethod.smartengine.FastEngineConfig;
import com.iflytek.inputmethod.smartengine.HttpClientFactory;
import com.iflytek.inputmethod.smartengine.HttpConfig;
import com.iflytek.inputmethod.smartengine.LightEngineConfig;
import com.iflytek.inputmethod.smartengine.NullTaskEngineConfig;
import com.iflytek.inputmethod.smartengine.QuickEngineConfig;
import com.iflytek.inputmethod.smartengine.ReducedEngineConfig;
import com.iflytek.inputmethod.smartengine.ShortTimeoutEngineConfig;
import com.iflytek.inputmethod.smartengine.ShortTimeoutNullTaskConfig;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper
{
	/**
	 * Last id handed out; it is read and written only while holding SYNC_LOCK.
	 */
	private static long lastRequestid = 0;
	private static boolean initialized = false;
	private static Context sContext;
	/**
	 * A zero-length array used only as the lock object for id assignment.
	 */
	private static final byte[] SYNC_LOCK = new byte[0];
	private static BizRequestListener.Factory sFactory;
	private static BaseResultParser sBaseResultParser;
	private static ClientInfoWrapper sClientInfoWrapper;

	/**
	 * The context is replaced on every call, but the client configurations are registered only on
	 * the first call; synchronized stops two concurrent first calls from both registering.
	 */
	public static synchronized void init(final Context context)
	{
		sContext = context;
		if (!initialized) {
			DeviceInfo2.getInstance(context.getApplicationContext());

			// The keys are the client keys that requests select: BaseBlcRequest defaults to
			// "blc_default_config" and switches to "config_ossp_4" when the request version is
			// "4.0".
			Map<String, HttpConfig> configs = new HashMap<>();
			configs.put("blc_fast_config", new FastEngineConfig());
			configs.put("blc_default_config", new DefaultEngineConfig());
			configs.put("blc_download_config", new LightEngineConfig());
			configs.put("blc_redirect_config", new DisabledEngineConfig());
			configs.put("blc_simple_config", new NullTaskEngineConfig());
			configs.put("blc_simple_fast_config", new QuickEngineConfig());
			configs.put("blc_info_flow_config", new ShortTimeoutEngineConfig());
			configs.put("config_topic", new ShortTimeoutNullTaskConfig());
			configs.put("config_ossp_4", new ReducedEngineConfig());
			HttpClientFactory.initClients(configs);
			initialized = true;
		}
	}

	private static boolean blockRequest(BaseBlcRequest request)
	{
		return false;
	}

	/**
	 * <p>
	 * 添加请求
	 *
	 * @return 请求ID号
	 */
	public static long addRequest(final BaseBlcRequest request)
	{
		// A null request returns 0 and nothing is enqueued.
		if (request == null || blockRequest(request)) {
			return 0L;
		}

		// The id is the current millisecond time; if it is not greater than the previous id, the
		// previous id plus one is used.
		long requestId = System.currentTimeMillis();
		synchronized (SYNC_LOCK) {
			// Example: if the last id was 1000 and the clock still reads 1000, this request gets
			// 1001, and a third call in the same millisecond gets 1002. If the clock moves
			// backwards, ids still keep increasing.
			if (requestId <= lastRequestid) {
				requestId = lastRequestid + 1;
			}
			lastRequestid = requestId;
			// The id is stored on the request before enqueue is scheduled, so the request's
			// callbacks report the same id that this method returns.
			request.setRequestId(lastRequestid);
		}
		// enqueue is handed to ExecutorHelper rather than called on the caller's thread here.
		ExecutorHelper.execute(new Runnable()
		{
			@Override
			public final void run()
			{
				request.enqueue();
			}
		});
		return requestId;
	}

	/**
	 * 获取Context环境
	 *
	 * @return Context
	 */
	public static Context getContext()
	{
		return sContext;
	}

	public static void setBizRequestListenerFactory(BizRequestListener.Factory factory)
	{
		sFactory = factory;
	}

	/**
	 * Each call asks the factory for a new listener. BaseBlcRequest calls this once per request
	 * while building its parameters, and a null result means no business listener for that
	 * request.
	 */
	public static BizRequestListener createBizRequestListener()
	{
		if (sFactory == null) {
			return null;
		}
		return sFactory.create();
	}

	public static void setResponseParser(BaseResultParser responseParser)
	{
		sBaseResultParser = responseParser;
	}

	public static BaseResultParser getResponseParser()
	{
		// When no parser is set, a fresh EmptyResultParser is returned on each call, and it yields
		// null for every input.
		return sBaseResultParser != null ? sBaseResultParser : new BaseResultParser.EmptyResultParser();
	}

	public static void setClientInfoWrapper(ClientInfoWrapper instance)
	{
		sClientInfoWrapper = instance;
	}

	public static ClientInfoWrapper getClientInfoWrapper()
	{
		// Never returns null; the shared ClientInfoProvider stands in when none was set.
		return sClientInfoWrapper != null
				? sClientInfoWrapper : ClientInfoProvider.getInstance();
	}

	/**
	 * Returns null if either the key or the value is empty. Otherwise it returns a single entry
	 * whose value is the string's bytes in the platform default charset.
	 */
	public static CommonProtos.Entry[] buildExtra(String key, String val)
	{
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
			return null;
		}
		CommonProtos.Entry[] extras = new CommonProtos.Entry[1];
		extras[0] = new CommonProtos.Entry();
		extras[0].key = key;
		extras[0].value = val.getBytes();
		return extras;
	}
}
