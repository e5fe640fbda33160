package com.iflytek.inputmethod.smartengine;

/**
 * Engine defaults.
 */
public final class EngineConstants {
    /**
     * The preview state a reset session starts with.
     */
    public static final int DEFAULT_KEYBOARD = PreviewState.NONE;

    private EngineConstants() {
    }
}
