/*
 * Callbacks for starting media watching, setting the mode and disabling.
 */
package com.iflytek.inputmethod.smartengine;

public interface SmartEngineCallback {
	void enableMediaWatch(boolean flag);
	
	void setMode(int mode);
	
	void disable();
}
