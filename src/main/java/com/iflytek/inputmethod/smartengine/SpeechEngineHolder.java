package com.iflytek.inputmethod.smartengine;

import android.content.Context;

/**
 * Holds the speech engine of the process: the cloud/offline recognizer AsrInputImpl, created on
 * first use with the application context.
 */
public final class SpeechEngineHolder {
    private static Context appContext;

    private SpeechEngineHolder() {
    }

    public static synchronized void setContext(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * null until a context has been given.
     */
    public static synchronized EngineController2 getEngine() {
        return appContext == null ? null : AsrInputImpl.getInstance(appContext);
    }
}
