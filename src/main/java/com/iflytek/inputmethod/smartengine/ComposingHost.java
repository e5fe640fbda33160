package com.iflytek.inputmethod.smartengine;

/**
 * The composing text shown in the editor, and the cached text around the cursor.
 */
public interface ComposingHost {
    CursorData getCursorData();

    /**
     * @param clearText true to erase the composing text, false to keep it as committed text
     */
    void clearComposing(boolean clearText);

    boolean hasComposing();

    /**
     * Commits the text shown as composing, as it is.
     */
    void commitPending();
}
