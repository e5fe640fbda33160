/*
 * Declares a count that can be read and set, a ready flag and a level.
 */
package com.iflytek.inputmethod.smartengine;

public interface ResultState
{
    public abstract int getCount();
    
    public abstract boolean isReady();

    public abstract int getLevel();

    public abstract void setCount(int count);
}
