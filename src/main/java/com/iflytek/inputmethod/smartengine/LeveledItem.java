/*
 * Item that reports the integer level a leveled queue uses to route it.
 */
package com.iflytek.inputmethod.smartengine;

public interface LeveledItem {
	public int getLevel();
}
