/*
 * Creates plain threads and gives each its own CrashHandler, so an uncaught error in a pool task
 * gets printed and logged.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.ThreadFactory;

/**
 * 描述：为新线程设置未捕获异常处理器的线程工厂.
 */
public final class NamedThreadFactory2 implements ThreadFactory
{
	    
	@Override
	public final Thread newThread(Runnable r)
	{
		Thread thread = new Thread(r);
		thread.setUncaughtExceptionHandler(new CrashHandler());
	    return thread;
	}
	    
}
