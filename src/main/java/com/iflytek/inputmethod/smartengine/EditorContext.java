package com.iflytek.inputmethod.smartengine;

import android.view.inputmethod.InputConnection;

/**
 * 编辑器状态管理
 *
 */
public interface EditorContext extends InputMethodBridge {
    /**
     * @param key The preference key
     * @return the selected value
     */
    String getPreference(String key);

    /**
     * @param key The preference key
     * @return the default value
     */
    String getDefaultPreference(String key);

    boolean isEnabled();

    /**
     * Ends the composing text, keeping it in the editor, as clearInput does.
     */
    default void clearComposing() {
        clearInput();
    }

    ComposingHost getKeyboardState();

    /**
     * CursorDataManager takes the input class from getCurrentEditorInfo, not from this method.
     */
    int getInputType();

    /**
     * Commits what speech input left as composing text, and drops the cursor data, which a voice
     * edit bypasses, so that the editor's text is read again.
     */
    default void commitPending() {
        ComposingHost host = getKeyboardState();
        if (host != null) {
            host.commitPending();
            host.getCursorData().clear();
        }
    }

    /**
     * Ends speech input's composing text by erasing it: a voice edit that follows replaces what was
     * spoken.
     */
    default void finishComposing() {
        ComposingHost host = getKeyboardState();
        if (host != null) {
            host.clearComposing(true);
        }
    }

    /**
     * Selects length characters from start (just places the cursor for 0); a negative start is
     * ignored.
     */
    default void setCursorRange(int start, int length) {
        InputConnection ic = getInputConnection();
        if (ic != null && start >= 0) {
            ic.setSelection(start, start + Math.max(0, length));
        }
    }

    /**
     * Shows a voice edit: the first length characters of the text, which the edit was made on,
     * are replaced by text (with its highlight spans) as the composing host's composing text
     * (setComposing), committed later by commitPending. With moveCursor (a deletion, its words
     * highlighted) the highlighted words go 500 ms later and the rest is committed, the cursor
     * after it; otherwise the cursor stays where setCursorRange put it, as far as the new text
     * reaches.
     */
    default void showSpannedText(CharSequence text, int length, boolean moveCursor) {
        InputConnection ic = getInputConnection();
        if (ic == null || text == null) {
            return;
        }
        CharSequence selected = moveCursor ? null : ic.getTextBeforeCursor(length, 0);
        setComposing(text, length, moveCursor);
        if (selected != null) {
            int cursor = Math.min(selected.length(), text.length());
            ic.setSelection(cursor, cursor);
        }
    }
}
