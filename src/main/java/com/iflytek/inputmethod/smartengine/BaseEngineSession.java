package com.iflytek.inputmethod.smartengine;

public abstract class BaseEngineSession extends ThreadHandler {
    /**
     * Always constructs the ThreadHandler with a null argument.
     */
    protected BaseEngineSession() {
        super(null);
    }
}
