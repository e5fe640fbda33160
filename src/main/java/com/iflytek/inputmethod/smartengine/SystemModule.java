package com.iflytek.inputmethod.smartengine;

/**
 * The "system" channel of a semantic request.
 */
public final class SystemModule extends Channel {
    public String version;

    public SystemModule() {
        super("system");
    }
}
