package com.iflytek.inputmethod.smartengine;

/**
 * Told by KeyboardController.applyFlags which flag keys changed, ORed together.
 */
public interface KeyboardStateListener {
    void onKeyboardStateChanged(int changedKeys);

    void updateModifierState(int changedKeys);
}
