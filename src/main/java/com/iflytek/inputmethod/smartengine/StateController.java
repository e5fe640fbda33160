package com.iflytek.inputmethod.smartengine;

/**
 * Follows the editor's cursor through commits, deletions and selection updates, so that speech
 * edits know where their text starts. getCandidateCount returns the cursor offset; when it is not
 * known (-1), it is read from the editor. getMode returns the last event: 1 commit started or
 * cursor moved, 2 selection changed, 3 composing committed, 6 text cleared.
 */
public final class StateController implements CandidateProvider {
    private final EditorContext editor;
    private int mode;
    private int position = -1;
    private String composing = "";

    public StateController(EditorContext editor) {
        this.editor = editor;
    }

    public void setState(int mode, int position) {
        this.mode = mode;
        this.position = position;
    }

    @Override
    public void reset() {
        setState(0, -1);
        composing = "";
    }

    @Override
    public int getCandidateCount() {
        if (position < 0 && editor != null) {
            String before = editor.getTextBeforeCursor(Integer.MAX_VALUE);
            if (before != null) {
                position = before.length();
            }
        }
        return position;
    }

    @Override
    public int getMode() {
        return mode;
    }

    /**
     * The cursor stands at position before a commit (event 1).
     */
    public void notifyEvent(int event, int position) {
        setState(event, position);
    }

    /**
     * The editor reported its selection ending at selectionEnd.
     */
    public void onEvent(int event, int selectionEnd) {
        setState(event, selectionEnd);
    }

    public void onCommit(String text) {
        onCommit(0, text);
    }

    /**
     * The text replaces the composing text, if any, before the cursor.
     */
    public void onCommit(int type, String text) {
        if (position >= 0 && text != null) {
            position = Math.max(0, position + text.length() - composing.length());
        }
        composing = "";
    }

    public void onComposingChanged(String text, int length) {
        composing = text;
    }

    public void updateComposing(String text, int newCursorPosition) {
        composing = text;
    }

    /**
     * Goes back to the composing text and cursor saved when a replacement began.
     */
    public void restoreComposing(CharSequence text, int savedPosition) {
        position = savedPosition;
        composing = text == null ? "" : text.toString();
    }

    public void onDelete(int count) {
        if (position >= 0) {
            position = Math.max(0, position - count);
        }
    }
}
