package com.iflytek.inputmethod.smartengine;

/**
 * 描述：系统异常捕获类.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
	/**
	 * The trace is always printed; logging through DnsLog also needs a non-null thread. The
	 * thread still ends.
	 */
	@Override
	public final void uncaughtException(Thread t, Throwable e)
	{
		if(e != null)
		{
			e.printStackTrace();
		}
		if(t != null)
		{
			DnsLog.error(e);
		}
	}
}
