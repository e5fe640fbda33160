package com.iflytek.inputmethod.smartengine.engine.listener;

/**
 * Handed to the native engine at init; the engine reports an unrecoverable error through it.
 */
public interface EngineListener {
    void onEngineFatalError(String err);
}
