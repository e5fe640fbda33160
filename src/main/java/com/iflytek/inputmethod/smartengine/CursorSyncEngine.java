/*
 * Changes how the inherited selection handling talks to the editor: while isSelectionInactive() is
 * true, arrow keys go out wrapped in a left-Shift press so the editor extends a selection, and
 * stopSelecting collapses the editor's selection before enterSelectionMode is called.
 */
package com.iflytek.inputmethod.smartengine;

import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;

public class CursorSyncEngine extends TextSelectionHandler
{
  public CursorSyncEngine(EditorContext editorContext, InputState inputState)
  {
    super(editorContext, inputState);
  }
  
  @Override
  public final void sendArrowKey(int cmd)
  {
    // Shift down must reach the editor before the arrow and Shift up after it; with no connection
    // both Shift events are skipped but the arrow is still sent.
    if (isSelectionInactive()) {
      // 按住左Shift键发送方向键，发送后再抬起
      InputConnection inputConnection = inputHost.getInputConnection();
      if (inputConnection != null) {
        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
      }
      super.sendArrowKey(cmd);
      if (inputConnection != null) {
        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
      }
      return;
    }
    super.sendArrowKey(cmd);
  }

  @Override
  protected final void startSelecting()
  {
    exitSelectionMode();
  }
  
  @Override
  public final void stopSelecting()
  {
    if (isSelectionInactive()) {
      InputConnection inputConnection = inputHost.getInputConnection();
      if (inputConnection != null) {
        ExtractedText extractedText = getExtractedText();
        if (extractedText != null) {
          // Collapses to the selection end, e.g. a selection of 3..8 leaves the caret at 8.
          inputConnection.setSelection(extractedText.selectionEnd, extractedText.selectionEnd);
        }
      }
      enterSelectionMode();
    }
  }

 
}
