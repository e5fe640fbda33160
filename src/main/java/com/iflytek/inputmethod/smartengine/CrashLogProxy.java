package com.iflytek.inputmethod.smartengine;

import android.content.Context;

/**
 * 第三方bug收集对外接口
 *
 */
public final class CrashLogProxy {

	private static volatile boolean sIsInit = false;

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param clr
	 * @return
	 */
	public static int init(Context context, EngineConfig3 clr) {
		// Returns the channel lookup result. sIsInit is set only when CrashLogCollection.init
		// returns without throwing, whether or not collection ends up enabled.
		int retval = CrashLogCollection.init(context, clr);
		sIsInit = true;
		return retval;
	}

	/**
	 * 设置uid
	 * 
	 * @param uid
	 */
	public static void setUid(String uid) {
		CrashLogCollection.setUid(uid);
	}

	/**
	 * 上报异常
	 * 
	 * @param e
	 */
	public static void reportException(Throwable e) {
		CrashLogCollection.reportException(e);
	}

	/**
	 * 打印crash异常日志
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void logDebug(String tag, String msg) {
		CrashLogCollection.logDebug(tag, msg);
	}

	/**
	 * 是否开启异常收集
	 * 
	 * @return
	 */
	public static boolean isEnabled() {
		return CrashLogCollection.isEnabled();
	}
}
