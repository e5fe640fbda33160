/*
 * Adapts the AitalkAccessor calls onto the static Aitalk5_2 engine methods and keeps no state of
 * its own. initialize creates the engine and loads the "sms.irf" network, which release later
 * stops, unloads and destroys. Between those two calls, grammar and lexicon building, recognition
 * start, audio appends and endData go straight to the engine, and the engine's return codes come
 * back unchanged. prepare, stop, getStatus and setAudioParams do no engine work here.
 */
package com.iflytek.inputmethod.smartengine;

import com.iflytek.inputmethod.smartengine.AitalkTypes.LanguageType;
import android.content.Context;

import com.iflytek.aitalk.Aitalk5_2;

/**
 * 语音识别引擎 Aitalk5接口 。
 * 
 */
public final class Aitalk52Accessor implements AitalkAccessor
{
	public Aitalk52Accessor()
	{}
	
	/**
	 * Passes the grammar bytes and their full length to buildGrammar. A null array is logged and
	 * returns -1 without touching the engine.
	 */
	@Override
	public final int writeAudio(byte[] grammar)
	{
		if (null == grammar)
		{
			DebugLog.logError("SPEECH_Aitalk5Accessor", "buildGrammar NULL grammar ");
			return -1;
		}
		int ret = Aitalk5_2.buildGrammar(grammar, grammar.length);

		return ret;
	}

	@Override
	public final void setCallback(String tag, EngineCallback2 callback)
	{
		Aitalk5_2.start(tag, callback);
	}

	/**
	 * Calls the engine's stop. The recognizer uses this to end an ongoing recognition, for example
	 * after a final result, an error or a second startTalk.
	 */
	@Override
	public final void start()
	{
		Aitalk5_2.stop();
	}

	@Override
	public final void stop()
	{
		
	}

	@Override
	public final int writeAudioAt(byte[] buffer, int index)
	{
		int ret = Aitalk5_2.appendData(buffer, index);
		return ret;
	}

	@Override
	public final int getResult()
	{
		int ret = Aitalk5_2.endData();
		return ret;
	}

	@Override
	public final void release()
	{
		Aitalk5_2.stop();
		Aitalk5_2.unloadNetwork("sms.irf");
		Aitalk5_2.destory();
	}

	/**
	 * Adds the lexicon item, then applies each dependent grammar in order. The addLexiconItem
	 * result is returned only when at least one grammar is given and every update returns 0;
	 * otherwise the result is -1. The lexicon item stays added in the -1 case. Example: for
	 * grammars {"a","b"}, if "b" returns 3, the result is -1 and "a" remains updated.
	 */
	@Override
	public final int startSession(String word, String[] text, String[] data, int index, String[] dependGrammarText)
	{
		int ret = -1;
		int ret_size = Aitalk5_2.addLexiconItem(word, text, data, index);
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
				int ret_depend = Aitalk5_2.updateGrammar(temp);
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

	@Override
	public final int prepare(String path, String[] text)
	{
		int ret = -1;
		return ret;
	}

	/**
	 * Loads "sms.irf" only when creatAitalk returns 0. The result is therefore either the create
	 * error or the load result.
	 */
	@Override
	public final int initialize(Context context, LanguageType language, String resName, int id)
	{
		int ret = -1;
		
		ret = Aitalk5_2.creatAitalk(context, language, resName, id);
		if(0 == ret)
		{
			ret = Aitalk5_2.loadNetwork("sms.irf");
		}
		
		
		return ret;
	}

	@Override
	public final int setMode(int type)
	{
		int ret = Aitalk5_2.setRecoMode(type);
		return ret;
	}

	@Override
	public final int getStatus()
	{
		int ret = 0;
		return ret;
	}

	@Override
	public final void setAudioParams(int key, int value)
	{
	}
}
