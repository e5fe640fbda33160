package com.iflytek.inputmethod.smartengine;

/**
 * State of the preview (suggested) item of a session, kept in SessionState.keyboard: none, shown,
 * already among the candidates, or the lookup failed.
 */
public final class PreviewState {
    public static final int NONE = 0;
    public static final int SHOWN = 1;
    public static final int DUPLICATE = 2;
    public static final int FAILED = 3;

    private PreviewState() {
    }
}
