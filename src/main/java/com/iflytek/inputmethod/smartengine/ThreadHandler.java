/*
 * Handler bound to the looper of a named thread from EngineExecutors, defaulting to background
 * priority. Subclasses process messages there and can pass them on to a forward handler. The
 * nested WeakMessageHandler delivers to a listener on the main thread.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.lang.ref.WeakReference;

public class ThreadHandler extends Handler {

	protected MessageListener listener;

	protected Handler forwardHandler;

	public ThreadHandler(String handlerName, int priority) {
		super(EngineExecutors.getHandlerThread(handlerName, priority).getLooper());
	}

	public ThreadHandler(String handlerName) {
		this(handlerName, Process.THREAD_PRIORITY_BACKGROUND);
	}

	/**
	 * Does nothing; subclasses override it to process messages on the engine thread.
	 */
	@Override
	public void handleMessage(Message msg) {
	}

	/**
	 * Sends only when both a forward handler and a listener are set; otherwise the message is
	 * dropped.
	 */
	protected final void forwardMessage(Message message) {
		if (null != forwardHandler && null != listener)
			forwardHandler.sendMessage(message);
	}

	/**
	 * Runs on the main looper and holds the listener weakly, so it does not keep the listener
	 * alive; once the listener is collected, messages are ignored.
	 */
	public static final class WeakMessageHandler extends Handler {
		private WeakReference<MessageListener> listenerRef;

		public WeakMessageHandler(MessageListener listener) {
			super(Looper.getMainLooper());
			listenerRef = new WeakReference<MessageListener>(listener);
		}

		public final void handleMessage(android.os.Message msg) {
			MessageListener tListener = listenerRef.get();
			if (null != tListener) {
				tListener.onMessage(msg);
			}
		}
	}
}
