/*
 * Adds to Engine a debug switch and an init call that takes a Context and an EngineInfo.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

public interface EngineController extends Engine
{
    public abstract void setDebug(boolean debug);
    
    public abstract void init(Context context, EngineInfo info);
}
