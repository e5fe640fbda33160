/*
 * Handle to a running engine session that can be checked for activity and cancelled.
 */
package com.iflytek.inputmethod.smartengine;

public interface EngineSession {
    public boolean isActive();
    public void cancel();
}
