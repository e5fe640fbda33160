/*
 * Routes keyboard and handwriting events to the input engine and the editor. dispatchEvent reads
 * the event kind from item.index and its payload from item.start or item.end, and may first block
 * the event behind a privacy dialog. It sends characters, cursor moves and candidate picks to
 * inputHandler.composer, and command codes to handleCommandKey. handleCommandKey drives the
 * collaborators held by editHandler: layout switches, composing resets and commits, speech
 * control, fuzzy and script toggles, and editing actions forwarded to
 * editHandler.selectionHandler. Both handlers' fields must be wired before events arrive. State
 * changes are made with setFlag and take effect with applyFlags.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

import com.iflytek.statssdk.Logger;

import java.util.HashMap;

public final class ImeCommandHandler implements ImeEventListener, KeyInputListener {

    public EditorContext editorContext;
    public InputState inputState;
    /**
     * Its interceptDialog answer decides whether an event that triggered the privacy dialog is
     * swallowed.
     */
    public DialogHandler dialogHandler;

    public EditCommandHandler editHandler = new EditCommandHandler();
    public InputEventHandler inputHandler = new InputEventHandler();

    @Override
    public final boolean dispatchEvent(PooledItem item) {
        // item.index selects the kind: 2 is a character, 3 a command key, 4 a cursor move and 5 a
        // candidate index. Any other kind returns false.
        int identifier = item.index;
        boolean result = true;
        Context context = null;
        boolean shouldPrompt = false;
        PrivacyPrompt privacyPrompt = PrivacyPrompt.getInstance();
        context = editorContext.getContext();
        // The prompt check always treats item.start as a key code, even for kinds 4 and 5, whose
        // payload is item.end.
        int code = item.start;
        shouldPrompt = PrivacyPrompt.shouldShowPrompt() || PrivacyPrompt.shouldShowOppoTip();
        // The dialog is built only when a prompt is due, the code is in the blocked set and a
        // context exists. interceptDialog then decides whether the event is dropped, in which case
        // false is returned.
        if (shouldPrompt && PrivacyPrompt.isBlockedKey(code) && context != null) {
            privacyPrompt.fromSettings = false;
            privacyPrompt.dialog = privacyPrompt.createDialog(context);
            shouldPrompt = dialogHandler.interceptDialog(privacyPrompt.dialog);
        } else {
            shouldPrompt = false;
        }
        if (shouldPrompt) {
            result = false;
        } else {
            switch (identifier) {
                default:
                    result = false;
                    break;
                case 2:
                    // item.start is narrowed to a char, so only its low 16 bits reach the
                    // composer.
                    inputHandler.composer.onCharKey((char) item.start, 0, 0);
                    break;
                case 3:
                    // Only the speech-start code can make this false; unrecognised command codes
                    // still return true.
                    result = handleCommandKey(item.start);
                    break;
                case 4:
                    inputHandler.composer.onCursorMove(item.end, 0);
                    break;
                case 5:
                    inputHandler.composer.onSelectIndex(item.end);
                    break;
            }
        }
        return result;
    }

    /**
     * Always returns true, whatever the composer does with the point.
     */
    @Override
    public final boolean addStrokePoint(int x, int y, int action) {
        inputHandler.composer.onUpdate(x, y, action);
        return true;
    }

    @Override
    public final void setWritingArea(int left, int top, int right, int bottom) {
        // Forwards the new area first, then a focus value: 8193 while input is locked, otherwise
        // the configured write port.
        inputHandler.composer.onRangeChanged(left, top, right, bottom);
        if (inputHandler.inputSender.isInputLocked()) {
            inputHandler.composer.onFocusChanged(8193);
        } else {
            inputHandler.composer.onFocusChanged(SettingConfig.getWritePort());
        }
    }

    /**
     * Maps negative command codes to actions on editHandler's collaborators. result starts true,
     * and only the speech-start and script-toggle cases assign it. So codes with no case, and
     * cases that end up doing nothing, still report handled.
     */
    private boolean handleCommandKey(int code) {
        boolean result = true;

        switch (code) {
            default:
                break;
            case -1203:
                // Flag 131072 is shared with codes -1051 and -1047, which write 0 and 1; this code
                // writes 2.
                editHandler.inputSender.setFlag(131072, 2);
                editHandler.inputSender.applyFlags();
                break;
            case -1201:
                // Same action as -1062: switch to the digit layout.
                editHandler.notifyReset();
                break;
            case -1200:
                editHandler.inputSender.switchPanel(PanelRegistry.LAYOUT_SYMBOL);
                break;
            case -1328:
                editHandler.inputSender.switchPanel(PanelRegistry.LAYOUT_EN);
                break;
            case -1322:
                editHandler.inputSender.switchPanel(PanelRegistry.LAYOUT_ZH);
                break;
            case -1071: {
                // The result list decides the path. A non-empty list clears or picks candidates. A
                // list with no candidates but some text triggers onEnter. Anything else ends in
                // the plain-space commit at the bottom.
                CandidateList candidates = editHandler.editorState.getResult();
                int inputStateX = editHandler.inputSender.getFlag(32);
                int inputStateY = editHandler.inputSender.getFlag(4);
                boolean addSpace = true;
                if (candidates != null && candidates.getCount() != 0) {
                    // This branch needs a word-type selection with flags 4, 16 and 256 at 1, 1 and
                    // 2. If neither this test nor the next one holds for a non-empty list, control
                    // falls through to the plain-space commit below.
                    if (editHandler.inputSender.getFlag(4) == 1
                            && editHandler.inputSender.getFlag(16) == 1
                            && editHandler.inputSender.getFlag(256) == 2
                            && WordFlags.isWordType(candidates.getSelectedIndex())) {
                        // A negative cursor position leaves addSpace true, so a space is still added.
                        int i = editHandler.candidates.getCursorPosition();
                        if (i >= 0) {
                            Candidate candidate = candidates.getCandidate(i);
                            // addSpace turns false only for a word longer than one character. With
                            // the cursor at 0 on "hello" it is false; on "a" it is true.
                            addSpace = candidate == null || candidate.getWord() == null
                                    || candidate.getWord().length() <= 1;
                        }
                        editHandler.candidates.clearCandidates();
                        // With auto-add-space off, a space is always composed. With it on, a space
                        // is composed only when addSpace is true, so a multi-letter word gets no
                        // extra space.
                        if (!SettingConfig.getBoolean("setting_auto_add_space_enable", false)) {
                            editHandler.composingState.onComposingText(" ", -1, 0);
                        } else if (addSpace) {
                            editHandler.composingState.onComposingText(" ", -1, 0);
                        }
                        break;
                    } else if (SettingConfig.getBoolean("setting_space_select_candidate_enable", false) || inputStateX != 2) {
                        editHandler.candidates.clearCandidates();
                        if (inputStateY == 3) {
                            editHandler.composingState.onComposingText(" ", -1, 0);
                        }
                        break;
                    }
                } else if (candidates != null && !candidates.isTextEmpty()) {
                    // Reached only for a non-null list with zero candidates that still holds text.
                    editHandler.composingState.onEnter();
                    break;
                } else if (editHandler.candidates.hasCandidates()) {
                    editHandler.candidates.clearCandidates();
                    break;
                }
                // Nothing was selected: reset composing and commit a plain space
                editHandler.composingState.onReset();
                editHandler.composingState.onFinish();
                editHandler.inputHost.clearComposing();
                editHandler.inputHost.commitString(0, " ", 0);
                break;
            }
            case -2382:
                // Shared with -1064 and -1006: clear the editor's composing, pass null text at the
                // view's cursor position to the engine, then reset it.
                editHandler.inputHost.clearComposing();
                editHandler.composingState.onComposingText(null, editHandler.candidates.getCursorPosition(), 0);
                editHandler.composingState.onReset();
                break;
            // Identical to the plain-space ending of -1071.
            case -2381:
                editHandler.composingState.onReset();
                editHandler.composingState.onFinish();
                editHandler.inputHost.clearComposing();
                editHandler.inputHost.commitString(0, " ", 0);
                break;
            case -2380:
                editHandler.inputHost.clearComposing();
                editHandler.composingState.onReset();
                break;
            case -2379:
                // -2379 and -2378 set flag 32768 to 1 and 0; finishComposing in InputEventHandler
                // also sets it to 1.
                editHandler.composingState.onReset();
                editHandler.inputSender.setFlag(32768, 1);
                editHandler.inputSender.applyFlags();
                break;
            case -2378:
                editHandler.inputSender.setFlag(32768, 0);
                editHandler.inputSender.applyFlags();
                break;
            case -2377:
                // With flag 2 at 0 the editor's action is sent; any other value inserts a literal
                // newline.
                if (editHandler.inputSender.getFlag(2) == 0) {
                    editHandler.inputHost.sendEnterAction();
                } else {
                    editHandler.inputHost.commitChar('\n');
                }
                break;
            case -2376:
                editHandler.composingState.onReset();
                editHandler.inputHost.sendEnterAction();
                break;
            // The handwriting and speech layout switches log the same oplog event.
            case -2375:
                Logger.onEvent("oplog", "FT17101", new HashMap());
                editHandler.inputSender.switchPanel(PanelRegistry.LAYOUT_HANDWRITING);
                break;
            case -1371:
                // getCursorHandler creates the speech controller on first use. Only this start
                // call passes its return value back to the caller.
                result = editHandler.getCursorHandler().startSpeech();
                break;
            case -1066:
                editHandler.getCursorHandler().cancelSpeech();
                break;
            case -1065:
                editHandler.getCursorHandler().stopSpeech();
                break;
            case -1064:
                // Drops composing as in -2382, then switches to the full layout.
                Logger.onEvent("oplog", "FT17101", new HashMap());
                editHandler.inputHost.clearComposing();
                editHandler.composingState.onComposingText(null, editHandler.candidates.getCursorPosition(), 0);
                editHandler.composingState.onReset();
                editHandler.inputSender.switchPanel(PanelRegistry.LAYOUT_FULL);
                break;
            case -1062:
                editHandler.notifyReset();
                break;
            case -1056:
            case -1054:
                Logger.onEvent("oplog", "FT17106", new HashMap());
                editHandler.composingState.onReset();
                editHandler.inputHost.clearComposing();
                // Both codes are passed on unchanged once composing is cleared.
                editHandler.inputSender.onFunctionKey(code);
                break;
            case -1051:
                editHandler.inputSender.setFlag(131072, 0);
                editHandler.inputSender.applyFlags();
                break;
            case -1047:
                editHandler.inputSender.setFlag(131072, 1);
                editHandler.inputSender.applyFlags();
                break;
            case -1044:
            case -1043:
            case -1042:
            case -1041:
            case -1040:
            case -1039:
            case -1038:
            case -1037:
            case -1036:
            case -1035:
            case -1034:
            case -1033:
            case -1032:
            case -1031:
            case -1030:
            case -1029:
            case -1028:
                // Codes -1044 to -1028 go to the handler built by createSelectionHandler. Its
                // boolean result is ignored, so these codes always report handled.
                editHandler.selectionHandler.performEditAction(code);
                break;
            case -1018:
            case -1016: {
                int mode;
                // Toggles flag 128 between 0 and 2. A flag of 0 becomes 2 and enables fuzzy input;
                // any other value becomes 0 and disables it.
                if (editHandler.inputSender.getFlag(128) == 0) {
                    mode = 2;
                } else {
                    mode = 0;
                }
                editHandler.composingState.setFuzzyEnabled(mode == 2);
                editHandler.inputSender.setFlag(128, mode);
                editHandler.inputSender.applyFlags();
                break;
            }
            case -1011:
                editHandler.inputSender.sendSystemKey(1);
                break;
            case -1010:
                editHandler.inputSender.resetFlags();
                break;
            case -1009:
                editHandler.inputHost.sendEnterAction();
                break;
            case -1007:
                editHandler.composingState.onKeyCode(0);
                break;
            case -1006:
                editHandler.inputHost.clearComposing();
                // Drops composing as in -2382, then sends system key 3.
                editHandler.composingState.onComposingText(null, editHandler.candidates.getCursorPosition(), 0);
                editHandler.composingState.onReset();
                editHandler.inputSender.sendSystemKey(3);
                break;
            case -1001:
                editHandler.inputHost.commitChar('\n');
                break;
            case -21:
                // Flips the stored setting and the engine's setting together, so both hold the
                // same value afterwards.
                if (SettingConfig.isTraditionalChinese()) {
                    SettingConfig.setTraditionalChinese(false);
                    editHandler.composingState.setTraditionalChinese(false);
                } else {
                    SettingConfig.setTraditionalChinese(true);
                    editHandler.composingState.setTraditionalChinese(true);
                }
                result = true;
                break;
        }
        return result;
    }
}
