package com.iflytek.inputmethod.smartengine;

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
     * Erases the composing text, as resetState does.
     */
    default void clearComposing() {
        resetState();
    }

    ComposingHost getKeyboardState();

    /**
     * CursorDataManager takes the input class from getCurrentEditorInfo, not from this method.
     */
    int getInputType();

}
