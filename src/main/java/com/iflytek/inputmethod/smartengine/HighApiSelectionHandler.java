/*
 * Adds nothing to CursorSyncEngine; EditCommandHandler picks it on SDK versions above 8.
 */
package com.iflytek.inputmethod.smartengine;

public final class HighApiSelectionHandler extends CursorSyncEngine
{

  public HighApiSelectionHandler(EditorContext editorContext, InputState inputState)
  {
    super(editorContext, inputState);
  }
}
