/*
 * Keeps a set of extracted-text listeners, logging the set's size before and after each register
 * and unregister call.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 光标change管理
 *
 */
public final class DefaultExtractedTextManager implements ExtractedTextManager {
    /**
     * Backed by a WeakHashMap, so listeners are held weakly: an entry disappears once nothing else
     * references the listener, and equal listeners are stored once, which the logged sizes show.
     */
    Set<ExtractedTextListener> listeners = Collections.newSetFromMap(new WeakHashMap<ExtractedTextListener, Boolean>());

    @Override
    public final void register(final ExtractedTextListener instance) {
        int beforeSize = listeners.size();
        listeners.add(instance);
        int afterSize = listeners.size();
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("DefaultExtractedTextManager", String.format(
                    "register beforeSize:%s, afterSize:%s, listener:%s",
                    beforeSize, afterSize, instance));
        }
    }

    @Override
    public final void unregister(final ExtractedTextListener instance) {
        final int beforeSize = listeners.size();
        listeners.remove(instance);
        final int afterSize = listeners.size();
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("DefaultExtractedTextManager", String.format(
                    "unregister beforeSize:%s, afterSize:%s, listener:%s",
                    beforeSize, afterSize, instance));
        }
    }

}
