/*
 * Receives recognition-session callbacks and turns them into editor writes, candidate results and
 * InputState flags. onSessionProgress is the main path. It reads the composer's candidate list,
 * builds a flag mask for compositionSink and sets flag 32 by result category. For category 4
 * (67108864, 0x4000000) it may commit pending composing text and show the first candidate as
 * coloured replacement text. The category lives in bits 24–27 (mask 0xF000000). spaceState is
 * shared by onSessionStart, onSessionProgress and onSessionDetail. Flag changes take effect
 * through applyFlags, and all fields must be set before callbacks arrive.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputConnection;

public final class InputEventHandler implements SessionListener {
    public EngineController composer;
    public ResultHolder compositionSink;
    public InputState inputSender;
    public DialogHandler engine;
    public EditorContext inputHost;
    public InputViewManager stateController;
    /**
     * Only read, in onSessionProgress. While it is false, the commit branch there runs whatever
     * spaceState holds.
     */
    private boolean spaceAfterCommit;
    /**
     * Takes three values. It is 2 initially and after a category-4 detail, 0 once a locked first
     * candidate is shown, and 1 when a new session starts from 0.
     */
    private int spaceState = 2;

    @Override
    public final void onSessionUpdate(int paramInt1, int paramInt2) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("InputKeyHandler", "onError : " + paramInt2);
        }
        // A second argument of 1 dismisses the dialog handler. The log tag says onError, but every
        // value is logged.
        if (paramInt2 == 1) {
            engine.onDismiss();
        }
        if ((0xF000000 & paramInt1) == 67108864) {
            stateController.setTouchMode(0);
        }
    }

    @Override
    public final void onSessionProgress(int paramInt) {
        // Trace for paramInt 0x4010000. Bit 0x80000 is clear, so flags becomes 0. Bit 0x10000 adds
        // 1 and sets isNew. If the earlier type tests fail, category 4 then runs the replacement
        // path.
        int flags = 16384;
        CandidateList localeList = this.composer.getStatus();
        int stateBits = paramInt & 0xF0000;
        boolean showUnderline = (paramInt & 0x80000) != 0;
        boolean showCursor = (paramInt & 0x1000000) != 0;
        // Only when both 0x80000 and 0x1000000 are set is the list published early with 16384, and
        // 16384 then stays in flags for the final setResult.
        if ((showUnderline) && (showCursor)) {
            this.compositionSink.setResult(16384, localeList);
        } else {
            flags = 0;
        }
        boolean isNew;
        if ((stateBits & 0x10000) != 0) {
            flags = flags | 1;
            isNew = true;
        } else {
            isNew = false;
        }
        if ((stateBits & 0x20000) != 0) {
            flags = flags | 4;
        }
        if ((stateBits & 0x40000) != 0) {
            flags = flags | 2;
        }
        int paramType = 0xF000000 & paramInt;
        // For an empty list, composing is cleared only for category 4. Bit 2 is always added
        // before finishComposing resets the flags.
        if (localeList.getCount() <= 0) {
            if (paramType == 67108864) {
                this.inputHost.clearComposing();
            }
            flags = flags | 2;
            finishComposing();
        } else {
            // Flag 32 records the result kind: 2 for valid types without the high bit and for
            // unmatched types, 1 for word types and 3 for category 4.
            if ((WordFlags.isValidType(paramInt)) && (!WordFlags.hasHighBit(paramInt))) {
                this.inputSender.setFlag(32, 2);
                this.stateController.setTouchMode(0);
            } else if (WordFlags.isWordType(paramType)) {
                this.inputSender.setFlag(32, 1);
                this.stateController.setTouchMode(2);
            } else if (paramType == 67108864) {
                this.inputSender.setFlag(32, 3);
                this.stateController.setTouchMode(0);
                // Runs only for a new result without the high bit. The first candidate is safe to
                // read because the list was found non-empty.
                if (isNew && !WordFlags.hasHighBit(paramInt)) {
                    String replaceText = localeList.getCandidate(0).getWord();
                    // While spaceAfterCommit is false this branch always runs. Pending composing
                    // text is committed through the composer and then cleared, and a locked first
                    // candidate sets spaceState to 0.
                    if ((this.spaceState == 2) || (!this.spaceAfterCommit)) {
                        String composingText = this.inputHost.getComposingText();
                        if (!TextUtils.isEmpty(composingText)) {
                            this.composer.onCommitText(composingText);
                        }
                        this.inputHost.clearComposing();
                        if (localeList.isLocked(0)) {
                            this.spaceState = 0;
                        }
                    } else if (this.spaceState == 1) {
                        this.spaceState = 2;
                    }
                    if (replaceText != null) {
                        // For one editor package, a lone "|" is swapped for the full-width "｜"
                        // before display.
                        if ((replaceText.length() == 1) && (replaceText.equals("|")) && (this.inputHost != null) && (this.inputHost.getEditorInfo() != null)) {
                            String str = this.inputHost.getEditorInfo().packageName;
                            if ("com.tencent.tmgp.sgame".equals(str)) {
                                replaceText = "｜";
                            }
                        }
                        // The word is wrapped in a colour span covering all its characters and
                        // passed to replaceText with the category. Nothing is shown while the
                        // editor is disabled.
                        if (this.inputHost.isEnabled()) {
                            SpannableString replaceSpan = new SpannableString(replaceText);
                            replaceSpan.setSpan(new ForegroundColorSpan(1291845631), 0, replaceText.length(), 274);

                            this.inputHost.replaceText(paramType, replaceSpan);
                        }
                    }
                }
            } else {
                this.inputSender.setFlag(32, 2);
            }
            // Applied once for every non-empty list, after whichever branch set flag 32.
            this.inputSender.applyFlags();
        }
        // Independently of the branches above, non-empty composing text goes to the input
        // connection with the cursor placed after it.
        if ((this.inputHost != null) && (this.inputHost.isInputActive())) {
            String text = localeList.getComposingText();
            if (!TextUtils.isEmpty(text)) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo("InputKeyHandler", "onResult setComposingText:" + text);
                }

                InputConnection inputConnection = this.inputHost.getInputConnection();
                if (inputConnection != null) {
                    inputConnection.setComposingText(text, 1);
                }
            }
        }

        // The list is published again here with the combined flags; an empty list always carries
        // bit 2.
        compositionSink.setResult(flags, localeList);
    }

    @Override
    public final void onSessionResume(int paramInt) {
        // Flag 256 becomes 1 for an argument of 0, and 0 for anything else.
        if (paramInt == 0) {
            inputSender.setFlag(32 * 8, 1);
        } else {
            inputSender.setFlag(32 * 8, 0);
        }
        inputSender.applyFlags();
    }

    @Override
    public final void onSessionStart() {
        this.stateController.setTouchMode(1);
        // Only a 0 moves to 1; other values are kept.
        if (this.spaceState == 0) {
            this.spaceState = 1;
        }
    }

    /**
     * Clears flag 32 and sets flag 32768 to 1. Touch mode is reset unless flag 8 is 1 or 8.
     */
    private void finishComposing() {
        this.inputSender.setFlag(32, 0);
        this.inputSender.setFlag(32768, 1);
        int paramInt = inputSender.getFlag(8);
        if ((paramInt != 1) && (paramInt != 8)) {
            stateController.setTouchMode(0);
        }
        inputSender.applyFlags();
    }

    @Override
    public final void onSessionCancel(int paramInt) {
        this.stateController.setTouchMode(0);
        this.inputSender.applyFlags();
        this.inputHost.clearComposing();
        // All four codes are also command codes in ImeCommandHandler. Each commits or sends its
        // key and then resets the composer. Any other code gets only the common cleanup above.
        switch (paramInt) {
            case -1071:
                this.inputHost.commitChar(' ');
                this.composer.onReset();
                break;
            case -1028:
                this.inputHost.showWindow();
                this.composer.onReset();
                break;
            case -1007:
                this.inputHost.processKey(67);
                this.composer.onReset();
                break;
            case -1001:
                this.inputHost.commitChar('\n');
                this.composer.onReset();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSessionDelete(int paramInt1, int paramInt2, int paramInt3) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("InputKeyHandler", "onDelete : " + paramInt2);
        }
        int category = 0xF000000 & paramInt1;
        // The bits of paramInt2 act independently. Bit 0x400 gates bit 2, which finishes
        // composing, and bit 8, which for category 4 clears the keyboard's composing or else
        // commits an empty string. Bit 0x200 sends key 67, and bit 0x800 gives delete feedback.
        if ((paramInt2 & 0x400) != 0) {
            if ((paramInt2 & 2) != 0) {
                finishComposing();
            }
            if ((paramInt2 & 8) != 0 && category == 67108864) {
                ComposingHost composingHost = this.inputHost.getKeyboardState();
                if (composingHost != null && composingHost.hasComposing()) {
                    composingHost.clearComposing(true);
                } else {
                    this.inputHost.commitString(category, "", 0);
                }
            }
        }
        if ((paramInt2 & 0x200) != 0) {
            // Unlike the masked category test above, this compares the whole first argument, so
            // 0x4000001 does not clear composing.
            if (paramInt1 == 67108864) {
                this.inputHost.clearComposing();
            }
            this.inputHost.processKey(67);
        }
        if ((paramInt2 & 0x800) != 0) {
            EditFeedback.notifyDelete(this.inputHost.getContext());
        }
        // When a positive third argument arrives while the stored result has no composing text,
        // the editor's composing region is emptied too.
        if (this.inputHost.isInputActive() && paramInt3 > 0) {
            InputConnection inputConnection = this.inputHost.getInputConnection();
            CandidateList localeList = this.compositionSink.getResult();
            if (inputConnection != null && localeList != null && TextUtils.isEmpty(localeList.getComposingText())) {
                inputConnection.setComposingText("", 1);
            }
        }
    }

    @Override
    public final void onSessionPause(int recognizeType) {
        // 50331648 is 0x3000000, so only category 3 adds flag 128.
        if ((recognizeType & 0xF000000) == 50331648) {
            inputSender.addFlag(128);
        }
    }

    @Override
    public final void onSessionDetail(int recognizeType, int paramInt2, String filterWord, String outputText, boolean isFirstSegment) {
        int i = recognizeType & 0xF000000;

        // Valid types commit outputText directly and skip the category switch.
        if (WordFlags.isValidType(recognizeType)) {
            this.inputHost.commitString(i, outputText, 0);
        } else {
            switch (i) {
                default:
                    this.inputHost.commitString(i, outputText, 0);
                    break;
                case 67108864:
                    // mode is 1 when paramInt2 is 0, which clears composing; any other paramInt2
                    // commits filterWord. Either way spaceState returns to 2.
                    int mode = paramInt2 == 0 ? 1 : 0;
                    if (mode == 0) {
                        this.inputHost.commitString(i, filterWord, 0);
                    } else {
                        this.inputHost.clearComposing();
                    }
                    this.spaceState = 2;
                    break;
                case 16777216:
                    // Categories 1, 2 and 3 commit only the first segment; later segments are
                    // dropped.
                    if (isFirstSegment) {
                        this.inputHost.commitString(i, outputText, 0);
                    }
                    break;
                case 33554432:
                    if (isFirstSegment) {
                        this.inputHost.commitString(i, outputText, 0);
                    }
                    break;
                case 50331648:
                    // Category 3 appends a space only when the auto-space setting is on. Category
                    // 6 always goes through appendSpaceIfWord after clearing composing.
                    if (isFirstSegment && SettingConfig.getBoolean("setting_auto_add_space_enable", false)) {
                        outputText = appendSpaceIfWord(outputText);
                    }
                    if (isFirstSegment) {
                        this.inputHost.commitString(i, outputText, 0);
                    }
                    break;
                case 100663296:
                    this.inputHost.clearComposing();
                    this.inputHost.commitString(i, appendSpaceIfWord(outputText), 0);
                    break;
            }
        }
        // Only after the first segment do categories 1, 2 and 4 reset touch mode; flags are then
        // applied for every category.
        if (isFirstSegment) {
            int i1 = recognizeType & 0xF000000;
            boolean isValid = i1 == 16777216 || i1 == 33554432 || i1 == 67108864;
            if (isValid) {
                stateController.setTouchMode(0);
            }
            inputSender.applyFlags();
        }
    }

    /**
     * Adds one trailing space to ASCII words longer than one character that start with letters and
     * contain only letters, commas and apostrophes. "don't" becomes "don't ", while "a", "3d" and
     * null come back unchanged.
     */
    private static String appendSpaceIfWord(String text) {
        String str = text;
        if (text != null) {
            if (text.length() > 1) {
                if (text.matches("^[a-zA-Z]+[a-zA-Z,']*")) {
                    str = text + " ";
                }
            }
        }
        return str;
    }

    @Override
    public final void onSessionResult(int type, String text, int repeat) {
        // Flag 8 is read before the commit, so the later test sees the state the result arrived
        // in.
        int oldInputState = this.inputSender.getFlag(8);
        // Composing text is kept only when flag 1 is 2 and flag 8 is 7; otherwise it is cleared
        // before the commit.
        if ((this.inputSender.getFlag(1) == 2) && (oldInputState == 7)) {
            this.inputHost.commitString(type, text, repeat);
        } else {
            this.inputHost.clearComposing();
            this.inputHost.commitString(type, text, repeat);
        }
        // Category 0 with flag 8 at 4 adds flag 64; otherwise a single letter adds flag 128.
        if ((0xF000000 & type) == 0 && oldInputState == 4) {
            this.inputSender.addFlag(64);
        } else if ((text != null) && (text.length() == 1) && (Character.isLetter(text.charAt(0)))) {
            this.inputSender.addFlag(128);
        }
    }
}
