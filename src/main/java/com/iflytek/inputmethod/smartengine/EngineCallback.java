package com.iflytek.inputmethod.smartengine;

/**
 * Receives the engine's edit, cursor, candidate and commit events. Modules receive an
 * implementation through AbstractInputModule.setCallback.
 */
public interface EngineCallback {
    void clearComposition();

    void deleteChars(int count);

    void inputChar(int most, char chr);

    void moveCursor(int count);

    void onFinish();

    void resetComposition();

    void selectCandidate(int count, int index);

    void setCandidateRange(int index, int wordType, int target);

    void setInputInfo(int pinyinCount, SessionState state);

    void showCandidates(int total, int flags, String currentBase, String input, int cursorPos,
            boolean pinyin);

    void updateInputInfo(int control, SessionState state);

    void commitText(int composeId, String text, int gen);
}
