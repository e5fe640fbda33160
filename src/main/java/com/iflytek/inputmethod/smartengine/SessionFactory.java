/*
 * Creates an engine session from an app name, dictionary path, scene, grammar, ability, audio rate
 * and minimum write frame count, reporting to the listener.
 */
package com.iflytek.inputmethod.smartengine;

public interface SessionFactory {

    public EngineSession createSession(String appName, String dictPath, String scene, String defalutGrammarName, String ability, int sampleRate, int minFramesPerWrite, EngineListener2 listener);

}
