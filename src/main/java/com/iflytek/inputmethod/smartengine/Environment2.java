package com.iflytek.inputmethod.smartengine;

import android.inputmethodservice.InputMethodService;

/**
 * What a panel and its presenter may use of the input method.
 */
public interface Environment2 {
    InputViewManager getInputViewManager();

    InputMethodService getInputMethodService();

    EditorContext getEditorContext();

    ResultProvider getResultProvider();

    KeyboardProvider getKeyboardProvider();

    ImeEventListener getEventListener();

    ExtractedTextManager getExtractedTextManager();
}
