/*
 * Base for the editing commands behind codes -1044 to -1028. performEditAction turns each code
 * into key events, selection changes or context-menu actions on the editor's input connection.
 * Several cases first offer the code to inputHost.processKey and stop if it returns true. The
 * current text and selection are re-read through getExtractedText each time. Selection mode is
 * flag 8192 in InputState, written by enterSelectionMode and exitSelectionMode. Subclasses supply
 * startSelecting and stopSelecting, which several cases call after an edit.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

public abstract class TextSelectionHandler
{
  public EditorInfo editorInfo;
  /**
   * Fetched lazily by the paste case and then kept. It stays null if the lookup throws, so the
   * next paste retries.
   */
  protected ClipboardManager clipboard = null;
  protected EditorContext inputHost;
  protected InputState inputSender;

  public TextSelectionHandler(EditorContext editorContext, InputState inputState)
  {
    inputHost = editorContext;
    inputSender = inputState;
  }

  /**
   * Returns false only for codes without a case. Every listed code returns true, even when nothing
   * could be done.
   */
  public final boolean performEditAction(int code)
  {
    boolean handled = true;
    switch (code)
    {
      // The four codes map to sendArrowKey values 3 down to 0.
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
        // Sends key 61, then leaves selection mode through stopSelecting.
        inputHost.processKey(61);
        stopSelecting();
        break;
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
          String text = extractedText.text.toString();
          // A non-empty selection is removed with key 67 instead of the next-character path.
          if (selectionEnd != selectionStart)
          {
            inputHost.processKey(67);
            break;
          }
          int i = text.length();
          // A cursor at or past the end has no next character, so nothing is reported.
          if (selectionEnd >= i)
            break;
          // Trace for "abc" with the cursor at 1: j is 1, k is 2, and "b" is reported with type 1.
          // The clamp on k cannot trigger, since selectionEnd is below the length. At position 0
          // nothing is reported, but isSelectionAt still runs.
          if (selectionEnd > 0)
          {
            ComposingHost composingHost = inputHost.getKeyboardState();
            if (composingHost != null)
            {
              CursorData cursorData = composingHost.getCursorData();
              if (cursorData != null)
              {
                int j = selectionEnd + 0;
                int k = j + 1;
                if (k > i)
                  k = i;
                String nextChar = text.substring(j, k);
                cursorData.onTextChanged(1, nextChar, 0, 0, "");
              }
            }
          }
          inputHost.isSelectionAt(0, 1);
          break;
        }
        break;
      }
      case -1038:
      {
        if (inputHost.processKey(code))
        {
          break;
        }
        // With flag 8192 at 0 the selection is extended; otherwise the cursor jumps.
        boolean inactive = isSelectionInactive();
        ExtractedText extractedText = getExtractedText();
        if (extractedText != null)
        {
          String text = extractedText.text.toString();
          int i = text.length();
          // The search starts at the later selection edge, so an existing selection grows past it.
          int j = Math.max(extractedText.selectionStart, extractedText.selectionEnd);
          InputConnection inputConnection = inputHost.getInputConnection();
          if (inputConnection != null)
          {
            int k;
            int l;
            k = text.indexOf('\n', j);
            // For "ab\ncd" with the cursor at 1, k is 2. With flag 8192 at 0 the selection becomes
            // 1..2; otherwise the cursor lands at 2.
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
            ComposingHost composingHost = inputHost.getKeyboardState();
            if (composingHost != null){
              CursorData cursorData = composingHost.getCursorData();
              if (cursorData != null){
                // The cursor listener gets type 4 with the new bounds.
                cursorData.onTextChanged(4, "", l, k, "");
              }
            }
          }
        }
        break;
      }
      case -1037:
      {
        if (inputHost.processKey(code))
        {
          break;
        }
        boolean inactive = isSelectionInactive();
        ExtractedText extractedText = getExtractedText();
        if (extractedText != null)
        {
          String text = extractedText.text.toString();
          // The earlier selection edge is clamped to the text length. A negative value, such as -1
          // when there is no cursor, skips the move.
          int j = Math.min(extractedText.selectionStart, extractedText.selectionEnd);
          InputConnection inputConnection = inputHost.getInputConnection();
          if(inputConnection == null || TextUtils.isEmpty(text))
            break;
          int i = text.length();
          if(j > i){
            j = i;
          }
          if(j >= 0)
          {
            int k;
            int l;
            String str = text.substring(0, j);
            // j becomes the last newline before that edge, so j + 1 is the line start, or 0 when
            // there is none.
            j = str.lastIndexOf('\n');
            // For "ab\ncd" with the cursor at 4, the line starts at 3. With flag 8192 at 0 the
            // selection becomes 3..4, ordered low to high; otherwise the cursor moves to 3.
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
            ComposingHost composingHost = inputHost.getKeyboardState();
            if (composingHost != null){
              CursorData cursorData = composingHost.getCursorData();
              if (cursorData != null){
                // Type 3 passes the whole text along with the new bounds.
                cursorData.onTextChanged(3, text, k, l, "");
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
      case -1033:
      {
        // -1033 and -1032 run the same context action once text is selected; -1032 first offers
        // its code to processKey.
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
      case -1031:
      {
        // When processKey takes the paste, selection mode is still ended.
        if (inputHost.processKey(code))
        {
          stopSelecting();
          break;
        }
        boolean hasText = false;
        ExtractedText extractedText = getExtractedText();
        // The clipboard is checked only when the editor reports non-negative selection bounds.
        if ((extractedText != null) && (extractedText.selectionEnd >= 0) && (extractedText.selectionStart >= 0))
        {
          if (clipboard == null)
          {
            try
            {
              clipboard = ((ClipboardManager)inputHost.getContext().getSystemService("clipboard"));
            }
            catch (Exception ignored)
            {
              // clipboard service unavailable, nothing to paste
            }
          }
          if (clipboard != null)
            hasText = clipboard.hasText();
        }
        if (hasText)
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
      case -1028:
      {
        // With no extracted text nothing happens. With empty text no selection is made, but key 67
        // is still sent and selection mode still ends.
        ExtractedText extractedText = getExtractedText();
        if (extractedText == null)
          break;
        CharSequence text = extractedText.text;
        if (!(TextUtils.isEmpty(text)))
        {
          InputConnection inputConnection = inputHost.getInputConnection();
          if (inputConnection != null){
            inputConnection.setSelection(0, text.length());
          }
        }
        inputHost.processKey(67);
        stopSelecting();
        break;
      }
      default:
        handled = false;
        return handled;
    }
    return handled;
  }

  /**
   * Values 0 to 3 each send a different key; any other value sends key 23.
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

  public final ExtractedText getExtractedText()
  {
    ExtractedText extractedText = null;
    if(inputHost != null){
      InputConnection inputConnection = inputHost.getInputConnection();
      if(inputConnection != null){
        // Uses a default request with flags 0. The method returns null whenever inputHost or its
        // connection is missing.
        extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
      }
    }
    return extractedText;
  }

  /**
   * True while flag 8192 is 0, the value that exitSelectionMode writes.
   */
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
  
  /**
   * The context action is skipped when processKey takes -1036.
   */
  private void selectAll()
  {
    if (inputHost.processKey(-1036))
    	return;
    InputConnection inputConnection = inputHost.getInputConnection();
    if (inputConnection == null)
    	return;
    inputConnection.performContextMenuAction(16908319);
  }

  private boolean hasSelectedText()
  {
    CharSequence text = null;
    int i = 0;
    EditorInfo info = inputHost.getEditorInfo();
    if (info != null)
    {
      // Reads the input-type class from the low four bits. For class 1 it switches to the
      // variation bits, and variation 128 returns false without reading the editor. Other classes
      // can never equal 128, so they always go on to the check.
      i = info.inputType & 0xF;
      if (i == 1)
      {
        i = info.inputType & 0xFF0;
      }
    }
    if (i != 128){
      ExtractedText extractedText = getExtractedText();
      if (extractedText != null)
      {
        text = extractedText.text;
        // True only for non-empty text whose selection start and end differ.
        if ((text.length() > 0) && (extractedText.selectionEnd != extractedText.selectionStart))
        	return true;
      }
    }
    return false;
  }

  /**
   * If processKey takes -1029, this only ends selection mode and returns true. Otherwise, with
   * selected text and a connection, it runs the context action, collapses the selection to its end
   * (2..5 becomes 5..5), sets flag 8192 to 1 and returns true. It returns false when there is no
   * selection or no connection.
   */
  private boolean copySelection()
  {
    boolean handled = false;
    if (inputHost.processKey(-1029))
    {
      stopSelecting();
      handled = true;
    }
    if(handled)
    	return handled;
    if (!hasSelectedText())
    	return handled;
    InputConnection inputConnection = inputHost.getInputConnection();
    if (inputConnection == null)
    	return handled;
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
