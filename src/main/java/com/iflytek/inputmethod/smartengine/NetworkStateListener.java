package com.iflytek.inputmethod.smartengine;

/**
 * Receives the engine's input settings: traditional-Chinese output, the fuzzy switch and the input
 * mode.
 */
public interface NetworkStateListener
{
    public abstract void setTraditionalChinese(boolean traditional);
    
    public abstract void setFuzzyEnabled(boolean enabled);
    
    public abstract void setInputMode(int type);
}
