package com.iflytek.inputmethod.smartengine;

import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * Edit actions on the focused editor through InputConnection. Flag 8192 is 0 when
 * isSelectionInactive is true. enterSelectionMode sets it to 1 and exitSelectionMode sets it to 0.
 */
public abstract class TextSelectionHandler
{
  public EditorInfo editorInfo;
  protected ClipboardManager clipboard = null;
  protected EditorContext inputHost;
  protected InputState inputSender;

  public TextSelectionHandler(EditorContext paramEditorContext, InputState paramInputState)
  {
    inputHost = paramEditorContext;
    inputSender = paramInputState;
  }

  /**
   * Returns true for every listed code, even when nothing happened, and false only for unlisted
   * codes. Many actions first offer the code to processKey and stop if it reports true.
   */
  public final boolean performEditAction(int paramInt)
  {
    boolean bool = true;
    switch (paramInt)
    {
      // Maps to DPAD down, right, up and left (key codes 20, 22, 19, 21).
      case -1044:
        sendArrowKey(3);
        break;
      case -1043:
        sendArrowKey(2);
        break;
      case -1042:
        sendArrowKey(1);
        break;
      case -1041:
        sendArrowKey(0);
        break;
      case -1040:
        // 61 is KeyEvent.KEYCODE_TAB.
        inputHost.processKey(61);
        stopSelecting();
        break;
      // A non-empty selection is deleted with key 67. A cursor at the end does nothing. Otherwise
      // cursorData hears of the next character, if the cursor is past 0, before the final key.
      case -1039:
      {
        if (inputHost.processKey(-1039)){
          break;
        }
        ExtractedText extractedText = getExtractedText();
        if (extractedText != null)
        {
          int selectionStart = extractedText.selectionStart;
          int selectionEnd = extractedText.selectionEnd;
          String paramString = extractedText.text.toString();
          if (selectionEnd != selectionStart)
          {
            inputHost.processKey(67);
            break;
          }
          int i = paramString.length();
          if (selectionEnd >= i)
            break;
          if (selectionEnd > 0)
          {
            ComposingHost localComposingHost = inputHost.getKeyboardState();
            if (localComposingHost != null)
            {
              CursorData cursorData = localComposingHost.getCursorData();
              if (cursorData != null)
              {
                // With text "abc" and the cursor at 1, nextChar is "b". Clamping k keeps the
                // substring within the text.
                int j = selectionEnd + 0;
                int k = j + 1;
                if (k > i)
                  k = i;
                String nextChar = paramString.substring(j, k);
                cursorData.onTextChanged(1, nextChar, 0, 0, "");
              }
            }
          }
          inputHost.isSelectionAt(0, 1);
          break;
        }
        break;
      }
      // Moves to the end of the current line. The search starts at the larger selection end and
      // falls back to the text length.
      case -1038:
      {
        if (inputHost.processKey(paramInt))
        {
          break;
        }
        boolean inactive = isSelectionInactive();
        ExtractedText extractedText = getExtractedText();
        if (extractedText != null)
        {
          String paramString = extractedText.text.toString();
          int i = paramString.length();
          int j = Math.max(extractedText.selectionStart, extractedText.selectionEnd);
          InputConnection inputConnection = inputHost.getInputConnection();
          if (inputConnection != null)
          {
            int k;
            int l;
            k = paramString.indexOf('\n', j);
            // When inactive, the selection runs from selectionStart to the line end. Otherwise the
            // cursor collapses to the line end.
            if(inactive){
              // When no newline is found, the target becomes the text
              // end.
              if(k >= 0){
                l = extractedText.selectionStart;
              } else {
                k = i;
                l = extractedText.selectionStart;
              }
            } else {
              if(k >= 0){
                l = k;
              } else {
                k = i;
                l = i;
              }
            }
            inputConnection.setSelection(l, k);
            ComposingHost localComposingHost = inputHost.getKeyboardState();
            if (localComposingHost != null){
              CursorData cursorData = localComposingHost.getCursorData();
              if (cursorData != null){
                cursorData.onTextChanged(4, "", l, k, "");
              }
            }
          }
        }
        break;
      }
      // Moves to the start of the current line: the last newline before the smaller selection end,
      // plus 1, or 0 if there is none. In "ab\ncd" with the cursor at 4, that gives 3.
      case -1037:
      {
        if (inputHost.processKey(paramInt))
        {
          break;
        }
        boolean inactive = isSelectionInactive();
        ExtractedText extractedText = getExtractedText();
        if (extractedText != null)
        {
          String paramString = extractedText.text.toString();
          int j = Math.min(extractedText.selectionStart, extractedText.selectionEnd);
          InputConnection inputConnection = inputHost.getInputConnection();
          // Empty text or no connection stops here.
          if(inputConnection == null || TextUtils.isEmpty(paramString))
            break;
          int i = paramString.length();
          if(j > i){
            j = i;
          }
          // A negative selection index skips the move entirely.
          if(j >= 0)
          {
            int k;
            int l;
            String str = paramString.substring(0, j);
            j = str.lastIndexOf('\n');
            // When inactive, the selection spans selectionStart and the line start in ascending
            // order. Otherwise the cursor collapses to the line start.
            if(inactive){
              if(extractedText.selectionStart < j + 1)
              {
                k = extractedText.selectionStart;
                l = j + 1;
              } else {
                k = j + 1;
                l = extractedText.selectionStart;
              }
            } else {
              k = j + 1;
              l = j + 1;
            }
            inputConnection.setSelection(k, l);
            ComposingHost localComposingHost = inputHost.getKeyboardState();
            if (localComposingHost != null){
              CursorData localCursorData = localComposingHost.getCursorData();
              if (localCursorData != null){
                localCursorData.onTextChanged(3, paramString, k, l, "");
              }
            }
          }
        }
        break;
      }
      case -1036:
        selectAll();
        break;
      case -1035:
        stopSelecting();
        break;
      case -1034:
        startSelecting();
        break;
      // 16908320 is android.R.id.cut. -1033 cuts without first offering the code to processKey.
      case -1033:
      {
        if (!hasSelectedText())
          break;
        InputConnection inputConnection = inputHost.getInputConnection();
        if (inputConnection == null)
          break;
        inputConnection.performContextMenuAction(16908320);
        stopSelecting();
        break;
      }
      case -1032:
      {
        if (inputHost.processKey(-1032))
          break;
        if (!hasSelectedText())
          break;
        InputConnection inputConnection = inputHost.getInputConnection();
        if (inputConnection == null)
          break;
        inputConnection.performContextMenuAction(16908320);
        stopSelecting();
        break;
      }
      // The clipboard is looked up once and cached. A lookup failure leaves it null, so nothing is
      // pasted. 16908322 is android.R.id.paste.
      case -1031:
      {
        if (inputHost.processKey(paramInt))
        {
          stopSelecting();
          break;
        }
        boolean bool1 = false;
        ExtractedText extractedText = getExtractedText();
        if ((extractedText != null) && (extractedText.selectionEnd >= 0) && (extractedText.selectionStart >= 0))
        {
          if (clipboard == null)
          {
            try
            {
              clipboard = ((ClipboardManager)inputHost.getContext().getSystemService("clipboard"));
            }
            catch (Exception localException)
            {
              // clipboard service unavailable, nothing to paste
            }
          }
          if (clipboard != null)
            bool1 = clipboard.hasText();
        }
        if (bool1)
        {
          InputConnection inputConnection = inputHost.getInputConnection();
          if (inputConnection == null)
            break;
          inputConnection.performContextMenuAction(16908322);
          stopSelecting();
        }
        break;
      }
      case -1030:
        selectAll();
        copySelection();
        break;
      case -1029:
        copySelection();
        break;
      // Selects the whole text, then sends a delete key. The delete is sent even when the text is
      // empty.
      case -1028:
      {
        ExtractedText extractedText = getExtractedText();
        if (extractedText == null)
          break;
        CharSequence localCharSequence = extractedText.text;
        if (!(TextUtils.isEmpty(localCharSequence)))
        {
          InputConnection inputConnection = inputHost.getInputConnection();
          if (inputConnection != null){
            inputConnection.setSelection(0, localCharSequence.length());
          }
        }
        inputHost.processKey(67);
        stopSelecting();
        break;
      }
      default:
        bool = false;
        return bool;
    }
    return bool;
  }

  /**
   * Any value other than 0 to 3 sends DPAD_CENTER (23).
   */
  public void sendArrowKey(int keyCode){
    switch(keyCode){
        case 3:
          inputHost.processKey(20);
          break;
        case 2:
          inputHost.processKey(22);
          break;
        case 1:
          inputHost.processKey(19);
          break;
        case 0:
          inputHost.processKey(21);
          break;
        default:
          inputHost.processKey(23);
          break;
     }
  }

  /**
   * Null when there is no host or connection, or when the editor cannot supply text.
   */
  public final ExtractedText getExtractedText()
  {
    ExtractedText extractedText = null;
    if(inputHost != null){
      InputConnection inputConnection = inputHost.getInputConnection();
      if(inputConnection != null){
        extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
      }
    }
    return extractedText;
  }

  public final boolean isSelectionInactive()
  {
    return inputSender.getFlag(8192) == 0;
  }

  protected final void enterSelectionMode()
  {
    inputSender.setFlag(8192, 1);
    inputSender.applyFlags();
  }

  protected final void exitSelectionMode()
  {
    inputSender.setFlag(8192, 0);
    inputSender.applyFlags();
  }

  protected abstract void startSelecting();

  public abstract void stopSelecting();
  
  private void selectAll()
  {
    if (inputHost.processKey(-1036))
    	return;
    InputConnection inputConnection = inputHost.getInputConnection();
    if (inputConnection == null)
    	return;
    inputConnection.performContextMenuAction(16908319);
  }

  /**
   * Reports no selection for text-class fields whose variation is exactly 128, the password
   * variation. Non-text classes are never excluded.
   */
  private boolean hasSelectedText()
  {
    CharSequence paramString = null;
    int i = 0;
    EditorInfo localEditorInfo = inputHost.getEditorInfo();
    if (localEditorInfo != null)
    {
      i = localEditorInfo.inputType & 0xF;
      if (i == 1)
      {
        i = localEditorInfo.inputType & 0xFF0;
      }
    }
    if (i != 128){
      ExtractedText extractedText = getExtractedText();
      if (extractedText != null)
      {
        paramString = extractedText.text;
        if ((paramString.length() > 0) && (extractedText.selectionEnd != extractedText.selectionStart))
        	return true;
      }
    }
    return false;
  }

  /**
   * If processKey handles the copy, only stopSelecting runs. Otherwise it copies (16908321,
   * android.R.id.copy), collapses the cursor to the selection end and sets flag 8192 to 1. Returns
   * false when nothing is selected or there is no connection.
   */
  private boolean copySelection()
  {
    boolean bool = false;
    if (inputHost.processKey(-1029))
    {
      stopSelecting();
      bool = true;
    }
    if(bool)
    	return bool;
    if (!hasSelectedText())
    	return bool;
    InputConnection inputConnection = inputHost.getInputConnection();
    if (inputConnection == null)
    	return bool;
    inputConnection.performContextMenuAction(16908321);
    ExtractedText extractedText = getExtractedText();
    if(extractedText != null){
      int i = extractedText.selectionEnd;
      inputConnection.setSelection(i, i);
    }
    enterSelectionMode();
    return true;
  }
  
}
