/*
 * Task scheduling data: the level picks the worker group, and the priority orders tasks within it.
 */
package com.iflytek.inputmethod.smartengine;

public interface Prioritized2 extends LeveledItem {
    // 优先级
    int getPriority();
    int getThreadPriority();

}
