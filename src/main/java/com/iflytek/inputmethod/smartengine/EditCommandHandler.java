/*
 * Holds the collaborators that ImeCommandHandler's command keys act on, and builds the selection
 * handler and the speech controller. createSelectionHandler must run after inputHost and
 * inputSender are set and before any edit-range key reaches handleCommandKey.
 */
package com.iflytek.inputmethod.smartengine;

public final class EditCommandHandler {
    public EditorContext inputHost;
    public EngineController composingState;
    public SpeechInputController cursorHandler;
    public InputViewManager candidates;
    public ResultHolder editorState;
    public InputState inputSender;
    public TextSelectionHandler selectionHandler;

    /**
     * If either input is null, selectionHandler is left as it was. An SDK version above 8 gets
     * HighApiSelectionHandler. Otherwise a device check chooses between CursorSyncEngine and
     * BasicSelectionHandler, so SDK 8 on a device that fails the check gets BasicSelectionHandler.
     */
    public final void createSelectionHandler() {
        if (inputHost != null && inputSender != null) {
            EditorContext localEditorContext = inputHost;
            InputState localInputSender = inputSender;
            if(PhoneInfoUtils.getSdkVersion() > 8){
                selectionHandler = new HighApiSelectionHandler(localEditorContext, localInputSender);
            }
            else if(PhoneInfoUtils.isMotorola()){
                selectionHandler = new CursorSyncEngine(localEditorContext, localInputSender);
            }
            else{
                selectionHandler =  new BasicSelectionHandler(localEditorContext, localInputSender);
            }
        }
    }

    /**
     * The controller is created on first use from the inputHost and candidates values current at
     * that moment, and is then reused.
     */
    final SpeechInputController getCursorHandler() {
        if (cursorHandler == null) {
            cursorHandler = new SpeechInputController(inputHost, candidates, this);
        }
        return cursorHandler;
    }

    /**
     * Command codes -1201 and -1062 in ImeCommandHandler both land here.
     */
    final void notifyReset() {
    	inputSender.switchPanel(PanelRegistry.LAYOUT_DIGIT);
    }
}
