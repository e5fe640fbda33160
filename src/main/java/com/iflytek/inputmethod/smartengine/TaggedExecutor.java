/*
 * Executor passing an extra value with each command, optionally grouped under a tag.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Executor;

public interface TaggedExecutor<T> extends Executor {

    void executeTagged(Runnable command, T extra);
    void executeWithKey(Runnable command, String tag, int limit, T extra);
}
