/*
 * Only wraps an EngineConfig given at construction; nothing here reads it.
 */
package com.iflytek.inputmethod.smartengine;

public final class EngineHolder {
    private EngineConfig engine;

    public EngineHolder(EngineConfig engineConfig) {
        this.engine = engineConfig;
    }
}
