/*
 * Runs a speech-input session for the keyboard on top of SpeechKeyHandler. startSpeech refuses
 * without record permission, during a call or when the microphone is busy; otherwise it resets the
 * commit buffer and editor state and starts recognition. Each recognized chunk goes through
 * onTextResult, which classifies the cursor's surroundings once per round, trims or rewrites
 * punctuation by setting, then either feeds the TextCommitBuffer for timed char-by-char commits or
 * commits straight to the editor. applySpan shows highlighted corrections, shouldUseAitalk tries
 * local edit commands on buffered text, and a phone-state receiver cancels speech on calls.
 */
package com.iflytek.inputmethod.smartengine;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.permission.PermissionActivity;
import com.iflytek.inputmethod.wear.xiaomi.R;
import com.iflytek.statssdk.Logger;

import java.util.HashMap;
import java.util.Map;

public final class SpeechInputController extends SpeechKeyHandler
{
  private EditorContext imeService;
  
  private final SpeechCallback audioController;
  
  /**
   * isChatApp is recomputed in every onStartInputView from chatAppPackages; wasChatApp is reset
   * there, and both are read only by the punctuation rules.
   */
  private boolean wasChatApp;
  private boolean isChatApp;
  
  private int callState;
  private CallStateCallback callStateListener;
  private boolean phoneStateReceiverRegistered;
  /**
   * Set when onSessionEnd arrives and cleared by startSpeech; while set, stopSpeech does not send
   * onCancel after the onSpeechEnd that onSessionEnd already sent.
   */
  private boolean resultPending;
  /**
   * contextChecked limits the surroundings check to the first result of a round and a forced-final
   * result clears it; contextState holds the class: 0 other, 1 text only after the cursor, 2 text
   * on both sides, 3 text only before.
   */
  private boolean contextChecked;
  private int contextState = 0;
  /**
   * insertingText is true only around the separator commit in onTextResult.
   */
  private boolean insertingText;
  private String lastInserted;
  
  private final SymbolDictionary speechConfig;
  private final LocalCmdMatcher commandConfig;
  
  private LocalCmdHelper commandHandler;
  
  private final EmptyEngineHolder wordCollector = new EmptyEngineHolder();
  
  /**
   * Color of the spans applySpan puts on inserted, replaced or highlighted words.
   */
  private static final int highlightColor = Color.rgb(71, 154, 248);
  private static final String[] chatAppPackages = new String[] {
    "com.tencent.mm", "com.tencent.mobileqq", "com.tencent.mobileqqi",
    "com.tencent.qqlite", "com.tencent.tim"
  };

  public SpeechInputController(EditorContext editorContext, InputViewManager inputViewManager, EditCommandHandler commandHandler)
  {
    super(editorContext, commandHandler);

    imeService = editorContext;
    // Symbols load in the background; the command matcher is built on this same dictionary and is
    // handed to the engine callback, which is assigned to the inherited speechParams field.
    speechConfig = new SymbolDictionary(context);
    speechConfig.loadSymbolsAsync();
    commandConfig = new LocalCmdMatcher(speechConfig);
    speechParams = new SpeechEngineCallbackImpl(inputHost, commandConfig);
    audioController = new SpeechCallbackProxy(inputViewManager);
    callStateListener = new CallStateCallback();
  }

  public final void onStartInputView(EditorInfo editorInfo)
  {
    if (editorInfo == null || TextUtils.isEmpty(editorInfo.packageName)) {
      isChatApp = false;
    } else {
      String packageName = editorInfo.packageName;
      isChatApp = false;
      // Whole-name match ignoring case, so a package that merely starts with a listed name does
      // not count.
      for (String app : chatAppPackages) {
        if (app.equalsIgnoreCase(packageName)) {
          isChatApp = true;
          break;
        }
      }
    }
    
    wasChatApp = false;
    SpeechEngineCallbackImpl callback;
    (callback = speechParams).inputType = editorInfo.inputType;
    callback.imeOptions = editorInfo.imeOptions;
    callback.packageName = editorInfo.packageName;
    
    // Registered once, and it stays registered until onFinishInput().
    if (!phoneStateReceiverRegistered) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.PHONE_STATE");
      context.registerReceiver(callStateListener, filter);
      phoneStateReceiverRegistered = true;
    }
  }

  public final void onFinishInput()
  {
    // stopSpeech runs first and may send onCancel, then onSpeechEnd follows; the receiver is
    // removed so the next onStartInputView registers it again.
    stopSpeech();
    if (audioController != null) {
      audioController.onSpeechEnd();
    }
    if (phoneStateReceiverRegistered && callStateListener != null) {
      context.unregisterReceiver(callStateListener);
      phoneStateReceiverRegistered = false;
    }
  }

  @Override
  public final boolean startSpeech()
  {
    // Returns true only when every check passes and super.startSpeech succeeds; each refusal shows
    // a toast, and the missing-permission case also opens PermissionActivity asking for
    // RECORD_AUDIO.
    boolean success = false;
    // 检查录音权限
    if (!PermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
      ToastUtils.showToastRes(context, R.string.notice_no_permission_record);
      
      String[] permissions = {Manifest.permission.RECORD_AUDIO};
      Bundle bundle = new Bundle();
      bundle.putStringArray("key_permissions", permissions);
      Intent intent = new Intent(context, PermissionActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
          | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtras(bundle);
      context.startActivity(intent);
    } else if (SpeechUtils.isCallActive(context)) {
      // 通话中
      ToastUtils.showToastRes(context, R.string.notice_in_call);
    } else if (!SpeechUtils.isMicAvailable()) {
      // 麦克风被占用
      ToastUtils.showToastRes(context, R.string.mic_occupied);
    } else {
      Map<String, String> map = new HashMap<String, String>();
      Logger.onEvent("oplog", "FT17102", map);
      textBuffer.enabled = true;
      // Removing message 4097 before resending keeps one copy queued, here with no delay, while
      // onError and onSessionEnd queue it after 1 s.
      handler.removeMessages(4097);
      handler.sendEmptyMessage(4097);
      resultPending = false;
      if (audioController != null) {
        audioController.onBegin();
      }
      textBuffer.cancelTimer();
      textBuffer.reset();
      if (imeService != null) {
        imeService.resetState();
      }
      contextState = 0;
      success = super.startSpeech();
    }
    
    return success;
  }

  @Override
  public final void stopSpeech()
  {
    if (audioController != null && !resultPending) {
      audioController.onCancel();
    }
    super.stopSpeech();
  }

  @Override
  public final void cancelSpeech()
  {
    if (textBuffer != null) {
      textBuffer.cancelTimer();
      textBuffer.reset();
    }
    if (imeService != null) {
      imeService.resetState();
    }
    super.cancelSpeech();
  }

  @Override
  public final void onTextResult(String src, boolean appendFinal, boolean forceFinal, boolean flushAfter)
  {
    if (!TextUtils.isEmpty(src)) {
      // Only one character on each side of the cursor feeds the context and punctuation decisions.
      String beforeCursor = imeService.getTextBeforeCursor(1);
      int punctuationSetting = SettingConfig.getInt("speech_punctuation_status_key", 0);
      boolean punctuationOn = (punctuationSetting != 0);
      boolean needAppendPunctuation = false;
      
      // 获取头部未成词标志，用于判断是否是一轮语音识别中的第一个
      if (!contextChecked) {
        String aftetCursor = imeService.getTextAfterCursor(1);
        // Example: cursor between 你 and 好 gives 2; cursor after 你好 with nothing or only a newline
        // after it gives 3 and asks for a leading separator, unless the char before is U+2005 or a
        // lone U+3000; nothing before but text after gives 1.
        if (aftetCursor != null && aftetCursor.length() > 0 && aftetCursor.charAt(0) != '\n'
            && beforeCursor != null && beforeCursor.length() > 0) {
          contextState = 2;
        } else if ((aftetCursor == null || aftetCursor.length() == 0 || (aftetCursor.length() == 1 && aftetCursor.charAt(0) == '\n'))
                   && beforeCursor != null && beforeCursor.length() > 0
                   && beforeCursor.charAt(0) != '\u2005' && !"\u3000".equals(beforeCursor)) {
          contextState = 3;
          needAppendPunctuation = true;
        } else if (TextUtils.isEmpty(beforeCursor) && !TextUtils.isEmpty(aftetCursor)) {
          contextState = 1;
        } else {
          contextState = 0;
        }
        contextChecked = true;
      }
      
      // 光标前没有字，但是语音识别结果的第一个字是标点，直接去掉此标点
      if (TextUtils.isEmpty(beforeCursor) && !TextUtils.isEmpty(src) && SpeechUtils.isPunctuation(src.substring(0, 1))) {
        // Example: nothing before the cursor and a result of ，好的 becomes 好的.
        src = src.substring(1, src.length());
      }
      
      if (forceFinal) {
        // 一轮语音交互结束, 去除末尾标点
        contextChecked = false;
        
        // On a final result, one trailing list-A char is dropped when the mode is other,
        // punctuation is on or the text goes between existing text; otherwise, unless text only
        // follows the cursor, chat apps with shouldAddPunct drop a trailing list-B char.
        if (ItemType.other == speechMode || punctuationOn
            || contextState == 2) {
          if (!TextUtils.isEmpty(src)) {
            String lastChar = src.substring(src.length() - 1);
            int tailChars = 1;
            int end = src.length();
            if (SpeechUtils.isInWordListA(lastChar)) { // 符号列表A
              end = end - tailChars;
            }
            if (end != -1) {
              src = src.substring(0, end);
            }
          }
        } else if (contextState != 1) {
          if ((isChatApp || wasChatApp) && RunConfig.shouldAddPunct()) { // 聊天软件去掉符号列表B（句号？！）  
            if (!TextUtils.isEmpty(src)) {
              String lastChar = src.substring(src.length() - 1);
              int tailChars = 1;
              int end = src.length();
              if (SpeechUtils.isInWordListB(lastChar)) { // 符号列表B
                end = end - tailChars;
              }
              if (end != -1) {
                src = src.substring(0, end);
              }
            }
          }
        }
      }
      
      // Setting 2 strips sentence punctuation and 3 turns it into spaces; any other value leaves
      // src as is.
      if (punctuationSetting == 2) {
        if (!TextUtils.isEmpty(src)) {
          src = SpeechUtils.replacePunctuation(src, "");
        }
      } else if (punctuationSetting == 3) {
        if (!TextUtils.isEmpty(src)) {
          src = SpeechUtils.replacePunctuation(src, " ");
        }
      }
      
      // 设置头部标点分隔符
      SpeechUtils.isPunctuation(beforeCursor);
      // With timed commits the separator is committed to the editor at once, ahead of src; without
      // them it is prefixed to src, and only for results over 4 chars. Both paths need context 3,
      // a setting other than 2, punctuation on or a chat app, and a non-punctuation char before
      // the cursor.
      if (textBuffer.enabled && needAppendPunctuation && punctuationSetting != 2) {
        if ((punctuationOn || isChatApp || wasChatApp) && !SpeechUtils.isPunctuation(beforeCursor)) {
          // Example: setting 1, a session index other than 1 or 2 and language 2 give a space
          // after the digit 3 and '. ' after a letter.
          String pun = SpeechUtils.getPunctuationSeparator(sessionIndex,
              SettingConfig.getSpeechLanguage(), beforeCursor, punctuationSetting);
          insertingText = true;
          imeService.commitString(100663296, pun, 0);
          insertingText = false;
          // 自动加分隔符的情况， 记录下位置供退格使用。
          lastInserted = pun;
        }
      } else if (needAppendPunctuation && punctuationSetting != 2
          && (punctuationOn || isChatApp || wasChatApp) && src.length() > 4
          && !SpeechUtils.isPunctuation(beforeCursor)) {
        // 连续说4个字以上的句子时，在头部添加标点
        String pun = SpeechUtils.getPunctuationSeparator(sessionIndex, SettingConfig.getSpeechLanguage(),
            beforeCursor, punctuationSetting);
        src = pun + src;
      }
    }
    
    String transformed = SpeechUtils.transformInChunks(inputHost, src);
    if (textBuffer.enabled) {
      if (appendFinal) {
        // appendFinal flushes what the buffer still holds before the new text is queued, and with
        // flushAfter the new text is flushed as well.
        textBuffer.flushPending();
      }
      if (!TextUtils.isEmpty(transformed)) {
        // 从缓存的committed字串中向前推进，进行逐字显示
        TextCommitBuffer buffer = textBuffer;
        if (!TextUtils.isEmpty(transformed)) {
          buffer.pending = transformed;
          buffer.commitNextChar();
          if (buffer.timer == null) {
            buffer.timer = buffer.new CommitHandler(buffer);
          } else{
            buffer.timer.removeMessages(1);
          }
          // The chars still to show share about 400 ms, capped at 150 ms each: 2 left gives 150, 8
          // left gives 50, and 0 left sends no timer message.
          int restCommits = (TextUtils.isEmpty(buffer.pending) ? 0 : buffer.pending.length())
                  + buffer.committed.length() - (buffer.cursor == 0 ? 0 : buffer.cursor - 1);
          if (restCommits > 0) {
            buffer.commitDelay = 400L / restCommits;
            buffer.commitDelay = buffer.commitDelay > 150L ? 150L : buffer.commitDelay;
          } else{
            buffer.commitDelay = 0L;
          }
          if (buffer.commitDelay > 0L) {
            buffer.timer.sendEmptyMessageDelayed(1, buffer.commitDelay);
          }
        }
        if (flushAfter && appendFinal) {
          textBuffer.flushPending();
        }
      }
    } else {
      // Without timed commits the text is committed whole, trimmed of outer whitespace when the
      // editor has nothing before the cursor.
      if (TextUtils.isEmpty(inputHost.getTextBeforeCursor(9999)) && !TextUtils.isEmpty(transformed)) {
        transformed = transformed.trim();
      }
      if (transformed != null) {
        inputHost.commitText(transformed);
      }
    }
  }

  @Override
  public final boolean applySpan(RecognitionResult result, RecognitionResult.Segment segment) {
    if (result == null || segment == null) {
      return false;
    }
    SpannableStringBuilder span = null;
    boolean needToMove = false;
    // Confidence 1 inserts the converted word at startTime, 2 replaces startTime..endTime with it,
    // and 3 only highlights that range and asks the editor to move; both values serve as char
    // offsets into result.content. Any other value returns false and leaves result.state alone.
    switch (segment.confidence) {
    case 1:
      span = new SpannableStringBuilder(result.content);
      int insertIndex = segment.startTime;
      segment.word = SpeechUtils.transformInChunks(inputHost, segment.word);
      // Example: content 今天天气 with 很 inserted at 2 gives 今天很天气, highlighted from 2 to 3.
      span.insert(insertIndex, segment.word);
      span.setSpan(new ForegroundColorSpan(highlightColor),
          insertIndex, segment.word.length() + insertIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      needToMove = false;
      break;
    case 2:
      span = new SpannableStringBuilder(result.content);
      String repleacement = SpeechUtils.transformInChunks(inputHost, segment.word);
      segment.word = repleacement;
      int replaceStartIndex = segment.startTime;
      int replaceEndIndex = replaceStartIndex + (segment.endTime - segment.startTime);
      span.replace(replaceStartIndex, replaceEndIndex, repleacement);
      span.setSpan(new ForegroundColorSpan(highlightColor),
          replaceStartIndex, replaceStartIndex + repleacement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      needToMove = false;
      break;
    case 3:
      span = new SpannableStringBuilder(result.content);
      span.setSpan(new ForegroundColorSpan(highlightColor),
          segment.startTime, segment.endTime, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      needToMove = true;
      break;
    }
    if (span != null) {
      if (inputHost != null) {
        // Pending timed commits are reset and composing finished before the spanned text is shown.
        if (textBuffer.enabled) {
          textBuffer.reset();
          inputHost.finishComposing();
        }
        inputHost.setCursorRange(inputHost.getInputType() - textBuffer.commitCount, 0);
        inputHost.showSpannedText(span, result.content.length(), needToMove);
      }
    } else {
      return false;
    }
    // Reached only when a span was built; marks the result as applied.
    result.state = 1;
    return true;
  }

  @Override
  public final boolean shouldUseAitalk() {
    // Works on committed plus pending buffer text, not on the editor: a trailing symbol known to
    // the dictionary is dropped, the text is converted for traditional Chinese, then matched;
    // returns true only when the local helper reports the command handled.
    boolean localProcessed = false;
    StringBuilder prevCursor = new StringBuilder().append(textBuffer.committed == null ? "" : textBuffer.committed.toString());
    prevCursor.append(textBuffer.pending == null ? "" : textBuffer.pending);
    String s = prevCursor.toString();
    if (!TextUtils.isEmpty(s) && s.length() > 0) {
      String lastChar = s.substring(s.length() - 1);
      if (speechConfig.containsSymbol(lastChar)) {
        s = s.substring(0, s.length() - 1);
      }
      if (SettingConfig.isTraditionalChinese()) {
        s = inputHost.getDefaultPreference(s);
      }
      if (commandConfig != null 
          && commandConfig.canHandleLocally(s)) {
        Bundle commandBundle = commandConfig.buildCommandBundle(s);
        if (commandBundle != null) {
          if (commandHandler == null) {
            // Created on first use and reused, sharing the buffer and dictionary.
            commandHandler = new LocalCmdHelper(inputHost, textBuffer, speechConfig);
          }
          localProcessed = commandHandler.handleCommand(commandBundle);
        }
      }
    }
    return localProcessed;
  }

  @Override
  public final void onAudioLevel(int level) {
    if (audioController != null) {
      audioController.onVolumeChanged(level);
    }
  }

  @Override
  public final void onStartRecord() {
    super.onStartRecord();
  }

  @Override
  public final void onSpeechEnd(boolean result) {
    if (audioController != null) {
      audioController.onCancel();
    }
    super.onSpeechEnd(result);
  }

  @Override
  public final void onError(int errorCode) {
    super.onError(errorCode);
    if (audioController != null) {
      audioController.onError(errorCode);
    }
    // Queued 1 s later here and after a session end, replacing any earlier copy.
    handler.removeMessages(4097);
    handler.sendEmptyMessageDelayed(4097, 1000L);
  }
  
  @Override
  public final void onSessionEnd(String sessionId) {
    super.onSessionEnd(sessionId);
    resultPending = true;
    if (audioController != null) {
      audioController.onSpeechEnd();
    }
    handler.removeMessages(4097);
    handler.sendEmptyMessageDelayed(4097, 1000L);
  }

  final class CallStateCallback extends PhoneStateUtils.CallStateReceiver {
    @Override
    public final void onCallStateChanged(int ringing) {
      // Ringing or off-hook cancels speech; idle leaves it running.
      callState = ringing;
      if (callState == TelephonyManager.CALL_STATE_IDLE)
        return;
      cancelSpeech();
    }
  }
}
