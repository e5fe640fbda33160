/*
 * Adapts AitalkAccessor to the static Aitalk5_3 engine and adds a background ASR service and a
 * blocking recognition start. initialize loads "sms.irf" and schedules the service on the executor
 * under the key "aitalk". stop shuts the service down, and release also stops the engine and
 * unloads the network. setCallback starts recognition and, unless the engine's start returns a
 * positive value, waits on waitLock until start() marks the result delivered. The calling thread
 * therefore stays busy for the whole recognition.
 */
package com.iflytek.inputmethod.smartengine;

import com.iflytek.inputmethod.smartengine.AitalkTypes.LanguageType;
import android.content.Context;

import com.iflytek.aitalk.Aitalk5_3;

/**
 * 语音识别引擎 Aitalk5接口 。
 * 
 */
public final class Aitalk53Accessor implements AitalkAccessor
{
	
	/**
	 * initLock guards asrStarted changes in ensureAsrService and stop. waitLock pairs with
	 * resultDelivered for the hand-off between setCallback and start. Both locks are static, so
	 * every instance shares them.
	 */
	private static final byte[] initLock = new byte[0];
	private static final byte[] waitLock = new byte[0];
	private static boolean resultDelivered = false;

	@Override
	public final int writeAudio(byte[] grammar)
	{
		if (null == grammar)
		{
			DebugLog.logError("SPEECH_Aitalk5Accessor", "buildGrammar NULL grammar ");
			return -1;
		}
		int ret = Aitalk5_3.buildGrammar(grammar, grammar.length);

		return ret;
	}

	/**
	 * The flag is cleared before the engine starts, so a start() from an earlier session cannot
	 * end this wait. Because the flag is checked in a loop, a start() that runs before the wait
	 * begins still ends it. An interrupt also ends the wait.
	 */
	@Override
	public final void setCallback(String tag, EngineCallback2 callback)
	{
		ensureAsrService();
		synchronized (waitLock) {
			resultDelivered = false;
		}
		int ret = Aitalk5_3.start(tag, callback);
		if (ret > 0) {
			return;
		}
		synchronized (waitLock) {
			try {
				while (!resultDelivered) {
					waitLock.wait();
				}
			} catch (InterruptedException e) {

			}
		}
	}

	/**
	 * Volatile, so the executor task sees values written by stop on other threads.
	 */
	private volatile boolean asrStarted = false;
	
	/**
	 * Several calls made before the task runs can each post a task. The recheck inside run lets
	 * only the first one call startAsrService.
	 */
	private void ensureAsrService(){
		synchronized (initLock) {
			if(!asrStarted){
				Runnable task = new Runnable(){
					@Override
					public void run() {
						if(!asrStarted){
							asrStarted = true;
							Aitalk5_3.startAsrService();
						}
					}};
				EngineExecutors.getExecutor().executeWithKey(task, "aitalk");
			}
		}
		
	}
	
	
	/**
	 * Sets resultDelivered and wakes one waiter in setCallback, then stops the engine. This is
	 * what releases a blocked setCallback after a type 2 result, an error or cancel.
	 */
	@Override
	public final void start()
	{
		synchronized (waitLock) {
			resultDelivered = true;
			waitLock.notify();
		}
		Aitalk5_3.stop();
	}

	/**
	 * Stops the service only if it was marked started. Clearing the flag lets a later
	 * ensureAsrService start it again.
	 */
	@Override
	public final void stop()
	{
		synchronized (initLock) {
			if (asrStarted) {
				asrStarted = false;
				Aitalk5_3.stopAsrService();
			}
		}
	}

	@Override
	public final int writeAudioAt(byte[] buffer, int index)
	{
		int ret = Aitalk5_3.appendData(buffer, index);
		
		return ret;
	}

	@Override
	public final int getResult()
	{
		int ret = Aitalk5_3.endData();
		return ret;
	}

	/**
	 * Stops the engine, then the ASR service, then unloads "sms.irf" and destroys the engine.
	 */
	@Override
	public final void release()
	{
		Aitalk5_3.stop();
		stop();
		Aitalk5_3.unloadNetwork("sms.irf");
		Aitalk5_3.destory();
	}

	@Override
	public final int startSession(String word, String[] text, String[] data, int index, String[] dependGrammarText)
	{
		int ret = -1;
		int ret_size = Aitalk5_3.addLexiconItem(word, text, data, index);
		DebugLog.logInfo("SPEECH_Aitalk5Accessor", "addLexiconItem ret_size=" + ret_size);
		if(null == dependGrammarText || 0 == dependGrammarText.length)
		{
			DebugLog.logError("SPEECH_Aitalk5Accessor", "addLexiconItem dependGrammars NULL");
			return ret;
		}
		else
		{
			for (String temp : dependGrammarText)
			{
				int ret_depend = Aitalk5_3.updateGrammar(temp);
				if (0 != ret_depend)
				{
					DebugLog.logError("SPEECH_Aitalk5Accessor", "addLexiconItem updateGrammar ERROR:" + temp + " code=" + ret_depend);
					return ret;
				}
				DebugLog.logInfo("SPEECH_Aitalk5Accessor", "addLexiconItem updateGrammar OK :" + temp);
				
			}
			ret = ret_size;
		}
		
		return ret;
	}

	/**
	 * Passes the path and words to the two-argument addLexiconItem. The recognizer uses this for
	 * hot words with the path "hotword.irf".
	 */
	@Override
	public final int prepare(String path, String[] text)
	{
		int ret = Aitalk5_3.addLexiconItem(path, text);
		return ret;
	}

	/**
	 * After a successful create, loads "sms.irf" and schedules the ASR service. The service is
	 * scheduled even when the load returns an error.
	 */
	@Override
	public final int initialize(Context context, LanguageType language, String resName, int id)
	{
		int ret = -1;
		
		ret = Aitalk5_3.creatAitalk(context, language, resName, id);
		if(0 == ret)
		{
			ret = Aitalk5_3.loadNetwork("sms.irf");
			ensureAsrService();
		}
		
		
		return ret;
	}

	@Override
	public final int setMode(int type)
	{
		int ret = Aitalk5_3.setRecoMode(type);
		return ret;
	}

	/**
	 * Returns getAitalkSubVer; RecognizerWrapper.getResult hands this value out.
	 */
	@Override
	public final int getStatus()
	{
		int ret = Aitalk5_3.getAitalkSubVer();
		return ret;
	}

	@Override
	public final void setAudioParams(int key, int value)
	{
		Aitalk5_3.setAitalkParam(key, value);
	}
}
