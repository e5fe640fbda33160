/*
 * Declares access to text around the cursor: reading either side, applying editor changes, reading
 * full text and selection, dropping cached state.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 光标接口
 *
 */
public interface CursorData {

    //获取光标之前的指定长度的文本
    String getTextBeforeCursor(int length);

    String getTextAfterCursor(int length);

    void reset();

    void onTextChanged(int changeType, String text, int start, int end, String replaceText);

    String getExtractText();

    int getCursorStart();

    int[] getSelectionRange();

    void clear();

}
