/*
 * Input event callbacks: typed characters with touch coordinates, key codes, committed and
 * composing text, cursor moves, delete, enter, candidate selection and finish.
 */
package com.iflytek.inputmethod.smartengine;

public interface KeyEventListener {
    void onCharKey(char key, int x, int y);

    void onCommitText(String text);

    void onComposingText(String text, int start, int end);

    void onCursorMove(int start, int end);

    void onDelete();

    void onEnter();

    void onFinish();

    void onKeyCode(int keyCode);

    void onSelectIndex(int index);
}
