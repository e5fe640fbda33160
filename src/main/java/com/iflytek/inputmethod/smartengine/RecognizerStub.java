/*
 * Binder-side IAitalkRecognizer.Stub that forwards each call to the Recognizer given at
 * construction. When that engine is null the call is skipped and a fixed default returns instead:
 * -1 from writeAudio, getVolume, getResult and getState; 0 from getValue and setHotWords; and
 * false from setParameter and isRunning. addListener and setListener report 800017 to the listener
 * instead. stop never reaches the engine and ends the whole process.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Process;
import android.os.RemoteException;

/**
 * Binder stub that forwards calls to the recognizer engine.
 */
public final class RecognizerStub extends IAitalkRecognizer.Stub
{
	// engine
	private Recognizer engine;

	public RecognizerStub(Recognizer engine)
	{
		super();
		this.engine = engine;

	}

	public final void start()
	{
		if (this.engine != null)
			this.engine.start();
	}

	/**
	 * The onStatus call can throw RemoteException, which propagates to the caller as declared.
	 */
	public final boolean addListener(RecognizerListener listenerWrapper, String endSilence) throws RemoteException
	{
		boolean ret = false;
		if (this.engine == null)
		{
			listenerWrapper.onStatus(800017);
		}
		else
		{
			ret = this.engine.addListener(listenerWrapper, endSilence);
		}
		return ret;
	}

	public final boolean setParameter(String param)
	{
		return this.engine == null ? false : this.engine.setParameter(param);
	}

	public final int writeAudio(byte[] buffer, int length)
	{
		return this.engine == null ? -1 : this.engine.writeAudio(buffer, length);
	}

	public final int getVolume()
	{
		return this.engine == null ? -1 : this.engine.getVolume();
	}

	public final void setOption(int type, String param, int version)
	{
		if (this.engine != null)
		{
			this.engine.setOption(type, param, version);
		}
	}

	public final void cancel()
	{
		if (this.engine != null)
		{
			this.engine.cancel();
		}
	}

	public final int getResult()
	{
		return this.engine == null ? -1 : this.engine.getResult();
	}

	public final void setValue(int key, int value)
	{
		if (this.engine != null)
		{
			this.engine.setValue(key, value);
		}
	}

	public final int getValue(int key)
	{
		return this.engine == null ? 0 : this.engine.getValue(key);
	}

	public final void setListener(RecognizerListener listenerWrapper) throws RemoteException
	{
		if (this.engine == null)
		{
			listenerWrapper.onStatus(800017);
		}
		else
		{
			this.engine.setListener(listenerWrapper);
		}
	}

	public final void removeListener(RecognizerListener listenerWrapper)
	{
		if (this.engine != null)
		{
			this.engine.removeListener(listenerWrapper);
		}
	}

	public final int setHotWords(String[] word)
	{
		return this.engine == null ? 0 : this.engine.setHotWords(word);
	}

	public final int getState()
	{
		return this.engine == null ? -1 : this.engine.getState();
	}

	public final boolean isRunning()
	{
		return this.engine == null ? false : this.engine.isRunning();
	}

	public final void stop()
	{
		if (DebugLog.isEnabled())
			DebugLog.logInfo("IAitalkRecognizerStub", "kill");
		// Kills this process by its own pid, so the engine gets no release call first.
		Process.killProcess(Process.myPid());
	}
}
