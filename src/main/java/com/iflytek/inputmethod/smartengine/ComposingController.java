/*
 * Keeps an input method's composing text in step with the editor's InputConnection. It commits or
 * sets text, optionally with a fixed-size span, and tracks the lengths of committed chunks in
 * composingLengths, with composingIndex decreased as they are consumed. onUpdateSelection compares
 * each selection update with the previous one held in selectionInfo. It consumes chunk lengths
 * when the cursor advances over committed text, commits pending composing text when the cursor
 * leaves the candidate range, and reports events through dispatchEvent to StateController and
 * CandidateListener. A Handler runs deferred work: message 1 clears chunk tracking, 2 replays a
 * selection, 3 strips colored spans from composingSequence, and 4 commits text in two-character
 * pieces.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import java.util.LinkedList;

public final class ComposingController implements ComposingHost {

  /**
   * Created in the constructor; handleMessage acts on message codes 1 to 4, and onUpdateSelection
   * reschedules code 1.
   */
  public Handler handler;

  /**
   * Decreased by the lengths consumed from composingLengths and reset to 0 together with them;
   * debug checks log when its zeroness disagrees with the list's emptiness.
   */
  public int composingIndex;
  /**
   * Empty string means no composing text (see hasComposing); commitPending and clearComposing
   * reset it.
   */
  public String composingString = "";
  /**
   * When true, onUpdateSelection returns early instead of committing composing text that the
   * cursor has left.
   */
  public boolean selectionLocked;
  public boolean committed;
  public int pendingCount;
  public boolean pendingSaved;
  /**
   * When true, non-empty text passes through applySizeSpan, and commitPending commits the
   * composing string instead of finishing the composing region.
   */
  public boolean useSpan;
  /**
   * -1 means no selection update has been seen yet; the first update stores oldSelEnd here and
   * takes the initialization branch, and later updates take the comparison branch.
   */
  public int baseSelection;
  public EditorContext session;
  public SpannableStringBuilder composingBuilder;
  public ForegroundColorSpan hintSpan;
  /**
   * Read by message 3, which edits it only when it is a SpannableStringBuilder; commitPending
   * leaves it set while message 3 is queued.
   */
  public CharSequence composingSequence;
  public StateController stateController;
  public int inputMode;
  public CursorDataManager cursorData;
  public SelectionInfo selectionInfo;
  /**
   * Lengths of committed chunks in commit order; onUpdateSelection removes leading entries whose
   * running sum equals the cursor's advance.
   */
  public LinkedList<Integer> composingLengths;
  public CandidateListener candidateListener;

  /**
   * Message 2 returns early when this is null.
   */
  private TextSelectionHandler editor;

  boolean trackCursor;
  /**
   * One span instance, created lazily on first use and then reused for every text passed to
   * applySizeSpan.
   */
  private static AbsoluteSizeSpan composingSizeSpan;

  /**
   * Cursor position 1 places the cursor after the committed text; returns the InputConnection's
   * result unchanged.
   */
  public boolean commitText(InputConnection ic, CharSequence text) {
    boolean result = false;
    if(useSpan && text != null && text.length() > 0) {
      result = ic.commitText(applySizeSpan(text), 1);
    } else {
      result = ic.commitText(text, 1);
    }
    return result;
  }

  /**
   * Same span rule as commitText; cursor position 1 puts the cursor after the composing text.
   */
  public boolean setComposingText(InputConnection ic, CharSequence text) {
    boolean result = false;
    if(useSpan && text != null && text.length() > 0) {
      result = ic.setComposingText(applySizeSpan(text), 1);
    } else {
      result = ic.setComposingText(text, 1);
    }
    return result;
  }

  /**
   * Wraps the text in a SpannableString and applies a 15 dip size (the true flag) over its full
   * length; INCLUSIVE_INCLUSIVE lets the span grow over text inserted at either edge.
   */
  public static CharSequence applySizeSpan(CharSequence string) {
    SpannableString str = new SpannableString(string);
    if(composingSizeSpan == null) {
      composingSizeSpan = new AbsoluteSizeSpan(15, true);
    }
    str.setSpan(composingSizeSpan, 0, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return str;
  }

  public ComposingController(EditorContext context) {
    super();
    this.session = context;

    this.composingIndex = 0;
    this.baseSelection = -1;

    int sdkVersion = android.os.Build.VERSION.SDK_INT;
    // True on API level 9 and above.
    trackCursor = sdkVersion >= 9;

    this.stateController = new StateController(this.session);

    cursorData = new CursorDataManager(this.session);
    // Created without a Looper argument, so messages run on the looper of the thread that builds
    // this controller.
    handler = new Handler() {
      public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 1:
            // Acts only when there is tracking state; it logs any leftover lengths, then clears
            // the list and the index.
            if((null != composingLengths) && (!composingLengths.isEmpty() || 0 != composingIndex)) {
              if(DebugLog.isEnabled()) {
                if(!composingLengths.isEmpty()) {
                  if(0 != ComposingController.this.getArraySum()) {
                    DebugLog.logDebug("Composing", "something error!");
                    for(int i = 0; i < composingLengths.size(); i++) {
                      DebugLog.logDebug("Composing", String.format("array %d", composingLengths.get(i)));
                    }
                  }
                }
                if(0 != composingIndex) {
                  DebugLog.logDebug("Composing", String.format("index %d", composingIndex));
                }
              }
              composingLengths.clear();
              composingIndex = 0;
            }
            break;
          case 2:
            SelectionInfo info = (SelectionInfo) msg.obj;
            if (DebugLog.isEnabled()) {
              DebugLog.logDebug("Composing",
                  "mHandler info.mNewSelStart = " + info.selStart + ", info.mNewSelEnd = " + info.selEnd);
            }
            if (session == null || editor == null || session.getInputConnection() == null) {
              return;
            }
            // Replays only while the stored selection still starts where the message's selection
            // did, i.e. the cursor has not moved since posting. It sends one arrow key per
            // selected character: selStart 4 and selEnd 7 give three calls.
            if (ComposingController.this.selectionInfo.selStart == info.selStart) {
              editor.performEditAction(-1034);
              for (int j = 0; j < (info.selEnd - info.selStart); j++) {
                editor.sendArrowKey(2);
              }
            }
            break;
          case 3:
            // Runs only for a non-empty SpannableStringBuilder; each ForegroundColorSpan's range
            // is read just before its text is deleted, last span first.
            if (!TextUtils.isEmpty(ComposingController.this.composingSequence)
                && (ComposingController.this.composingSequence instanceof SpannableStringBuilder)) {
              ForegroundColorSpan[] spans =
                  ((SpannableStringBuilder) ComposingController.this.composingSequence).getSpans(0,
                      ComposingController.this.composingSequence.length(), ForegroundColorSpan.class);
              if (spans != null && spans.length > 0) {
                for (int i = spans.length - 1; i >= 0; i--) {
                  ((SpannableStringBuilder) ComposingController.this.composingSequence).delete(
                      ((SpannableStringBuilder) ComposingController.this.composingSequence).getSpanStart(spans[i]),
                      ((SpannableStringBuilder) ComposingController.this.composingSequence).getSpanEnd(spans[i]));
                }
                // If nothing remains, clearComposing(true) empties the editor's composing text.
                // Otherwise the remainder is reported, set as composing, and finished, so it stays
                // in the editor as ordinary text before the fields are reset.
                if (ComposingController.this.composingSequence.length() == 0) {
                  ComposingController.this.clearComposing(true);
                } else {
                  if (ComposingController.this.stateController != null) {
                    ComposingController.this.stateController.onComposingChanged(
                        ComposingController.this.composingSequence.toString(),
                        ComposingController.this.composingSequence.length());
                  }
                  if (ComposingController.this.session != null) {
                    InputConnection connection = session.getInputConnection();
                    if (connection != null) {
                      ComposingController.this.setComposingText(connection,
                          ComposingController.this.composingSequence.toString());
                      connection.finishComposingText();
                    }
                    ComposingController.this.composingString = "";
                    ComposingController.this.committed = false;
                    ComposingController.this.composingSequence = null;
                  }
                }
              }
            }
            break;
          case 4:
            // Commits in two-character pieces through commitText, so useSpan applies to each
            // piece. For "abcde", n is 2, giving "ab" and "cd", and the odd remainder commits "e";
            // empty text commits nothing.
            CommitMessage commit = (CommitMessage) msg.obj;
            InputConnection ic = session.getInputConnection();
            int length = commit.text.length();
            final int sub_length = 2;
            int m = 0;
            int n = length / sub_length;
            while(m < n) {
              int b = m * sub_length;
              int e = (m + 1) * sub_length;
              commitText(ic, commit.text.substring(b, e));
              m++;
            }
            if((length % sub_length) != 0) {
              int b = length - 1;
              int e = length;
              commitText(ic, commit.text.substring(b, e));
            }

            break;
        }

      }
    };
  }

  /**
   * Payload for message 4; only text is read.
   */
  static final class CommitMessage {
    String text;

    private CommitMessage() {}
  }

  /**
   * Type 2 resets the state controller before reporting, and type 6 skips onEvent. It returns true
   * only when a listener is set, and callers store that in isSendEvent so the fallback event 1 is
   * not sent twice.
   */
  boolean dispatchEvent(int type, int length) {
    if (type == 2) {
      stateController.reset();
    }
    boolean result = false;
    if(type != 6) {
      stateController.onEvent(type, length);
    }
    if (candidateListener != null) {
      candidateListener.handleInputEvent(type);
      result = true;
    }
    return result;
  }

  /**
   * Snapshot of the six arguments of the last onUpdateSelection call; isSet turns true on the
   * first set.
   */
  public final class SelectionInfo {
    public int start, end;

    public int selStart, selEnd;
    public int candStart, candEnd;

    public boolean isSet;

    SelectionInfo() {}

    public void set(int start, int end, int selStart, int selEnd, int candStart, int candEnd) {
      this.start = start;
      this.end = end;

      this.selStart = selStart;
      this.selEnd = selEnd;

      this.candStart = candStart;
      this.candEnd = candEnd;

      this.isSet = true;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
      // Mixes all six positions but not isSet, matching the fields that equals compares.
      final int prime = 31;
      int result = 1;
      result = prime * result + candEnd;
      result = prime * result + candStart;
      result = prime * result + selEnd;
      result = prime * result + selStart;
      result = prime * result + end;
      result = prime * result + start;
      return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj == null) return false;
      if (getClass() != obj.getClass()) return false;
      SelectionInfo other = (SelectionInfo) obj;
      if (other.start != start
          || other.end != end
          || other.selStart != selStart
          || other.selEnd != selEnd
          || other.candStart != candStart
          || other.candEnd != candEnd) return false;
      return true;
    }

  }

  /**
   * Returns 0 for a null or empty list; otherwise the total of all recorded lengths.
   */
  private int getArraySum() {
    if(composingLengths == null || composingLengths.isEmpty()) {
      return 0;
    }
    int sum = 0;
    for(int i = 0; i < composingLengths.size(); i++) {
      sum += composingLengths.get(i);
    }

    return sum;
  }

  /**
   * Tries the cached cursor start, then the length of the cached text before the cursor, and only
   * when both are negative queries the editor's extracted text. Returns -1 if every source fails.
   */
  public int getCursorPosition(InputConnection ic) {
    int result = -1;
    int position = result;
    position = cursorData.getCursorStart();
    if(position < 0) {
      String str = cursorData.getTextBeforeCursor(-1);
      if(str != null) {
        position = str.length();
      }
    }

    if(position < 0) {
      if(ic != null) {
        if (DebugLog.isEnabled()) {
          DebugLog.logDebug("Composing",  "getCursorPos begin " + System.currentTimeMillis());
        }
        ExtractedText exactText = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if(null != exactText && null != exactText.text) {
          // A negative selectionStart falls back to selectionEnd; a positive startOffset turns the
          // offset into an absolute position, e.g. selection 3 with offset 100 gives 103.
          result = exactText.selectionStart;
          if (result < 0) {
            result = exactText.selectionEnd;
          }
          if(exactText.startOffset > 0) {
            result += exactText.startOffset;
          }
        }
      }

      if(result != position) {
        if (DebugLog.isEnabled()) {
          DebugLog.logDebug("Composing", "CursorTest pos: " + result + "&pos2:" + position);
        }
      }

      if(position < 0) {
        position = result;
      }
    }

    return position;
  }

  /*
   * (non-Javadoc)
   * @see com.iflytek.inputmethod.smartengine.ComposingHost#getCursorData()
   */
  @Override
  public CursorData getCursorData() {
    return cursorData;
  }

  final public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart,
      int newSelEnd, int candidatesStart, int candidatesEnd) {
    if (session == null) {
      return;
    }

    if (DebugLog.isEnabled()) {
      DebugLog.logDebug("Composing", String.format("%d-%d-%d-%d-%d-%d",
          oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd));
    }

    // Cached cursor data older than 100 ms is dropped, newer data takes the new selection
    CursorDataManager cursor = this.cursorData;
    // The cache is touched only when both text sides are cached.
    if (cursor.textBeforeCursor != null && cursor.textAfterCursor != null) {
      if (System.currentTimeMillis() - cursor.lastChangeTime >= 100L) {
        if (DebugLog.isEnabled()) {
          DebugLog.logDebug("CursorDataManager", "updateSelection clearData");
        }
        cursor.clearData();
      } else {
        cursor.selectionStart = newSelStart;
        cursor.selectionEnd = newSelEnd;
      }
    }

    boolean isSendEvent = false;
    if (null == selectionInfo) {
      selectionInfo = new SelectionInfo();
    }

    // First update: record the base and snapshot, then consume chunks. With lengths [2,3,4], index
    // 9, base 10 and newSelStart 15, sum is 5; running totals 2 then 5 match at i=1, so the first
    // two entries go and the index becomes 4. A total above sum stops with no change. This branch
    // sends neither message 1 nor event 1.
    if (-1 == baseSelection) {
      baseSelection = oldSelEnd;
      selectionInfo.set(oldSelStart,
          oldSelEnd,
          newSelStart,
          newSelEnd,
          candidatesStart,
          candidatesEnd);

      if (0 < composingIndex && (null != composingLengths) && !composingLengths.isEmpty()) {
        int sum = newSelStart - baseSelection;
        int buf = 0;
        for (int i = 0; i < composingLengths.size(); ++i) {
          buf += composingLengths.get(i);
          if (buf == sum) {

            // Removing indices i down to 0 drops the first i+1 entries; going downward keeps each
            // index valid as the list shrinks.
            for (int j = i; j >= 0; --j) {
              composingLengths.remove(j);
            }

            composingIndex -= buf;
            break;
          } else if (buf > sum) {
            break;
          }
        }
      } else {
        composingIndex = 0;
        if (null != composingLengths) {
          composingLengths.clear();
        }
      }

      // A collapsed cursor that moved to 0 from a non-zero end reports event 6, which reaches only
      // the listener.
      if ((newSelStart == newSelEnd) && (newSelEnd == 0) && (0 < oldSelEnd)) {
        dispatchEvent(6, newSelEnd);
      }

    } else {
      // The previous update had a candidate (composing) range.
      if (0 < selectionInfo.candEnd - selectionInfo.candStart) {
        // The candidate range has now vanished, so the composing text was committed or dropped.
        if (0 == candidatesEnd - candidatesStart) {
          if (null != composingString && 0 != composingString.length()) {
            if (DebugLog.isEnabled()) {
              DebugLog.logDebug("Composing", "may has new composing");
            }

          }

          // A collapsed cursor past the previous start is matched against chunk lengths, first by
          // the head entry alone, then by running totals.
          if ((newSelStart == newSelEnd) && (newSelStart > selectionInfo.selStart)) {

            int sum = newSelStart - selectionInfo.selStart;
            if (null != composingLengths
                && !composingLengths.isEmpty()
                && composingLengths.get(0) == sum) {

              // Consumes the head entry; emptiness of the list and zeroness of the index should
              // then agree, and a mismatch is only logged.
              composingIndex -= sum;
              composingLengths.remove(0);
              if ((composingLengths.isEmpty() && (0 != composingIndex))
                  || (!composingLengths.isEmpty() && 0 == composingIndex)) {
                if (DebugLog.isEnabled()) {
                  DebugLog.logDebug("Composing", "something error whit commit");
                }
              }

            } else if ((composingIndex >= newSelStart - oldSelStart)
                && (null != composingLengths)) {
              int buf = 0;
              for (int i = 0; i < composingLengths.size(); ++i) {
                buf += composingLengths.get(i);
                if (buf == sum) {
                  for (int j = i; j >= 0; --j) {
                    composingLengths.remove(j);
                  }
                  composingIndex -= buf;
                  break;
                } else if (buf > sum) {
                  break;
                }
              }
            } else {
              if (DebugLog.isEnabled()) {
                DebugLog.logDebug("Composing", "something error whit commit");
              }
            }

          }

        } else {
          // With a candidate range still present and input active, the update counts as already
          // reported, so no event 1 follows.
          if (session.isInputActive()) {
            isSendEvent = true;
          } else {
            // A cursor at the end of the candidate range needs no action.
            if (newSelStart == candidatesEnd) {

            } else if ((newSelStart < candidatesStart) || newSelEnd > candidatesEnd) {

              // The cursor left the candidate range: unless locked, pending composing text is
              // committed and event 3 is sent.
              if (selectionLocked) {
                return;
              }

              if (null != composingString && 0 != composingString.length()) {
                commitPending();
              }

              isSendEvent = dispatchEvent(3, newSelEnd);

            } else {

              // The cursor moved inside the candidate range; commit and event 3 happen only if
              // composing text exists.
              if (selectionLocked) {
                return;
              }

              if (null != composingString && 0 != composingString.length()) {
                commitPending();
                isSendEvent = dispatchEvent(3, newSelEnd);
              } else {
                if (DebugLog.isEnabled()) {
                  DebugLog.logDebug("Composing", "something error");
                }

              }
            }
          }
        }
      } else {
        // No previous candidate range, and the previous selection was not collapsed.
        if (0 != oldSelEnd - oldSelStart) {

          if ((newSelEnd == newSelStart) && (0 >= candidatesEnd - candidatesStart)) {
            // The advance is measured from oldSelStart; a head or running-total match consumes
            // chunks, and no match sends event 2, which resets the state controller.
            if (0 < newSelStart - oldSelStart) {
              int sum = newSelStart - oldSelStart;
              if ((null != composingLengths)
                  && !composingLengths.isEmpty()
                  && (composingLengths.get(0) == sum)) {

                if (0 < composingIndex) {
                  composingIndex -= sum;
                }
                composingLengths.remove(0);
                if ((composingLengths.isEmpty() && 0 != composingIndex)
                    || (!composingLengths.isEmpty() && 0 == composingIndex)) {
                  if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("Composing", "something error whit commit");
                  }
                }

              } else if ((composingIndex >= newSelStart - oldSelStart)
                  && (null != composingLengths)) {
                int buf = 0;
                for (int i = 0; i < composingLengths.size(); ++i) {
                  buf += composingLengths.get(i);
                  if (buf == sum) {
                    for (int j = i; j >= 0; --j) {
                      composingLengths.remove(j);
                    }
                    composingIndex -= buf;
                    break;
                  } else if (buf > sum) {
                    break;
                  }
                }
              } else {
                isSendEvent = dispatchEvent(2, newSelEnd);
              }

            } else {
              if ((null != composingLengths) && !composingLengths.isEmpty()) {

                boolean flag = true;
                // Here the offset is measured from oldSelEnd; flag stays true when no running
                // total equals it, and event 2 follows.
                int sum = newSelStart - oldSelEnd;
                int buf = 0;
                for (int i = 0; i < composingLengths.size(); ++i) {

                  buf += composingLengths.get(i);

                  if (buf == sum) {

                    for (int j = i; j >= 0; --j) {
                      composingLengths.remove(j);
                    }

                    flag = false;
                    composingIndex -= buf;

                    break;
                  } else if (buf > sum) {

                    break;
                  }
                }

                if (flag) {
                  isSendEvent = dispatchEvent(2, newSelEnd);
                }
              } else {
                isSendEvent = dispatchEvent(2, newSelEnd);
              }
            }
          }
        } else {
          // Previous selection collapsed and a candidate range now exists: a collapsed cursor
          // outside that range commits pending text and sends event 3.
          if (0 < candidatesEnd - candidatesStart) {
            if ((newSelStart == newSelEnd)
                && ((newSelStart < candidatesStart) || newSelStart > candidatesEnd)) {

              if (null != composingString && 0 != composingString.length()) {
                commitPending();
              }
              isSendEvent = dispatchEvent(3, newSelEnd);
            }
          } else {
            // No candidate range either, and the new selection is collapsed; chunk matching
            // follows as above, measured from oldSelEnd.
            if (0 >= newSelEnd - newSelStart) {
              if (0 < newSelStart - oldSelEnd) {
                int sum = newSelStart - oldSelEnd;
                if ((null != composingLengths)
                    && !composingLengths.isEmpty()
                    && (composingLengths.get(0) == sum)) {

                  if (0 < composingIndex) {
                    composingIndex -= sum;
                  }
                  composingLengths.remove(0);
                  if ((composingLengths.isEmpty() && 0 != composingIndex)
                      || (!composingLengths.isEmpty() && 0 == composingIndex)) {
                    if (DebugLog.isEnabled()) {
                      DebugLog.logDebug("Composing", "something error whit commit");
                    }
                  } else if (composingLengths.isEmpty() && 0 == composingIndex) {

                  }

                } else if ((composingIndex >= newSelStart - oldSelEnd) && (null != composingLengths)) {
                  int buf = 0;
                  for (int i = 0; i < composingLengths.size(); ++i) {
                    buf += composingLengths.get(i);

                    if (buf == sum) {

                      for (int j = i; j >= 0; --j) {
                        composingLengths.remove(j);

                      }
                      composingIndex -= buf;

                      break;
                    } else if (buf > sum) {

                      break;
                    }
                  }
                } else {
                  isSendEvent = dispatchEvent(2, newSelEnd);
                }
              } else {

                // The cursor did not advance; only an exact running-total match avoids event 2.
                if ((null != composingLengths) && !composingLengths.isEmpty()) {

                  boolean flag = true;
                  int sum = newSelStart - oldSelEnd;
                  int buf = 0;
                  for (int i = 0; i < composingLengths.size(); ++i) {

                    buf += composingLengths.get(i);

                    if (buf == sum) {

                      for (int j = i; j >= 0; --j) {
                        composingLengths.remove(j);

                      }

                      flag = false;
                      composingIndex -= buf;
                      break;
                    } else if (buf > sum) {

                      break;
                    }
                  }

                  if (flag) {
                    isSendEvent = dispatchEvent(2, newSelEnd);
                  }
                } else {
                  isSendEvent = dispatchEvent(2, newSelEnd);
                }

              }
            }
          }

        }
      }
      // Stored for the next comparison, including the case where this update consumed no chunks.
      selectionInfo.set(oldSelStart,
          oldSelEnd,
          newSelStart,
          newSelEnd,
          candidatesStart,
          candidatesEnd);
      if (null != handler) {
        // Restarts the 5000 ms timer, so chunk tracking is cleared only after five seconds without
        // a selection update.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 5000);
      }

      if (!isSendEvent) {
        // Fallback event 1 when no branch reported this update.
        dispatchEvent(1, newSelEnd);
      }

    }
  }

  /**
   * Reports backward deletions to the state controller. In input mode 100663296 with the
   * punctuation setting on, deleting one character (backward or forward) that leaves a lone U+3002
   * ideographic full stop next to the cursor with nothing after it calls updateSmartState(-1).
   * inputMode is always reset to 0.
   */
  public void onKeyDelete(int beforeLength, int afterLength) {

    if (beforeLength > 0 && 0 == afterLength) {
      if (stateController != null) {
        stateController.onDelete(beforeLength);
      }
      if (beforeLength == 1 && inputMode == 100663296) {
        if (candidateListener != null && RunConfig.getPunctAfterSpeechMode() > 0 && session != null && session.getInputConnection() != null) {
          String before = session.getTextBeforeCursor(1);
          String after = session.getTextAfterCursor(1);
          if (!TextUtils.isEmpty(before) && (before.charAt(0) == '\u3002') && TextUtils.isEmpty(after)) {
            candidateListener.updateSmartState(-1);
          }
        }
      }
    } else if (afterLength == 1 && inputMode == 100663296) {
      if (candidateListener != null && RunConfig.getPunctAfterSpeechMode() > 0 && session != null && session.getInputConnection() != null) {
        String after = session.getTextAfterCursor(2);
        if (!TextUtils.isEmpty(after) && after.length() == 1 && after.charAt(0) == '\u3002') {
          candidateListener.updateSmartState(-1);
        }
      }
    }
    inputMode = 0;
  }

  /**
   * Does nothing without a session or composing text; the state controller is told of the commit
   * even if no InputConnection exists.
   */
  public void commitPending() {
    if (session == null || TextUtils.isEmpty(composingString)) return;

    InputConnection ic = session.getInputConnection();
    if (ic != null) {
      if (useSpan && composingString != null && composingString.length() > 0) {
        commitText(ic, composingString);
      } else {
        // Keep composing info
        if (!handler.hasMessages(3)) {
          // While message 3 is queued, the composing region is left for that handler, which sets
          // and finishes it itself.
          ic.finishComposingText();
        }
        // For input modes 100663296 and 117440512, the composing length is added to both counters
        // stored in RunConfig under these keys.
        if (!TextUtils.isEmpty(composingString)
            && (inputMode == 100663296
            || inputMode == 117440512)) {
          int commitWordCount = composingString.length();
          if (!TextUtils.isEmpty(composingString)) {
            long oldCount = RunConfig.getLong("speech_commit_word_count_once_show_keyboard");
            RunConfig.putLong("speech_commit_word_count_once_show_keyboard", oldCount + commitWordCount);
            long oldWeekCount = RunConfig.getLong("speech_commit_word_count_one_week");
            RunConfig.putLong("speech_commit_word_count_one_week", oldWeekCount + commitWordCount);
            if (DebugLog.isEnabled()) {
              DebugLog.logDebug("Composing", "speech commitWordCountOnceShowKeyBoard = " + oldCount
                  + ", commitWordCount = " + oldWeekCount + ", commitStr = " + composingString + ", length = " + commitWordCount);
            }
          }
        }
      }

    }
    stateController.onCommit(composingString);
    committed = false;
    // The strings are kept while message 3 is queued, because that handler still reads
    // composingSequence.
    if (!handler.hasMessages(3)) {
      composingSequence = null;
      composingString = "";
    }
  }

  /**
   * With clearText true, the composing text is replaced by "" before finishing, so it is removed
   * from the editor rather than kept. composingString is always reset, while composingSequence is
   * left as it is.
   */
  @Override
  public void clearComposing(boolean clearText) {
    if (session != null && !TextUtils.isEmpty(composingString)) {
      InputConnection ic = session.getInputConnection();
      if (ic != null) {
        if (clearText) {
          setComposingText(ic, "");
        }
        ic.finishComposingText();
      }
    }
    composingString = "";
  }

  /*
   * (non-Javadoc)
   * @see com.iflytek.inputmethod.smartengine.ComposingHost#hasComposing()
   */
  @Override
  public boolean hasComposing() {
    return !TextUtils.isEmpty(composingString);
  }
}
