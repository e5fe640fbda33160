/*
 * Selection variant that EditCommandHandler picks when neither of its other variants applies. Each
 * call issues a context-menu action on the input connection, skipped when there is none, and then
 * writes selection flag 8192 through the base class.
 */
package com.iflytek.inputmethod.smartengine;

import android.view.inputmethod.InputConnection;

public final class BasicSelectionHandler extends TextSelectionHandler
{

  public BasicSelectionHandler(EditorContext editorContext, InputState inputState)
  {
    super(editorContext, inputState);
  }

  @Override
  protected final void startSelecting()
  {
    InputConnection inputConnection = inputHost.getInputConnection();
    if (inputConnection != null){
      inputConnection.performContextMenuAction(16908328);
    }
    exitSelectionMode();
  }

  @Override
  public final void stopSelecting()
  {
    // This acts only while flag 8192 is 0 and then sets it to 1, so a second call does nothing
    // until startSelecting clears the flag again.
    if (isSelectionInactive())
    {
      InputConnection inputConnection = inputHost.getInputConnection();
      if (inputConnection != null){
        inputConnection.performContextMenuAction(16908329);
      }
      enterSelectionMode();
    }
  }
}
