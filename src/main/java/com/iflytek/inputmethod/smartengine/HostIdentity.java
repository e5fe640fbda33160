/*
 * Declares a name and an integer code for an implementing object.
 */
package com.iflytek.inputmethod.smartengine;

public interface HostIdentity
{
    public abstract String getName();
    
    public abstract int getCode();
}
