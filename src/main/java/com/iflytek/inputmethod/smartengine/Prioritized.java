/*
 * Anything that reports an integer level used to route queued work.
 */
package com.iflytek.inputmethod.smartengine;

public interface Prioritized {
    int getLevel();
}
