package com.iflytek.inputmethod.smartengine;

/**
 * Read-only session parameters; what the reset flag of getDescription does is left to
 * implementations.
 */
public interface EngineParams {
	public String getLanguage();
	public String getAccent();
	public String getDomain();
	public int[] getGrammarIds();
	public String getUserId();
	public String getDeviceId();
	public int getSampleRate();
	public int getVadEndMs();
	public int getTimeoutMs();
    public String getNameByIndex(int index);
    public String getDescription(boolean reset);
    public int getEndpointTimeout();
    public int getVersionCode();
}
