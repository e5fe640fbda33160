/*
 * Drives an engine: initialize it with a context and state, start or stop it, set a listener,
 * toggle results and VAD, and pass audio.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

public interface EngineController2 {
    void initialize(Context editorContext, EngineState state);

    void start();

    void stop();

    void setCallback(EngineEventListener listener);

    void setResultEnabled(boolean enable);

    void setVadEnabled(boolean enabled);

    void onAudio(ItemType userInfo, int count, int size);
}
