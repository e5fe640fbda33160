package com.iflytek.inputmethod.smartengine;

/**
 * The keyboard state the command handlers change. setFlag and addFlag only collect the changed
 * keys; applyFlags hands them, ORed together, to the listener.
 */
public interface InputState extends KeyboardProvider {
    void setFlag(int key, int value);

    /**
     * Marks the key as changed without a new value.
     */
    void addFlag(int key);

    void applyFlags();

    /**
     * Closes the panel shown over the input method's own one.
     */
    void resetFlags();

    /**
     * @param layoutType one of the PanelRegistry layouts
     */
    void switchPanel(int layoutType);

    /**
     * Shows panel over the input method's own one (1: the candidate grid).
     */
    void sendSystemKey(int panel);

    void onFunctionKey(int code);

    /**
     * True while the editor takes no free text (numbers, phone, date).
     */
    boolean isInputLocked();

    /**
     * The packed layout of the panel to show (PanelRegistry).
     */
    int getInputType();

    /**
     * True in landscape.
     */
    boolean getInputFlag();

    /**
     * True while the handwriting panel shows, so that strokes are taken.
     */
    boolean isEnabled();
}
