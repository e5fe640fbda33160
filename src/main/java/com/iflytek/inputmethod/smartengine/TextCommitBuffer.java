/*
 * Reveals streaming speech text one character at a time: committed holds settled text, pending
 * holds the tentative tail, and cursor counts how many characters of their concatenation are
 * shown. commitNextChar replaces the host's text with the first cursor characters and advances
 * cursor, and CommitHandler repeats this every commitDelay milliseconds until the whole text is
 * shown. flushPending moves pending into committed, and reset clears both together with cursor.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/*
 * 流式语音文本提交缓冲区
 */
public final class TextCommitBuffer {
  
  private EditorContext host;
  
  public int cursor;
  private StringBuilder combined = new StringBuilder();
  public StringBuilder committed = new StringBuilder();
  public String pending;
  public long commitDelay;
  public CommitHandler timer;
  public boolean enabled = true;
  private String lastCommitted = "";
  public int commitCount = 0;
  
  public TextCommitBuffer(EditorContext host) {
    this.host = host;
  }
  
  public final void flushPending() {
    if (!TextUtils.isEmpty(pending)) {
      committed.append(pending);
      pending = null;
    }
  }
  
  public final void cancelTimer() {
    if (timer != null) {
      timer.removeMessages(CommitHandler.TOOGLE);
    }
  }
  
  public final void reset() { 
    cursor = 0;
    committed.delete(0, committed.length());
    pending = null;
  }
  
  // 把已提交文本和待定文本的前 cursor 个字符送到输入框，然后前移一个字符
  public final void commitNextChar() {
    combined.delete(0, combined.length());
    // With committed "ab" and pending "cde": cursor 1 gives "a", 3 gives "abc", and 5 or more
    // gives "abcde". Cursor 0 gives nothing, so replaceText is not called, but cursor still
    // advances.
    if (cursor > committed.length()) {
      combined.append(committed);
      if (!TextUtils.isEmpty(pending)) {
        if (cursor > committed.length() + pending.length()) {
          combined.append(pending);
        } else {
          combined.append(pending.substring(0, cursor - committed.length()));
        }
      }
    } else {
      combined.append(committed.substring(0, cursor));
    }
    if (combined.length() > 0 && host != null) {
      lastCommitted = combined.toString();
      host.replaceText(100663296,
          combined.toString());
    }
    cursor++;
  }
  
  public final class CommitHandler extends Handler {
    
    public static final int TOOGLE = 1;
    
    private WeakReference<TextCommitBuffer> ownerRef;
    
    public CommitHandler(TextCommitBuffer owner) {
      this.ownerRef = new WeakReference<TextCommitBuffer>(owner);
    }
    
    @Override
    public final void dispatchMessage(Message msg) {
      TextCommitBuffer owner = this.ownerRef.get();
      if (owner != null) {
        switch (msg.what) {
          case CommitHandler.TOOGLE:
            owner.commitNextChar();
            int real = owner.committed.length();
            if (!TextUtils.isEmpty(owner.pending)) {
              real += owner.pending.length();
            }
            // Re-posts while cursor is at most the total length; with 5 characters, the message
            // that shows all five moves cursor to 6 and ends the chain. The delay comes from the
            // enclosing buffer's commitDelay.
            if (real - owner.cursor >= 0) {
              sendEmptyMessageDelayed(TOOGLE, commitDelay);
            }
            break;
          default:
            break;
        }
      }
    }
  }
}
