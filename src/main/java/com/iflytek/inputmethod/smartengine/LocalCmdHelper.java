/*
 * Carries out a local voice edit command that LocalCmdMatcher has packed into a Bundle:
 * handleCommand reads the matched pattern and its groups, clears any streaming composition, and
 * decides which punctuation mark to commit. For the symbol commands it reads the whole text before
 * and after the cursor through the host's InputConnection. analyzeContext then classifies the
 * cursor position against sentence ends, known symbols and nearby Chinese characters, and
 * chooseAnchor picks between left and right forms of paired marks by where each last appears. The
 * punctuation sets are built lazily on first use and shared by the sentence-end and boundary
 * checks.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * local cmd.
 */
public final class LocalCmdHelper {
  private final EditorContext host;
  private final TextCommitBuffer buffer;
  private final SymbolDictionary candidateSource;
  /**
   * Full-width sentence-ending marks plus the newline; built lazily by initPunctuation, so it is
   * null until isSentenceEnd or isBoundary first runs.
   */
  private Set punctuationSet;
  /**
   * ASCII-style marks that end a sentence only when a space follows them; built together with
   * punctuationSet.
   */
  private Set sentenceEndSet;

  public LocalCmdHelper(EditorContext recognizingContext, TextCommitBuffer textCommitBuffer, SymbolDictionary cand) {
    host = recognizingContext;
    buffer = textCommitBuffer;
    candidateSource = cand;
  }

  /**
   * Always returns false, so the caller sees no result; the work is done through side effects on
   * the editor. The pattern string under "lckey" must equal one of the case labels below character
   * for character, or nothing happens.
   */
  public final boolean handleCommand(Bundle commandBundle) {
    // Among the paths that reach the end of the symbol case, this stays true only where the symbol
    // was committed directly; every other such path clears it so symbolName is committed at the
    // end through SpeechUtils.transformInChunks.
    boolean skipCommit = true;
    String pattern = commandBundle.getString("lckey");
    ArrayList<String> command = commandBundle.getStringArrayList("lcvalue");
    if (pattern == null || command == null) {
      return false;
    }
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug("LocalCmdHelper", "hit cmd  " + pattern);
    }
    switch (pattern) {
      case "^(改成|改为)?(.{1,10})(。)?$":
      case "^(,|，)?(添加|加上)?(.{1,10})(。)?$":
        // Between one and three groups are accepted, e.g. ["添加", "X"] for the add pattern; the
        // last group is always taken as the symbol name.
        if (command.size() <= 0 || command.size() > 3) {
          break;
        }
        String symbolName = command.get(command.size() - 1);
        if (DebugLog.isEnabled()) {
          DebugLog.logDebug("LocalCmdHelper", " termainal symbolName" + symbolName);
        }
        boolean newline = false;
        for (String word : command) {
          // This is a substring test on the fixed words, so a group equal to either word or to
          // part of one marks the command as an add, which analyzeContext then uses to remap its
          // position codes.
          if ("加上".contains(word) || "添加".contains(word)) {
            newline = true;
            break;
          }
        }

        if (candidateSource == null || TextUtils.isEmpty(symbolName)) {
          break;
        }

        //reject composing
        resetComposition();

        // Null or empty text on both sides counts as an empty field; the anchor form of the symbol
        // is then committed as is, without context analysis.
        if (TextUtils.isEmpty(getTextBefore()) && TextUtils.isEmpty(getTextAfter())) {
          symbolName = chooseAnchor(symbolName, candidateSource.getSymbol(symbolName, true), true);
          skipCommit = false;
        } else {
          ResultPair<Integer, String> context = analyzeContext(symbolName, getTextBefore(), getTextAfter(), newline);

          String symbol = context.second;
          boolean anchored;
          boolean inline;

          // Position codes from analyzeContext: anchored means the mark is applied at the cursor
          // through a segment, and inline means that segment spans two characters instead of one.
          // For code 0, a name that is a substring of "换行" or "空格" is not anchored.
          switch (context.first.intValue()) {
            case 0: // previous
              anchored = !"换行".contains(symbolName) && !"空格".contains(symbolName);
              inline = false;
              break;
            case 1: // after
              anchored = false;
              inline = true;
              break;
            case 2: // current
              anchored = false;
              inline = false;
              break;
            case 3: // before
              anchored = true;
              inline = true;
              break;
            default:
              anchored = false;
              inline = false;
              break;
          }

          if (anchored && symbol != null) {
            // The host's getInputType() value is used as the edit position; e.g. 10 gives a
            // segment 9..10, or, when inline, 8..10 after the decrement.
            int editPos = host.getInputType();
            RecognitionResult result = new RecognitionResult();
            result.content = getFullContext();
            if (inline) {
              editPos--;
            }
            result.addSegment(new RecognitionResult.Segment(editPos - 1, inline ? editPos + 1 : editPos, symbol, 2));
            // The segment ends at the cursor: the symbol replaces the mark(s) it covers.
            host.isSelectionAt(inline ? 2 : 1, 0);
            symbolName = symbol;
            skipCommit = false;
          } else if (!TextUtils.isEmpty(symbol) && host != null) {
            // fallback insert
            host.commitText(symbol);
          } else {
            // No usable symbol was found, so skipCommit is cleared and the spoken symbol name
            // itself is committed below.
            skipCommit = false;
          }
        }
        if (!skipCommit){
          host.commitText(SpeechUtils.transformInChunks(host, symbolName));
        }
        break;
      case "^(发送)(。)?$":
        resetComposition();
        host.sendEnterAction();
        break;
      default:
        break;
    }
    return false;
  }

  private void initPunctuation() {
    punctuationSet = new HashSet(6);
    punctuationSet.add("。");
    punctuationSet.add("？");
    punctuationSet.add("！");
    punctuationSet.add("；");
    punctuationSet.add("……");
    punctuationSet.add("\n");

    sentenceEndSet = new HashSet(5);
    sentenceEndSet.add(".");
    sentenceEndSet.add("?");
    sentenceEndSet.add("!");
    sentenceEndSet.add(";");
    sentenceEndSet.add("…");
  }

  /**
   * Example: "。" ends a sentence whatever follows it; "." does so only when nextChar is " ", so
   * "." before "a" or with a null nextChar does not.
   */
  private boolean isSentenceEnd(String terminalString, String nextChar) {
    if (punctuationSet == null) {
      initPunctuation();
    }
    if (!punctuationSet.contains(terminalString)
        && (!sentenceEndSet.contains(terminalString) || !" ".equals(nextChar))) {
      return false;
    }
    return true;
  }

  /**
   * Also treats the end of the text as a boundary: an empty nextChar counts even when character is
   * not a sentence end.
   */
  private boolean isBoundary(String character, String nextChar) {
    if (punctuationSet == null) {
      initPunctuation();
    }
    return isSentenceEnd(character, nextChar) || "".equals(nextChar);
  }

  /**
   * Looks up the "左"- and "右"-prefixed forms of the name; when either exists, the result depends
   * on which one appears last in the full field text. If the left form last appears at index 2 and
   * the right form is absent (-1), the right form is returned to close the pair; if neither
   * appears (-1 >= -1), the left form is returned. Without paired forms, oldWord comes back
   * unchanged.
   */
  private String chooseAnchor(String symbolName, String oldWord, boolean newline) {
    String leftAn = candidateSource.getSymbol("左" + symbolName, newline);
    String rightAn = candidateSource.getSymbol("右" + symbolName, newline);

    if (!TextUtils.isEmpty(leftAn) || !TextUtils.isEmpty(rightAn)) {
      int leftIndex = getFullContext().lastIndexOf(leftAn);
      int rightIndex = getFullContext().lastIndexOf(rightAn);
      oldWord = rightIndex >= leftIndex ? leftAn : rightAn;
    }

    return oldWord;
  }

  /**
   * Returns a code and a symbol. The code is 0 after a sentence end or a single symbol, 3 after
   * two symbols, 1 when a Chinese character lies in the same sentence before or after the cursor,
   * and 2 otherwise; newline remaps these codes as shown below. A null second means nothing should
   * be inserted.
   */
  private ResultPair<Integer, String> analyzeContext(String symbolName, String beforeCursor, String afterCursor, boolean newline) {
    ResultPair<Integer, String> context = new ResultPair<>();
    char[] after = beforeCursor == null ? new char[0] : beforeCursor.toCharArray();
    if (after.length > 0) {
      String terminal = String.valueOf(after[after.length - 1]);
      // With nextChar null, only the full-width set can match here, and because terminal is a
      // single character the two-character ellipsis entry never does.
      if (isSentenceEnd(terminal, null)) {
        context.first = 0;
        boolean mergeRight = !sentenceEndSet.contains(terminal);
        String symbol = chooseAnchor(symbolName, candidateSource.getSymbol(symbolName, mergeRight), mergeRight);
        if (newline) {
          context.first = mergeRight ? 1 : 2;
        }
        // If the chosen symbol equals the mark already before the cursor, second is left null so
        // the same mark is not added twice.
        context.second = (terminal != null
            && terminal.equals(symbol)) ? null : symbol;
        return context;
      } else if (candidateSource != null
          && candidateSource.containsSymbol(String.valueOf(after[after.length - 1]))) {
        context.first = 0;
        if (after.length >= 2) {
          if (candidateSource.containsSymbol(String.valueOf(after[after.length - 2]))) {
            context.first = 3;
          }
        }
        // When the symbol for the name is already the last character, second stays null and
        // nothing is inserted; otherwise, with newline set, code 3 becomes 1 and code 0 becomes 2.
        if (!String.valueOf(after[after.length - 1]).equals(candidateSource.getSymbol(symbolName, true))) {
          String symbol = chooseAnchor(symbolName, candidateSource.getSymbol(symbolName, true), true);
          if (newline) {
            context.first = (context.first.intValue() != 3) ? 2 : 1;
          }
          context.second = symbol;
        }
        return context;
      }
      // Scans backwards until a Chinese character is found or a sentence boundary is crossed. For
      // "你好。ab", assuming neither letter is a known symbol, it checks "b", "a" and "。", then stops
      // at the boundary between "。" and "a", so "好" is never reached.
      int pos = after.length - 1;
      while (pos >= 0) {
        char readed = after[pos];
        if (isChineseChar(readed)) {
          context.first = 1;
          context.second = chooseAnchor(symbolName, (candidateSource != null
              ) ? candidateSource.getSymbol(symbolName, true) : null, true);
          return context;
        }
        if (pos <= (after.length - 2)) {
          String prev = String.valueOf(after[pos]);
          String next = String.valueOf(after[pos + 1]);
          if (isBoundary(prev, next)) {
            break;
          }
        }
        --pos;
      }
    }
    // The text after the cursor is scanned forwards in the same way, stopping at the first
    // sentence boundary.
    after = afterCursor == null ? new char[0] : afterCursor.toCharArray();
    if (after.length > 0) {
      int pos = 0;
      while (pos < after.length) {
        char readed = after[pos];
        if (isChineseChar(readed)) {
          context.first = 1;
          context.second = chooseAnchor(symbolName, (candidateSource != null) ? candidateSource.getSymbol(symbolName, true) : null, true);
          return context;
        }
        if (pos <= (after.length - 2)) {
          String prev = String.valueOf(after[pos]);
          String next = String.valueOf(after[pos + 1]);
          if (isBoundary(prev, next)) {
            break;
          }
        }
        ++pos;
      }
    }
    // Fallback when no Chinese text is near the cursor: the symbol is looked up with false as the
    // second argument.
    context.first = 2;
    context.second = chooseAnchor(symbolName, candidateSource != null ? candidateSource.getSymbol(symbolName, false) : null, false);
    return context;
  }

  /**
   * Covers the basic CJK Unified Ideographs range U+4E00..U+9FA5; characters from other ranges and
   * extensions are not counted.
   */
  private static boolean isChineseChar(char c) {
    return c >= 0x4E00 && c <= 0x9FA5;
  }

  private String getFullContext() {
    return getTextBefore() + getTextAfter();
  }

  private String getTextBefore() {
    InputConnection ic = host.getInputConnection();
    if (ic == null) {
      return "";
    }
    // Asks for at most 1073741823 characters with flags 0. Returns "" when there is no connection
    // but null when the connection returns null; analyzeContext and the emptiness check in
    // handleCommand treat both alike.
    CharSequence capitalize = ic.getTextBeforeCursor(1073741823, 0);
    return capitalize == null ? null : (TextUtils.isEmpty(capitalize.toString()) ? "" : capitalize.toString());
  }

  private String getTextAfter() {
    InputConnection ic = host.getInputConnection();
    if (ic == null) {
      return "";
    }
    CharSequence afterCursor = ic.getTextAfterCursor(1073741823, 0);
    return afterCursor == null ? null : (TextUtils.isEmpty(afterCursor.toString()) ? "" : afterCursor.toString());
  }

  /**
   * Clears the streaming buffer and the host state only while the buffer is enabled; the host is
   * refreshed in every case.
   */
  private void resetComposition() {
    if (buffer.enabled) {
      buffer.reset();
      host.resetState();
    }
    host.getInputType();
    host.refresh();
  }

  /**
   * Mutable pair with package-visible fields that start out null; analyzeContext sets first on
   * every return, so handleCommand can unbox it.
   */
  final static class ResultPair<F, S> {
    F first;
    S second;

    public ResultPair() {
    }

  }
}
