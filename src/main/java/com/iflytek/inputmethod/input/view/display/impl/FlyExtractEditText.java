/*
 * Mirrors the text of the editor that the InputMethodService is currently connected to, in an
 * EditText of its own. When shown or attached, it registers a listener with the
 * ExtractedTextManager and requests extracted text through the current InputConnection, copying
 * the editor's inputType and hint. Later updates arrive through the listener and are applied only
 * when their token matches the latest request. Selection changes are reported back to the service
 * unless the suppress counter is nonzero, which it is while the view writes text itself. Both
 * public fields must be set first, because prepare and clear return early while either is null.
 */
package com.iflytek.inputmethod.input.view.display.impl;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.ExtractedTextListener;
import com.iflytek.inputmethod.smartengine.ExtractedTextManager;

import java.lang.reflect.Method;

/**
 * 自定义EditText，获取InputService允许编辑的EditText.
 */
public class FlyExtractEditText extends EditText
{
    public InputMethodService inputMethodService;
    public ExtractedTextManager extractRegistry;

    /**
     * The latest snapshot of the editor's text; it stays null when the connection is missing or
     * returns nothing.
     */
    private ExtractedText extractedText;
    /**
     * 操作的Token值.
     */
    private int extractToken;
    /**
     * A nesting counter, not a flag, so overlapping suppressed writes each restore only their own
     * increment.
     */
    private int suppressDepth;
    private ExtractedTextListener extractCallback = new ExtractedTextListener () {
        @Override
        public final void onUpdate(int token, ExtractedText text) {
            if (extractToken != token) {
                return;
            }
            // A null update keeps the text that was last shown.
            if (text != null) {
                extractedText = text;
                setExtractedText(text);
            }
        }

        @Override
        public final void onFinish() {
            // Re-extracts with hideIfEmpty set to true, so the IME hides itself if the new editor
            // reports an inputType of 0.
            startExtracting(true);
        }

        @Override
        public final boolean isActive() {
            // Active only while this view and all of its ancestors are visible.
            return isShown();
        }
    };

    public FlyExtractEditText (Context context) {
        super(context);
    }

    public FlyExtractEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlyExtractEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 准备控件，主要注册extractRegistry.
     */
    public final void prepare() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("FlyExtractEditText", "prepare");
        }

        if ((inputMethodService == null) || (extractRegistry == null)) {
            return;
        }

        extractRegistry.register(extractCallback);
        // Passes false so that showing or attaching the view never hides the IME.
        startExtracting(false);
    }

    private void clear() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("FlyExtractEditText", "clear");
        }
        if ((inputMethodService == null) || (extractRegistry == null)) {
            return;
        }
        extractRegistry.unregister(extractCallback);
        if (inputMethodService != null) {
            try {
                // Suppression stops the emptying from being reported to the service as a selection
                // change.
                beginSuppress();
                setText("");
            } finally {
                endSuppress();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 0 is View.VISIBLE. This also fires when an ancestor changes visibility, so changedView
        // may be a parent.
        if (visibility == 0) {
            prepare();
        } else {
            clear();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        prepare();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }

    /**
     * 启动提取当前输入框的内容.
     * @param hideIfEmpty 当输入框的inputType为0时，是否需要隐藏输入法.
     */
    private void startExtracting(boolean hideIfEmpty) {
        if (inputMethodService == null) {
            return;
        }

        // Nothing is requested until the service has an input session started.
        if (!inputMethodService.getCurrentInputStarted()) {
            return;
        }

        extractToken += 1;
        ExtractedTextRequest extractedTextRequest = new ExtractedTextRequest();
        extractedTextRequest.token = extractToken;
        extractedTextRequest.flags = 1;
        extractedTextRequest.hintMaxLines = 10;
        extractedTextRequest.hintMaxChars = 10000;
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        // A missing connection gives null here, which disables and empties the view further down.
        this.extractedText = (inputConnection != null ? inputConnection.getExtractedText(extractedTextRequest, 1) : null);
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("FlyExtractEditText", "startExtractingText : " + (this.extractedText != null ? describe(this.extractedText) : ""));
        }

        EditorInfo editorInfo = inputMethodService.getCurrentInputEditorInfo();
        try {
            // Suppression covers the type, hint and text writes so that none of them echo a
            // selection change back to the service.
            beginSuppress();
            int inputType = editorInfo.inputType;
            // Only the low four bits of the editor's inputType are tested; when they equal 1, an
            // extra flag bit is added to the local copy before it is applied.
            if ((inputType & 0xF) == 1) {
                inputType |= 131072;
            }
            setInputType(inputType);
            setHint(editorInfo.hintText);
            if (extractedText != null) {
                setEnabled(true);
                setExtractedText(extractedText);
            } else {
                setEnabled(false);
                setText("");
            }
        } finally {
            endSuppress();
        }
        // Tests the editor's original inputType, not the local copy that may have had a bit added.
        if ((hideIfEmpty) && (editorInfo.inputType == 0))
            inputMethodService.requestHideSelf(2);
    }

    public static String describe(ExtractedText text) {
        // Used only to format debug log output.
        return String.format("text:%s, startOffset:%s, partialStartOffset:%s, partialEndOffset:%s, selectionStart:%s, selectionEnd:%s", new Object[] { text.text, Integer.valueOf(text.startOffset), Integer.valueOf(text.partialStartOffset), Integer.valueOf(text.partialEndOffset), Integer.valueOf(text.selectionStart), Integer.valueOf(text.selectionEnd) });
    }

    private void beginSuppress() {
        // Always paired with endSuppress in a finally block; a missed decrement would silence
        // selection reports for good.
        suppressDepth += 1;
    }

    private void endSuppress() {
        suppressDepth -= 1;
    }

    @Override
    public void setExtractedText(ExtractedText text) {
        try {
            // Suppresses framework-driven selection changes even when this is called from the
            // update listener, outside startExtracting.
            suppressDepth += 1;
            super.setExtractedText(text);
        } finally {
            suppressDepth -= 1;
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Negative selection indices are not forwarded.
        if ((suppressDepth == 0) && (inputMethodService != null) && (selStart >= 0) && (selEnd >= 0))
            inputMethodService.onExtractedSelectionChanged(selStart, selEnd);
    }

    @Override
    public boolean performClick() {
        // Returns true only when the normal click handling did nothing and the service exists, in
        // which case the service handles the click instead.
        if ((!super.performClick()) && (inputMethodService != null)) {
            inputMethodService.onExtractedTextClicked();
            return true;
        }
        return false;
    }

    /**
     * Item选项点击操作
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // Select-all and replace-text always take the default path. Other items go to the service
        // first and fall back to the default when it declines.
        if ((id != android.R.id.selectAll) && (id != android.R.id.replaceText)) {
            if ((inputMethodService == null) || (!inputMethodService.onExtractTextContextMenuItem(id))) {
                return super.onTextContextMenuItem(id);
            }
            if ((id == android.R.id.copy) || (id == android.R.id.paste)) {
                try
                {
                    // Calls a non-public TextView method through reflection to close the selection
                    // action mode after the service has handled copy or paste. Any failure is
                    // ignored.
                    Method stopTextActionModeMethod = TextView.class.getDeclaredMethod("stopTextActionMode");
                    stopTextActionModeMethod.setAccessible(true);
                    stopTextActionModeMethod.invoke(this);
                }
                catch (Exception ignored)
                {
                }
            }
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean isInputMethodTarget()
    {
        // The view always claims to be the input-method target.
        return true;
    }

    @Override
    public boolean hasWindowFocus() {
        // These three focus queries return isEnabled(), so an enabled view reports focus whatever
        // the real window focus is, and a view disabled for lack of text never does.
        return isEnabled();
    }

    @Override
    public boolean isFocused() {
        return isEnabled();
    }

    @Override
    public boolean hasFocus() {
        return isEnabled();
    }
}
