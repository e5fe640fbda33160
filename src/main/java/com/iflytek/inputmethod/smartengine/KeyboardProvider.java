package com.iflytek.inputmethod.smartengine;

/**
 * Read side of the keyboard state that the panels see. Each flag is an int stored under a
 * one-bit key (1, 2, 4, 8 ...); a key never set reads 0.
 */
public interface KeyboardProvider {
    int getFlag(int key);

    /**
     * The layout of the current input method, flag 512.
     */
    int getLayoutMode();

    default int getState(int key) {
        return getFlag(key);
    }

    default int getMode(int key) {
        return getFlag(key);
    }

    default int getConfig(int key) {
        return getFlag(key);
    }

    default int getInt(int key) {
        return getFlag(key);
    }
}
