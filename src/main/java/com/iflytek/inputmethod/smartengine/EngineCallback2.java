/*
 * Callback an engine client implements to be reset, given a level, named and sent results.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.List;

public interface EngineCallback2 {
	public void reset();

	public void setLevel(int level);

	public void onResults(List<RecognizerResult> results, int extraStatus);

	public String getName();
}
