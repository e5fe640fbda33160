package com.iflytek.inputmethod.smartengine;

/**
 * The "recognizer" channel of a semantic request.
 */
public final class RecognizerModule extends Channel {
    public String version;

    public RecognizerModule() {
        super("recognizer");
    }
}
