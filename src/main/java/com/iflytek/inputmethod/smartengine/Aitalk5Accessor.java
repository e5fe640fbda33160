/*
 * Maps the AitalkAccessor calls onto the static Aitalk5 engine API without any instance state.
 * initialize creates the engine and loads "sms.irf". writeAudio, startSession, setCallback,
 * writeAudioAt and getResult then drive grammar building, lexicon updates, recognition start,
 * audio feeding and endData. release stops the engine, unloads the network and destroys it.
 * setMode and getStatus return 0 and prepare returns -1 without calling the engine; stop and
 * setAudioParams do nothing.
 */
package com.iflytek.inputmethod.smartengine;

import com.iflytek.inputmethod.smartengine.AitalkTypes.LanguageType;
import android.content.Context;

import com.iflytek.aitalk.Aitalk5;

/**
 * 语音识别引擎 Aitalk5接口 。
 * 
 */
public final class Aitalk5Accessor implements AitalkAccessor
{
	
	/**
	 * Passes the grammar bytes and their length to buildGrammar. A null array is logged and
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
		int ret = Aitalk5.buildGrammar(grammar, grammar.length);

		return ret;
	}

	@Override
	public final void setCallback(String tag, EngineCallback2 callback)
	{
		Aitalk5.start(tag, callback);
	}

	/**
	 * Calls the engine's stop. This is how the recognizer ends a running recognition on a final
	 * result, an error, cancel or a repeated startTalk.
	 */
	@Override
	public final void start()
	{
		Aitalk5.stop();
	}

	@Override
	public final void stop()
	{
		
	}

	@Override
	public final int writeAudioAt(byte[] audio, int len)
	{
		return Aitalk5.appendData(audio, len);
	}

	@Override
	public final int getResult()
	{
		return Aitalk5.endData();
	}

	@Override
	public final void release()
	{
		Aitalk5.stop();
		Aitalk5.unloadNetwork("sms.irf");
		Aitalk5.destory();
	}

	/**
	 * Returns the addLexiconItem result only if one or more dependent grammars are given and each
	 * update returns 0; otherwise it returns -1. The lexicon item is added in either case.
	 */
	@Override
	public final int startSession(String word, String[] text, String[] data, int index, String[] dependGrammarText)
	{
		int ret = -1;
		int ret_size = Aitalk5.addLexiconItem(word, text, data, index);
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
				int ret_depend = Aitalk5.updateGrammar(temp);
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
	 * The network is loaded only after creatAitalk returns 0. The result is the first nonzero code
	 * or the load result.
	 */
	@Override
	public final int initialize(Context context, LanguageType language, String resName, int id)
	{
		int ret = -1;
		ret = Aitalk5.creatAitalk(context, language, resName, id);
		if(0 == ret)
		{
			ret = Aitalk5.loadNetwork("sms.irf");
		}
		
		
		return ret;
	}

	@Override
	public final int setMode(int type)
	{
		int ret = 0;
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
