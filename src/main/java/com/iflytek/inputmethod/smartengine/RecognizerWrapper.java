/*
 * Implements Recognizer on top of a lazily created AitalkRecognizer. setOption must come first,
 * since it builds the recognizer; calls that need it do nothing or return -1 or false until then.
 * Start, release and hot-word requests are queued on the recognizer's handler under its lock.
 * Audio, endData, mode, parameter and status calls go straight to the accessor on the calling
 * thread, gated only by a status read. Several names map to other work: addListener starts a
 * recognition, removeListener installs the listener, getVolume ends audio input, start releases
 * the engine and cancel stops recognition.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Process;

/**
 * 
 * 此类主要是对输入法调用SDK接口和SDK的进程交互做封装。
 */
public final class RecognizerWrapper  implements Recognizer
{
	
	// 语音引擎 wrapper
	private AitalkRecognizer recognizer;
	
	/**
	 * Kept so that a listener set before setOption reaches the recognizer when it is created.
	 */
	private RecognizerListener listener;
	
	private Context context;

	public RecognizerWrapper(Context context)
	{
		super();
		this.context = context;
	}
	
	public final int getState()
	{
		// Returns this process's id, not a recognizer status.
		return Process.myPid();
	}

	public final void stop()
	{
	}


	public final boolean setParameter(String enc)
	{
		// 引用码表以加载AitalkConfig
		int[] codeTable = AitalkConfig.codeTable;
		// Works without a recognizer; the boolean from loadFile is returned unchanged.
		boolean result = NativeLibLoader.loadFile(enc, 2753548L);
		return result;
	}

	public final int writeAudio(byte[] buffer, int length)
	{
		int ret = -1;
		if (null != recognizer)
		{
			// Audio is accepted only while Running, which lasts from startTalk until command 4
			// returns in the handler. Otherwise the call returns -1.
			if (AitalkRecognizer.Status.Running == recognizer.status)
			{
				ret = recognizer.accessor.writeAudioAt(buffer, length);
				if (ret != 0)
					DebugLog.logError("AitalkRecognizer", "appendData  ret" + ret);
			}
			else
			{
				DebugLog.logError("AitalkRecognizer", "appendData  mStatus error." + recognizer.status);
			}
		}
		return ret;
	}

	public final int getVolume()
	{
		int ret = -1;
		if (null != recognizer)
		{
			if (AitalkRecognizer.Status.Running == recognizer.status)
			{
				// endData goes through the same Running check and returns the engine code, or -1
				// when the check fails.
				ret = recognizer.accessor.getResult();
				DebugLog.logError("AitalkRecognizer", "endData ret=" + ret);
			}
			else
			{
				DebugLog.logError("AitalkRecognizer", "endData  mStatus error." + recognizer.status);
			}
		}
		return ret;
	}

	public final void setOption(int level, String language, int tpye)
	{
		if (null == recognizer)
		{
			// level is the accessor type from AitalkRecognizer's constructor. The recognizer is
			// built once; later calls keep it and ignore their arguments.
			recognizer = new AitalkRecognizer(this.context, level);
			if (null != listener)
				recognizer.setListener(this.listener);
		}
	}

	public final void setListener(RecognizerListener listener)
	{
	
	}

	/**
	 * Stores the listener for a recognizer created later and forwards it to the current one.
	 */
	public final void removeListener(RecognizerListener listener)
	{
		this.listener = listener;

		if (null != recognizer)
			recognizer.setListener(listener);
	}

	public final void setValue(int key, int value)
	{
		if (null != recognizer)
		{
			if (null != recognizer.accessor)
				recognizer.accessor.setAudioParams(key, value);
		}
	}

	public final int getValue(int key)
	{
		int ret = -1;
		if (null != recognizer)
		{
			if (null == recognizer.accessor)
				DebugLog.logError("AitalkRecognizer", "setInputType NULL mAitalkAccessor");
			else
				ret = recognizer.accessor.setMode(key);
		}
		return ret;
	}

	/**
	 * Returns -1 only when there is no recognizer. If handler is already gone, nothing is queued
	 * but 0 is still returned. The build result arrives later through onRange.
	 */
	public final int setHotWords(String[] word)
	{
		int ret = 0;
		if (null == recognizer)
		{
			ret = -1;
		}
		else
		{
			AitalkRecognizer current = recognizer;
			synchronized (current.lock)
			{
				if (null != current.handler)
				{
					AitalkRecognizer.TaskParams params = current.new TaskParams();
					params.command = 6;
					params.data = "hotword.irf";
					params.words = word;
					current.handler.sendMessage(current.handler.obtainMessage(6, params));
				}
			}
		}
		return ret;
	}

	public final boolean isRunning()
	{
		boolean ret = false;
		if (null != recognizer)
			ret = recognizer.isReady();
		return ret;
	}

	public final int getResult()
	{
		int ret = -1;
		// Returns the 5.3 engine's sub-version, or 0 on the other accessors.
		if (null != recognizer)
			ret = recognizer.accessor.getStatus();
		return ret;
	}

	public final void start()
	{
		if (null != recognizer)
		{
			// 通知处理线程释放引擎
			AitalkRecognizer current = recognizer;
			synchronized (current.lock)
			{
				DebugLog.logInfo("AitalkRecognizer", "destroy");
				// Queued behind earlier commands, so pending initialization or builds finish
				// before the release.
				if (null != current.handler)
					current.handler.sendMessage(current.handler.obtainMessage(5));
			}
		}
	}

	public final boolean addListener(RecognizerListener listener, String tag)
	{
		boolean ret = false;
		if (null != recognizer)
		{
			// The listener passed here replaces the recognizer's listener only if the start is
			// accepted.
			ret = recognizer.startTalk(listener, tag);
		}
		return ret;
	}

	public final void cancel()
	{
		if (null != recognizer)
		{
			// No status check is made: accessor.start() stops the engine and, on the 5.3 accessor,
			// releases a blocked setCallback.
			if (null == recognizer.accessor)
				DebugLog.logError("AitalkRecognizer", "stopTalk NULL mAitalkAccessor");
			else
				recognizer.accessor.start();
		}
	}
}
