package com.iflytek.inputmethod.smartengine;

public abstract class BaseEngineSession extends LooperHandler {
    /**
     * Always constructs the LooperHandler with a null argument.
     */
    protected BaseEngineSession() {
        super(null);
    }
}
