/*
 * Sets the ObjectPool's max size to 6 and creates InputState2 items.
 */
package com.iflytek.inputmethod.smartengine;

public final class EngineProcessor extends ObjectPool {
    @Override
    protected final int getMaxSize() {
        return 6;
    }

    @Override
    protected final PoolItem create() {
        return new InputState2();
    }
}
