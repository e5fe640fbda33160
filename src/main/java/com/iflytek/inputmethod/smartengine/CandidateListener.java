package com.iflytek.inputmethod.smartengine;

/**
 * Told by ComposingController what happened to the editor's text.
 */
public interface CandidateListener {
    /**
     * @param eventType 1 cursor moved, 2 selection changed unexpectedly, 3 composing committed by
     *                  a cursor move, 6 text cleared
     */
    void handleInputEvent(int eventType);

    /**
     * Adjusts the counter that decides whether a full stop follows speech.
     */
    void updateSmartState(int mode);

    /**
     * True while a full stop may follow speech.
     */
    boolean isSmartReady();
}
