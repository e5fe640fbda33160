/*
 * Declares the hooks an implementer receives from an InputMethodService: the service itself, root
 * view creation and lookup, input start and finish, input view start, window shown and hidden,
 * configuration changes, extracted text updates and selection changes. No method has a body, so
 * each implementation decides the behaviour.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

/**
 * The InputViewLifecycle interface provides the callback methods to represent the important
 * moments in the InputMethodService.
 * 
 */
public interface InputViewLifecycle {
    void attachService(InputMethodService service);
    
    View getRootView();
    void onCreateView();

    void onStartInput(EditorInfo editorInfo);
    void onFinishInput();
    
    void onStartInputView(EditorInfo editorInfo);
    void onWindowShown();
    void onWindowHidden();
    
    void onConfigChanged(Configuration newConfig);
    void onUpdateExtractedText(int token, ExtractedText text);
    void onUpdateSelection(int oldSelectionStart, int oldSelectionEnd,
            int newSelectionStart, int newSelectionEnd,
            int candidatesStart, int candidatesEnd);
}
