package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * The input method interface for input service.
 */
public interface InputMethodBridge extends InputEventListener {
    /**
     * Returns the input method service's context.
     */
    Context getContext();

    /**
     * Returns true if the current input connection is alive.
     */
    boolean isInputActive();

    /**
     * Returns the current input connection.
     */
    InputConnection getInputConnection();

    /**
     * Returns the current candidate provider.
     */
    CandidateProvider getCandidateProvider();

    /**
     * Returns the current edit info.
     */
    EditorInfo getEditorInfo();

    /**
     * Sends the editor action.
     */
    void sendEnterAction();

    /**
     * Displays the input method.
     */
    void showWindow();

    /**
     * Requests a refresh of the input method components.
     */
    void refresh();

    /**
     * Replaces text.
     */
    void replaceText(int count, CharSequence data);

    /**
     * Commits the given text.
     */
    void commitString(int begin, String data, int attribute);

    /**
     * Commit the single char to target
     * @param c
     */
    void commitChar(char c);

    /**
     * Sets the composing text.
     */
    void setComposing(CharSequence composing, int newCursorPosition, boolean updateCandidates);

    /**
     * Returns the current incomplete code.
     */
    String getComposingText();

    /**
     * Reports whether the editor's current selection runs from begin to end.
     */
    boolean isSelectionAt(int begin, int end);

    /**
     * Returns text before the cursor
     * @param length the max length of the returning string
     */
    String getTextBeforeCursor(int length);

    /**
     * Returns text after the cursor
     * @param length the max length of the returning string
     */
    String getTextAfterCursor(int length);

    /**
     * Clears any state of the input method.
     */
    void clearInput();

    /**
     * Asks the implementation to rebuild the candidate list from the current composing state.
     */
    void updateCandidates();

    /**
     * Resets the implementation's own input state, separate from clearInput.
     */
    void resetState();

    /**
     * Sends the key code to the editor, unless it is one of the codes the editor does not take.
     */
    boolean processKey(int keyCode);
}
