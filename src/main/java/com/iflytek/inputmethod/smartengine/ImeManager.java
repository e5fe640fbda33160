/*
 * Bridges an input method service and a composing controller held in the session field, which
 * tracks composing text, per-commit lengths and the cursor position where composing starts.
 * Commits, composing updates, replacements and deletions go through the session's input
 * connection, while cursor moves and raw keys go out as key events from the service. Text around
 * the cursor is read from the session's cached cursor data first, and from the input connection
 * only when that yields null. Most editing methods do nothing when session is null, so it must be
 * set before editing calls take effect.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.LinkedList;

/**
 * Only the constructor sets a field here (inputService); ready, converter, keyboard, session,
 * inputState and wordList are package-private and assigned from outside this class.
 */
public final class ImeManager implements EditorContext {
  /**
   * Returned as-is by isEnabled.
   */
  boolean ready;
  EngineController converter;
  KeyboardController keyboard;
  ComposingController session;
  InputMethodService inputService;
  ImeCommandHandler inputState;
  /**
   * The three pending fields are only written by resetPending in this class, which puts them back
   * to empty, inactive and index -1.
   */
  private boolean pendingActive;
  private int pendingIndex;
  private String pendingText;
  InputPanelManager wordList;
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Set to true at the end of replaceText when a session exists, and back to false once
   * commitString has handled a session.
   */
  boolean updated;

  private void resetPending() {
    this.pendingText = "";
    this.pendingActive = false;
    this.pendingIndex = -1;
  }

  @Override
  public final ComposingHost getKeyboardState() {
    return this.session;
  }

  public ImeManager(InputMethodService inputService) {
    this.inputService = inputService;
  }

  @Override
  public final Context getContext() {
    return inputService;
  }

  @Override
  public final void commitText(String value) {
    commitString(0, value, 0);
  }

  /**
   * Three phases run in order: decide whether pending state survives, commit the value through the
   * session, then move the cursor with arrow keys repeat times. The cursor moves happen even when
   * session is null.
   */
  @Override
  public final void commitString(int type, String value, int repeat) {
    boolean isCommitString;
    int i;
    // These four type codes keep pending state, except 50331648 with an empty or single-character
    // value; every other type, including 0 from commitText, resets it.
    if (type == 16777216
            || type == 33554432
            || type == 50331648
            || type == 67108864) {
      if (type == 50331648 && (TextUtils.isEmpty(value) || value.length() == 1)) {
        resetPending();
      }
    } else {
      resetPending();
    }
    if (this.session == null) {
      isCommitString = true;
    } else {
      isCommitString = false;
    }
    if (!isCommitString) {
      // committed is true after setComposing has written composing text, so that text is finished
      // before the new value is committed, and the flag is cleared.
      if (this.session.committed) {
        this.session.commitPending();
      }
      this.session.committed = false;
      ComposingController session = this.session;
      if (session.session != null && !TextUtils.isEmpty(value)) {
        // A full stop typed right after an associated commit at the end of the text
        if (session.candidateListener != null && session.candidateListener.isSmartReady()
                && session.inputMode == 100663296 && type == 0 && value.length() == 1
                && value.charAt(0) == '\u3002' && TextUtils.isEmpty(session.session.getTextAfterCursor(1))) {
          session.candidateListener.updateSmartState(1);
        }
        // Stored after the full-stop check above, so that check always sees the type of the
        // previous commit.
        session.inputMode = type;
        // Weekly counters are kept only for plain commits (type 0): ASCII or full-width
        // exclamation and question marks, and any single ASCII letter or digit.
        if (type == 0) {
          if (TextUtils.equals("!", value) || TextUtils.equals("\uff01", value)) {
            RunConfig.putLong("commit_exclamation_count_one_week", RunConfig.getLong("commit_exclamation_count_one_week") + 1L);
          } else if (TextUtils.equals("?", value) || TextUtils.equals("\uff1f", value)) {
            RunConfig.putLong("commit_question_count_one_week", RunConfig.getLong("commit_question_count_one_week") + 1L);
          } else if (value.length() == 1) {
            char ch = value.charAt(0);
            if (Character.isDigit(ch) || (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
              RunConfig.putLong("commit_word_count_one_week", RunConfig.getLong("commit_word_count_one_week") + 1L);
            }
          }
        }
        session.stateController.onCommit(type, value);
        InputConnection ic = session.session.getInputConnection();
        // Nothing is written for a null or empty value, though clearComposing below still runs.
        if (ic != null && value != null && value.length() != 0) {
          int cursorBefore;
          boolean queried;
          // The cursor is queried only when tracking is on and no composing start is recorded
          // yet. Otherwise cursorBefore stays -1, meaning unknown.
          if (session.baseSelection != -1 || !session.trackCursor) {
            cursorBefore = -1;
            queried = false;
          } else {
            cursorBefore = session.baseSelection = session.getCursorPosition(ic);
            session.stateController.notifyEvent(1, session.baseSelection);
            queried = true;
          }
          // Only the part beyond the current composing text counts as newly committed
          int length = value.length();
          if (!TextUtils.isEmpty(session.composingString)) {
            length -= session.composingString.length();
          }
          // Committing "hello" over composing "hel" adds 2 to composingIndex and pushes 2. A
          // value no longer than the composing text records nothing.
          if (length > 0) {
            session.composingIndex += length;
            if (session.composingLengths == null) {
              session.composingLengths = new LinkedList<>();
            }
            session.composingLengths.add(Integer.valueOf(length));
          }
          boolean success;
          // With tracking on, the cursor is read before and after the commit; a known cursor that
          // did not move turns a reported success into a failure. Example: before 12, after 12
          // gives failure; before -1 is never treated as failure.
          if (session.trackCursor) {
            if (!queried) {
              cursorBefore = session.getCursorPosition(ic);
            }
            session.cursorData.onTextChanged(2, value, 0, 0, session.composingString);
            success = session.commitText(ic, value);
            int cursorAfter = session.getCursorPosition(ic);
            if (DebugLog.isEnabled()) {
              DebugLog.logDebug("Composing",
                      String.format("before :%d, after: %d", Integer.valueOf(cursorBefore), Integer.valueOf(cursorAfter)));
            }
            // An unchanged cursor means the editor did not take the text
            if (cursorBefore == cursorAfter && cursorBefore >= 0) {
              success = false;
            }
          } else {
            session.cursorData.onTextChanged(2, value, 0, 0, session.composingString);
            success = session.commitText(ic, value);
          }
          // Roll back the length recorded above so composingIndex and composingLengths stay in step.
          // The length > 0 guard matches the only case in which an entry was pushed.
          if (!success && length > 0) {
            session.composingIndex -= length;
            if (session.composingLengths != null && !session.composingLengths.isEmpty()) {
              session.composingLengths.removeLast();
            }
          }
        }
      }
      // Composing state is cleared for every type, passing false only for type 67108864.
      this.session.clearComposing(type != 67108864);
      this.updated = false;
    }
    if (repeat == 0) {
      return;
    }

    // A positive repeat sends keycode 22 (DPAD_RIGHT), a negative one is negated and sends keycode
    // 21 (DPAD_LEFT); repeat -3 gives three left presses.
    if (repeat > 0) {
      i = 22;
    } else {
      repeat = -repeat;
      i = 21;
    }
    for (int j = 0; j < repeat; j++) {
      this.inputService.sendDownUpKeyEvents(i);
    }
  }

  @Override
  public final void setComposing(CharSequence text, int newCursorPosition, boolean isPatternRun) {
    if (this.session != null) {
      this.session.commitPending();
      ComposingController session = this.session;
      if (!TextUtils.isEmpty(text) && session.session != null) {
        if (newCursorPosition > 0) {
          EditorInfo info = session.session.getEditorInfo();
          InputConnection ic;
          // Evernote gets the composing region cleared and the text committed directly
          if (info != null && "com.evernote".equalsIgnoreCase(info.packageName)) {
            ic = session.session.getInputConnection();
            if (ic != null) {
              boolean flag = false;
              boolean resetFlag = false;
              boolean result = ic.beginBatchEdit();
              boolean batchStarted = result;
              if (result) {
                result = ic.setComposingRegion(0, newCursorPosition);
                if (result) {
                  result = ic.setComposingText("", 1);
                  if (result) {
                    result = ic.finishComposingText();
                    if (result) {
                      flag = true;
                    }
                  }
                }
              }
              if (!isPatternRun) {
                if (flag) {
                  result = ic.commitText(text.toString(), 1);
                  if (result) {
                    resetFlag = true;
                  }
                }
              } else {
                ForegroundColorSpan[] fcsArr;
                // With isPatternRun the text must be a SpannableStringBuilder, or this cast
                // throws. Every foreground-coloured run is cut out before committing, and span
                // bounds are read at each deletion rather than cached.
                Object[] objects = ((SpannableStringBuilder) text).getSpans(0, text.length(), ForegroundColorSpan.class);
                if (objects == null) {
                  fcsArr = null;
                } else {
                  fcsArr = (ForegroundColorSpan[]) objects;
                }
                if (!(fcsArr == null || fcsArr.length <= 0)) {
                  int i = fcsArr.length - 1;
                  while (i >= 0) {
                    ((SpannableStringBuilder) text).delete(((SpannableStringBuilder) text).getSpanStart(fcsArr[i]), ((SpannableStringBuilder) text).getSpanEnd(fcsArr[i]));
                    i += -1;
                  }
                }
                if (flag) {
                  result = ic.commitText(text.toString(), 1);
                  if (result) {
                    resetFlag = true;
                  }
                }
              }
              // endBatchEdit is paired only with a beginBatchEdit that returned true.
              if (batchStarted) {
                ic.endBatchEdit();
              }
            }
          } else {
            ic = session.session.getInputConnection();
            if (ic != null) {
              // composingString and committed are set before the editor is touched, so they hold
              // even if the connection rejects the edit.
              session.composingString = text.toString();
              session.committed = true;
              boolean result = ic.beginBatchEdit();
              boolean batchStarted = result;
              if (result) {
                result = ic.setComposingRegion(0, newCursorPosition);
                if (result) {
                  result = ic.setComposingText(text, 1);
                }
              }
              if (batchStarted) {
                ic.endBatchEdit();
              }
              // Pattern runs keep the text and post message 3 to the session handler after 500 ms.
              if (isPatternRun && session.handler != null) {
                session.composingSequence = text;
                session.handler.sendEmptyMessageDelayed(3, 500);
              }
              if (session.stateController != null) {
                session.stateController.updateComposing(session.composingString, newCursorPosition);
              }
            }
          }
        }
      }
    }
  }

  @Override
  public final void clearInput() {
    if (this.session != null && !this.session.committed) {
      ComposingController session = this.session;
      String composingText = this.session.composingString;
      if (session.stateController != null) {
        session.stateController.restoreComposing(composingText, session.pendingCount);
        session.pendingSaved = false;
      }
      this.session.commitPending();
    }
  }

  @Override
  public void resetState() {
    if (!(this.session == null || this.session.committed)) {
      this.session.clearComposing(true);
    }
  }

  @Override
  public void replaceText(int inputMode, CharSequence text) {
    if (this.session != null) {
      if (this.session.committed) {
        this.session.commitPending();
      }
      ComposingController session = this.session;
      session.committed = false;
      if (session.session != null) {
        String previous = session.composingString;
        if (inputMode == 100663296) {
          // The candidate count is captured once and kept until clearInput clears pendingSaved.
          if (!session.pendingSaved) {
            session.pendingSaved = true;
            session.pendingCount = session.stateController.getCandidateCount();
          }
          InputConnection ic = session.session.getInputConnection();
          if (ic != null && text != null) {
            ic.beginBatchEdit();
            // Existing composing text is reselected from baseSelection so the new text replaces
            // it. With none, the current cursor becomes the start.
            if (!TextUtils.isEmpty(session.composingString)) {
              if (session.baseSelection >= 0) {
                ic.setComposingRegion(session.baseSelection, session.baseSelection + session.composingString.length());
              }
            } else {
              session.baseSelection = session.getCursorPosition(ic);
            }
            session.composingString = text.toString();
            if (session.composingBuilder == null) {
              session.composingBuilder = new SpannableStringBuilder(session.composingString);
            } else {
              session.composingBuilder.clear();
              session.composingBuilder.clearSpans();
              session.composingBuilder.append(session.composingString);
            }
            if (session.hintSpan == null) {
              session.hintSpan = new ForegroundColorSpan(-4604993);
            }
            // Grey out the last three characters
            session.composingBuilder.setSpan(session.hintSpan,
                    session.composingBuilder.length() >= 3 ? session.composingBuilder.length() - 3 : 0,
                    session.composingBuilder.length(), 18);
            session.cursorData.onTextChanged(2, text.toString(), 0, 0, previous);
            ic.setComposingText(session.composingBuilder, 1);
            ic.endBatchEdit();
          }
          session.inputMode = inputMode;
        } else {
          InputConnection ic = session.session.getInputConnection();
          // Empty or null text is skipped here, unlike the branch above, which accepts an empty
          // non-null text.
          if (ic != null && text != null && text.length() != 0) {
            session.composingString = text.toString();
            session.cursorData.onTextChanged(2, text.toString(), 0, 0, previous);
            session.setComposingText(ic, text);
            session.stateController.onCommit(inputMode, text.toString());
          }
        }
      }
      this.updated = true;
    }
    InputConnection inputConnection = getInputConnection();
    if (inputConnection != null) {
      inputConnection.clearMetaKeyStates(247);
    }
  }

  @Override
  public void updateCandidates() {
    if (this.session != null) {
      this.session.commitPending();
    }
    this.keyboard.getMode(4);
  }

  @Override
  public boolean processKey(int keyCode) {
    switch (keyCode) {
      case -1039:
      case -1038:
      case -1037:
      case -1036:
      case -1032:
      case -1031:
      case -1029:
        break;
      default:
        if (this.inputService == null) {
          return false;
        }
        // Keycode 67 is KEYCODE_DEL; the session is told first of a deletion of one character
        // before the cursor, the same call isSelectionAt makes with its own counts.
        if (keyCode == 67 && this.session != null) {
          this.session.dispatchEvent(1, 0);
        }
        this.inputService.sendDownUpKeyEvents(keyCode);
        return true;
    }
    return false;
  }

  @Override
  public void commitChar(char value) {
    if (this.inputService != null) {
      this.inputService.sendKeyChar(value);
      if (this.session != null) {
        CandidateProvider provider = this.session.stateController;
        if (provider != null) {
          provider.reset();
        }
      }
    }
  }

  @Override
  public void onFinish() {
    if (this.inputService != null) {
      this.inputService.requestHideSelf(0);
    }
  }

  @Override
  public final EditorInfo getEditorInfo() {
    if (this.inputService == null) {
      return null;
    }
    return this.inputService.getCurrentInputEditorInfo();
  }

  @Override
  public final InputConnection getInputConnection() {
    if (this.inputService == null) {
      return null;
    }
    return this.inputService.getCurrentInputConnection();
  }

  @Override
  public final void sendEnterAction() {
    // Sends editor action 4, IME_ACTION_SEND.
    InputConnection inputConnection = getInputConnection();
    if (inputConnection != null) {
      inputConnection.performEditorAction(4);
    }
  }

  @Override
  public final String getTextBeforeCursor(int count) {
    String textCursor = null;
    if (count > 1073741823) {
      count = 1073741823;
    }
    if (this.session != null) {
      CursorData data = this.session.cursorData;
      if (data != null) {
        textCursor = data.getTextBeforeCursor(count);
      }
    }
    if (!(textCursor != null)) {
      InputConnection inputConnection = getInputConnection();
      if (inputConnection == null) {
        return textCursor;
      }
      CharSequence charSequence = inputConnection.getTextBeforeCursor(count, 0);
      if (!(charSequence != null)) {
        return textCursor;
      }
      String textIc = charSequence.toString();
      if (DebugLog.isEnabled()) {
        DebugLog.logDebug("ImeManager", new StringBuilder().append("CursorTest getTextBeforeCursor: textCursor:").append(textCursor).append("textIc:").append(textIc).toString());
      }
      return textIc;
    }
    return textCursor;
  }

  @Override
  public final String getTextAfterCursor(int count) {
    String textCursor = null;
    if (count > 1073741823) {
      count = 1073741823;
    }
    if (this.session != null) {
      CursorData data = this.session.cursorData;
      if (data != null) {
        textCursor = data.getTextAfterCursor(count);
      }
    }
    if (!(textCursor != null)) {
      InputConnection inputConnection = getInputConnection();
      if (inputConnection == null) {
        return textCursor;
      }
      CharSequence charSequence = inputConnection.getTextAfterCursor(count, 0);
      if (!(charSequence != null)) {
        return textCursor;
      }
      String textIc = charSequence.toString();
      if (DebugLog.isEnabled()) {
        DebugLog.logDebug("ImeManager", new StringBuilder().append("CursorTest getTextAfterCursor: textCursor:").append(textCursor).append("textIc:").append(textIc).toString());
      }
      return textIc;
    }
    return textCursor;
  }

  @Override
  public final void showWindow() {
    InputConnection inputConnection = getInputConnection();
    if (inputConnection != null) {
      inputConnection.performContextMenuAction(16908319);
      this.inputService.sendDownUpKeyEvents(67);
    }
  }

  @Override
  public final boolean isSelectionAt(int before, int after) {
    if (this.session != null) {
      ComposingController session = this.session;
      InputConnection ic;
      boolean deleted;
      if (session.session != null && (ic = session.session.getInputConnection()) != null) {
        if (before > 0) {
          // Never delete more than what lies before the cursor
          int position = session.getCursorPosition(ic);
          if (before > position && position >= 0) {
            before = position;
          }
          // A deletion is recorded as a negative entry, e.g. deleting 2 pushes -2, but only once
          // the list exists. composingIndex is adjusted only in that case.
          if (session.composingLengths != null) {
            session.composingIndex -= before;
            session.composingLengths.add(Integer.valueOf(-before));
          }
        }
        // The candidate provider keeps its state only for a pure backward deletion (before above
        // 0, after 0).
        if (before <= 0 || after != 0) {
          session.stateController.reset();
        }
        session.dispatchEvent(before, after);
        deleted = ic.deleteSurroundingText(before, after);
      } else {
        deleted = false;
      }
      if (deleted) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void refresh() {
    if (this.session != null && this.session.cursorData != null) {
      this.session.cursorData.reset();
    }
  }

  @Override
  public final String getPreference(String value) {
    // Without a converter, or with empty input, the value comes back unchanged. Otherwise it is
    // converted with type 1.
    if (this.converter == null || TextUtils.isEmpty(value)) {
      return value;
    }
    return this.converter.convertChinese(value.toCharArray(), 1);
  }

  @Override
  public final String getDefaultPreference(String value) {
    // Same as getPreference but converts with type 2.
    if (this.converter == null || TextUtils.isEmpty(value)) {
      return value;
    }
    return this.converter.convertChinese(value.toCharArray(), 2);
  }

  @Override
  public String getComposingText() {
    return this.session.composingString;
  }

  @Override
  public CandidateProvider getCandidateProvider() {
    if (this.session != null) {
      return this.session.stateController;
    }
    return null;
  }

  @Override
  public final boolean isInputActive() {
    int type = this.keyboard.getMode(16);
    return type == PanelRegistry.LAYOUT_ZH || type == PanelRegistry.LAYOUT_EN;
  }

  @Override
  public final int getInputType() {
    if (this.session == null || this.session.stateController == null) {
      return -1;
    }
    return this.session.stateController.getCandidateCount();
  }

  @Override
  public final boolean isEnabled() {
    return this.ready;
  }
}
