/*
 * Declares an engine's control calls. It is initialized with a Context, language and config path,
 * and sessions are prepared and started with keyword and grammar arrays. Audio bytes are fed in,
 * then start or stop, result and status queries, and release follow. Most calls return int codes.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

public interface AitalkAccessor {
	
	public int initialize(Context c, AitalkTypes.LanguageType language,
			String configPath, int engineType);
	public int setMode(int mode);
	public int prepare(String configPath, String[] keywordArray);
	public int startSession(String userName, String[] keywordArray, String[] grammarArray, int sampleRate, String[] args);
	public int writeAudio(byte[] audio);
	public int writeAudioAt(byte[] audio, int size);
	public void start();
	public void setAudioParams(int samplebits, int channelCount);
	public void setCallback(String userName, EngineCallback2 object);
	public void stop();
	public int getResult();
	public void release();
	public int getStatus();
	
}
