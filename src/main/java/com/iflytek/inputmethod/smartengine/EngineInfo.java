package com.iflytek.inputmethod.smartengine;

/**
 * The settings the engine reads through its host: handwriting delay and adapt level, the
 * traditional-Chinese switch, the text before the cursor and the candidate mode.
 */
public interface EngineInfo
{
    int getWriteDelay();

    boolean isTraditionalChinese();

    int getHcrAdaptLevel();

    void setHcrAdaptLevel(int value);

    String getEditorText();

    int getCandidateMode();
}
