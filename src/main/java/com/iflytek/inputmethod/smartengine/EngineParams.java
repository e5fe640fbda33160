package com.iflytek.inputmethod.smartengine;

/**
 * Read-only session parameters; what the reset flag of getContextText does is left to
 * implementations.
 */
public interface EngineParams {
	public String getAppId();
	public String getCaller();
	public String getExtraParams();
	public int[] getResourcePath();
	public String getUserId();
	public String getUserWords();
	public int getFrameSize();
	public int getVadEos();
	public int getTimeout();
    public String getUrl(int index);
    public String getContextText(boolean reset);
    public int getVadBos();
    public int getAsrItem();
}
