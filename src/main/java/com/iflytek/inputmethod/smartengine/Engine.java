/*
 * Declares the engine's run state, session listener, config, start, stop and release calls, and a
 * CandidateList status read, in addition to four inherited interfaces.
 */
package com.iflytek.inputmethod.smartengine;

public interface Engine extends CycleController, KeyEventListener, EmojiCatalog, EngineStateListener
{
    public abstract boolean isRunning();
    
    public abstract void setSessionListener(SessionListener listener);
    
    public abstract void setConfig(EngineConfig config);
    
    public abstract void start();
    
    public abstract void stop();
    
    public abstract void release();
    
    public abstract CandidateList getStatus();
}
