package com.iflytek.inputmethod.smartengine;

/**
 * Constants of the engine's native library.
 */
public final class MyConstants {
    /**
     * The expected digest signature of an extracted engine library. None is known for the library
     * shipped here, so an extracted copy is never trusted without a fresh extraction.
     */
    public static final int[] DICT_NAME = new int[0];

    private MyConstants() {
    }
}
