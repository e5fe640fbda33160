package com.iflytek.inputmethod.smartengine;

/**
 * 描述：检查器.</p>
 */
public interface ValidityChecker
{
	/**
	 * 是否可用.
	 *
	 * @return true or false
	 */
	boolean isAvailable();
}
