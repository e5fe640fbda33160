/*
 * Base for input modules: keeps the context and shared session state passed to the constructor,
 * plus a callback installed later; subclasses may override availability, which defaults to true.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

public abstract class AbstractInputModule {

    protected Context context;
    protected SessionState inputInfo;
    protected EngineCallback callback;

    public AbstractInputModule(Context context, SessionState inputInfo) {
        this.context = context;
        this.inputInfo = inputInfo;
    }

    public final void setCallback(EngineCallback callback) {
        this.callback = callback;
    }

    public boolean isAvailable() {
        return true;
    }
}
