/*
 * Keeps a local copy of the editor text split at the cursor, so callers can read text around the
 * cursor without asking the input connection each time. Text is fetched through the editor
 * context's input connection on demand (retrieveData) when the cache is empty or the cursor is
 * unknown, and onTextChanged then patches the two buffers and the selection offsets edit by edit.
 * A change that cannot be matched against the cache schedules a clear 100 ms later, while an error
 * or a non-text editor clears at once. A cleared cache has both offsets at -1 and empty buffers,
 * which makes the next read fetch the editor text again; patching relies on selectionStart
 * equalling the length of textBeforeCursor.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * 光标管理
 *
 */
public final class CursorDataManager implements CursorData {

    /**
     * Cursor offset in the editor text; -1 after clearData means unknown, which makes
     * getCursorStart and getExtractText re-read the editor. retrieveData and onTextChanged keep it
     * equal to textBeforeCursor's length.
     */
    public int selectionStart = 0; //光标坐标
    /**
     * End of the selection; equal to selectionStart when nothing is selected.
     */
    public int selectionEnd = 0;  //选择结尾

    /**
     * Both buffers start null and are first created by clearData; while a range is selected, the
     * selected characters are in neither buffer.
     */
    public StringBuffer textBeforeCursor; //光标左边的缓存文本
    public StringBuffer textAfterCursor;  //光标右边的缓存文本

    /**
     * Set to System.currentTimeMillis() each time onTextChanged accepts a change for a text
     * editor.
     */
    public long lastChangeTime; //最后一次改变的时间

    /**
     * Created lazily by scheduleClear, so it binds to the Looper of the thread that first
     * schedules a clear.
     */
    private Handler handler; //延迟处理的handler
    private Runnable clearRunnable; //延迟清除缓存
    private EditorContext inputContext;

    /**
     * inputContext may be null; then onTextChanged ignores every change and retrieveData reads
     * nothing.
     */
    public CursorDataManager(EditorContext inputContext) {
        this.inputContext = inputContext;
    }

    /**
     * 获取光标之前的指定长度的文本
     * @param length
     * @return
     */
    @Override
    public final String getTextBeforeCursor(int length) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("CursorDataManager", "getTextBeforeCursor " + length);
        }
        // Fetches the editor text when the cache is unset or both sides are empty; the fetch can
        // leave it empty (e.g. for text of 500 characters or more), and then null is returned.
        if (textBeforeCursor == null || (textAfterCursor.length() == 0 && textBeforeCursor.length() == 0)) {
            retrieveData();
        }

        StringBuffer before = textBeforeCursor;
        StringBuffer after = textAfterCursor;
        try {
            if (before == null || after == null) {
                return null;
            }

            String beforeStr = before.toString(); //光标左边的缓存文本
            String afterStr = after.toString(); //右边的缓存文本

            if (beforeStr.length() == 0 && afterStr.length() == 0) {
                return null;
            }
            int nBefore = beforeStr.length();
            //如果传入值不小于0并且左边缓存文本长度大于传入参数，只返回末尾的length个字符
            if (length >= 0 && nBefore > length) {
                return beforeStr.substring(nBefore - length);
            }
            return beforeStr;

        } catch (Exception e) {

        }

        return null;
    }

    /**
     * 获取光标后指定长度的文本
     * @param length
     * @return
     */
    @Override
    public final String getTextAfterCursor(int length) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("CursorDataManager", "getTextAfterCursor " + length);
        }
        if (textAfterCursor == null || (textAfterCursor.length() == 0 && textBeforeCursor.length() == 0)) {
            retrieveData();
        }

        StringBuffer before = textBeforeCursor;
        StringBuffer after = textAfterCursor;
        try {
            if (before == null || after == null) {
                return null;
            }

            String beforeStr = before.toString();
            String afterStr = after.toString();

            if (beforeStr.length() == 0 && afterStr.length() == 0) {
                return null;
            }

            int nAfter = afterStr.length();
            // e.g. cached "world" with length 2 returns "wo"; a negative length returns the whole
            // right side.
            if (length >= 0 && nAfter > length) {
                return afterStr.substring(0, length);
            }

            return afterStr;

        } catch (Exception e) {

        }

        return null;
    }

    @Override
    public final void reset() {
        clearData();
    }

    /**
     * 获取编辑框文案
     * @return
     */
    @Override
    public final String getExtractText() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("CursorDataManager", "getExtractText");
        }
        // A selected range is missing from the cache and -1 means unknown, so either case re-reads
        // the editor first.
        if (selectionStart != selectionEnd || selectionStart == -1) {
            retrieveData();
        }

        // Returns the whole text only for a collapsed cursor with something cached; otherwise
        // null.
        return (selectionStart == selectionEnd && textAfterCursor != null && textBeforeCursor != null
                && (textAfterCursor.length() != 0 || textBeforeCursor.length() != 0))
                ? (textBeforeCursor.toString() + textAfterCursor.toString())
                : null;
    }

    /**
     * 获取光标的起始位置
     * @return
     */
    @Override
    public final int getCursorStart() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("CursorDataManager", "getCursorStart");
        }
        // Still -1 if the re-read gets nothing usable.
        if (selectionStart == -1) {
            retrieveData();
        }
        return selectionStart;
    }

    /**
     * Shared result array: each call of getSelectionRange overwrites and returns this same array.
     */
    private int[] selectionRange = new int[2];

    @Override
    public final int[] getSelectionRange() {
        selectionRange[0] = selectionStart;
        selectionRange[1] = selectionEnd;
        return selectionRange;
    }

    /**
     * 文本变化时更新缓存
     * @param type
     * @param text
     * @param start
     * @param end
     * @param replaceText
     */
    @Override
    public final void onTextChanged(int type, String text, int start, int end, String replaceText) {

        if(DebugLog.isEnabled()){
            DebugLog.logDebug("CursorDataManager","textChange changeType:"+type+"&text: "+text+"&replaceText:"+replaceText);
        }

        if (inputContext == null || start < 0 || end < 0) {
            return;
        }

        // 只处理普通文本类型的编辑框
        EditorInfo currentEditorInfo = inputContext.getEditorInfo();
        // The low four bits of inputType are the input class (InputType.TYPE_MASK_CLASS); number,
        // phone and date fields drop the cache entirely.
        if (currentEditorInfo == null || (currentEditorInfo.inputType & 0xf) != InputType.TYPE_CLASS_TEXT) {
            clearData();
            return;
        }

        // Without a cache there is nothing to patch; the delayed clear leaves the next read to
        // fetch fresh text.
        if (textBeforeCursor == null || textAfterCursor == null || selectionStart == -1 || selectionEnd == -1) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("CursorDataManager","data not init...");
            }
            scheduleClear();
            return;
        }

        lastChangeTime = System.currentTimeMillis();

        try {
            String indexStr;
            switch (type) {
                // Text removed after the cursor: its first occurrence is cut from the right side,
                // e.g. "abcdef" minus "cd" leaves "abef".
                case 1:
                    if (text != null) {
                        indexStr = text;
                        int index = textAfterCursor.indexOf(indexStr);
                        if (index >= 0) {
                            textAfterCursor.replace(index, index + indexStr.length(), "");
                            selectionEnd = selectionStart;
                        } else {
                            scheduleClear();
                        }
                    } else {
                        scheduleClear();
                    }

                    break;
                case 2:
                    // Plain insert at the cursor, e.g. left "ab" at cursor 2 plus text "c" gives
                    // "abc" and cursor 3.
                    if (text != null && TextUtils.isEmpty(replaceText)) {
                        textBeforeCursor.append(text);
                        selectionStart += text.length();
                        selectionEnd = selectionStart;
                    }  else {
                        // Composing replacement, accepted only if replaceText's last occurrence
                        // ends exactly at the cursor: left "ni hao", cursor 6, replaceText "hao",
                        // text "你好" gives index 3, left "ni 你好", cursor 5.
                        indexStr = replaceText;
                        int index = textBeforeCursor.lastIndexOf(indexStr);
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug("CursorDataManager" , "indexComposing: " + index + "&mSelStart:" + selectionStart + "&replaceText.length:" + replaceText.length());
                        }
                        if (index >=0  && selectionStart == (index + replaceText.length())) {
                            textBeforeCursor.replace(index, textBeforeCursor.length(), text);
                            selectionStart = textBeforeCursor.length();
                            selectionEnd = selectionStart;
                        } else {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebug("CursorDataManager", "index -1");
                            }
                            scheduleClear();
                        }
                    }
                    break;
                // Selection change: the cached text is rejoined and split at the new offsets,
                // dropping the characters between them, only from a collapsed cursor with both
                // offsets inside the text; e.g. "abcdef" with start 2, end 4 gives left "ab",
                // right "ef".
                case 3:
                case 4:
                    //按新的选区重新切分缓存文本
                    StringBuilder builder = new StringBuilder();
                    builder.append(textBeforeCursor);
                    builder.append(textAfterCursor);
                    if (selectionStart == selectionEnd && builder.length() >= start && builder.length() >= end) {
                        textBeforeCursor = new StringBuffer(builder.substring(0, start));
                        textAfterCursor = new StringBuffer(builder.substring(end));
                        selectionStart = start;
                        selectionEnd = end;
                    } else {
                        scheduleClear();
                    }
                    break;
                case 5:
                    // start is the number of characters deleted before the cursor: left "hello",
                    // cursor 5, start 2 gives left "hel", cursor 3. Zero, or more than the cursor,
                    // drops the cache.
                    if (start <= 0 || start > selectionStart) {
                        clearData();
                    } else {
                        selectionStart -= start;
                        textBeforeCursor.delete(selectionStart, textBeforeCursor.length());
                        selectionEnd = selectionStart;
                    }
                    break;
            }

        } catch (Exception e) {
            // Any failure while patching, such as an index out of range, discards the cache rather
            // than keeping a copy that may no longer match the editor.
            clearData();
        }

    }

    /**
     * Created once and reused for every fetch.
     */
    private ExtractedTextRequest extractRequest;

    /**
     * 从EditText中
     * 获取编辑器中的文本
     * 得到光标前后的文本
     */
    private void retrieveData() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("CursorDataManager", "retrieveData");
        }
        if (inputContext != null) {
            final InputConnection connection = inputContext.getInputConnection();
            if (connection != null) {
                if (extractRequest == null) {
                    extractRequest = new ExtractedTextRequest();
                }

                // Flags 0 asks for a one-time read, not for ongoing updates.
                final ExtractedText et = connection.getExtractedText(extractRequest, 0);
                if (et != null && et.text != null) {

                    final String etString = et.text.toString();

                    final int etLength = et.text.length();
                    // Text of 500 characters or more is not cached; the buffers keep whatever they
                    // held.
                    if (etLength < 500) {
                        try {
                            int start = et.selectionStart;
                            int end = et.selectionEnd;
                            // Offsets past the end of the text leave the cache unchanged.
                            if (start <= etLength && end <= etLength) {
                                textBeforeCursor.setLength(0);
                                // A start of 0 or -1 leaves the left side empty; likewise an end
                                // of -1 leaves the right side empty.
                                if (start > 0) {
                                    String newString = etString.substring(0, start);
                                    textBeforeCursor.append(newString);
                                }
                                selectionStart = start;

                                textAfterCursor.setLength(0);
                                if (end >= 0) {
                                    String newString = etString.substring(end);
                                    textAfterCursor.append(newString);
                                }
                                selectionEnd = end;
                            }

                        } catch (Exception e) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebug("CursorDataManager", "retrieveData error " + e.getMessage());
                            }
                            // The buffers may be half-written here, so both are emptied and the
                            // offsets marked unknown.
                            clearData();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void clear() {
        clearData();
    }

    /**
     * 清除上下文
     */
    public final void clearData() {
        try {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("CursorDataManager", "clearData");
            }
            // -1 marks the cursor unknown, so the next getCursorStart or getExtractText re-reads
            // the editor.
            selectionStart = -1;
            selectionEnd = -1;

            // Buffers whose capacity grew past 500 are replaced so the large backing arrays are
            // not kept; smaller ones are emptied in place.
            if (textBeforeCursor != null && textBeforeCursor.capacity() > 500) {
                textBeforeCursor = new StringBuffer();
            }

            if (textAfterCursor != null && textAfterCursor.capacity() > 500) {
                textAfterCursor = new StringBuffer();
            }

            // Afterwards both buffers are non-null and empty.
            if (textBeforeCursor != null) {
                textBeforeCursor.setLength(0);
            } else {
                textBeforeCursor = new StringBuffer();
            }

            if (textAfterCursor != null) {
                textAfterCursor.setLength(0);
            } else {
                textAfterCursor = new StringBuffer();
            }
        } catch (Exception e) {
            // Fallback that leaves the same state as the normal path.
            selectionStart = -1;
            selectionEnd = -1;
            textBeforeCursor = new StringBuffer();
            textAfterCursor = new StringBuffer();
        }
    }

    /**
     * Debounced clear: each call cancels a pending clear and posts a new one, so the cache is
     * cleared 100 ms after the last call; until then onTextChanged keeps patching it and reads
     * still use it.
     */
    private void scheduleClear() {
        if (handler == null) {
            // new Handler() needs a Looper on the calling thread.
            handler = new Handler();
        }

        if (clearRunnable == null) {
            clearRunnable = new Runnable() {
                @Override
                public final void run() {
                    clearData();
                }
            };
        } else {
            handler.removeCallbacks(clearRunnable);
        }

        handler.postDelayed(clearRunnable, 100);
    }

}
