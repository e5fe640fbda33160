/*
 * Receiver through which input modules report to their host, installed via
 * AbstractInputModule.setCallback; its methods carry key, state, result, preview and commit
 * notices, some passing the shared SessionState.
 */
package com.iflytek.inputmethod.smartengine;

public interface EngineCallback {
    void clearComposition();

    void sendKey(int count);

    void onKeyInput(int most, char chr);

    void onStateChanged(int count);

    void onFinish();

    void onDecodeSlow();

    void onInputRejected(int count, int index);

    void onKeyHandled(int index, int wordType, int target);

    void onResult(int pinyinCount, SessionState state);

    void onCandidateCommitted(int total, int flags, String currentBase, String input, int cursorPos,
            boolean pinyin);

    void onPreviewResult(int control, SessionState state);

    void commitText(int composeId, String text, int gen);
}
