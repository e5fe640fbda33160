package com.iflytek.inputmethod.smartengine;

import java.util.Map;

/**
 * The "interceptor" channel of a semantic request: the text being edited and its cursor, which
 * the service's edit commands work on.
 */
public final class InterceptorModule extends Channel {
    public String version;
    public String text;
    public int cursorStart = -1;
    public int cursorEnd = -1;
    public int engineType;
    public int resultType;
    public Map<String, String> extras;

    public InterceptorModule() {
        super("interceptor");
    }
}
