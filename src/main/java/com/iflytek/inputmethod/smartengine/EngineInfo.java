package com.iflytek.inputmethod.smartengine;

/**
 * Declares no methods of its own; it only joins ResultState and HostIdentity under one type.
 */
public interface EngineInfo extends ResultState,HostIdentity
{
}
