/*
 * Answers the speech engine's parameter and state queries for the input method. Most getters read
 * global settings (SettingConfig, RunConfig, ChannelUtils, the DeviceInfo2 instance), while
 * inputType, imeOptions and packageName are plain fields that
 * SpeechInputController.onStartInputView fills before a session. Context text and selection ranges
 * come from an EditorContext held weakly, so once it is cleared those queries return null.
 * getFilter decides which recognized phrases count as cloud commands, using the patterns of the
 * shared LocalCmdMatcher.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputConnection;

import com.iflytek.statssdk.Logger;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public final class SpeechEngineCallbackImpl implements EngineState, EngineParams
{
  /**
   * describe and getRanges fetch the referent on each call and return null if it has been cleared.
   */
  private final WeakReference<EditorContext> inputMethodRef;
  private final Context appContext;
  private final DeviceInfo2 settings;
  final LocalCmdMatcher cloudConfig;
  /**
   * Left at 0 or null until the controller copies them from the current EditorInfo; getPriority,
   * getLimit and getHost return them unchanged.
   */
  int inputType;
  int imeOptions;
  String packageName;

  public SpeechEngineCallbackImpl(EditorContext editorContext, LocalCmdMatcher cloudConfig)
  {
    inputMethodRef = new WeakReference<>(editorContext);
    appContext = editorContext.getContext().getApplicationContext();
    settings = DeviceInfo2.getInstance(appContext);
    this.cloudConfig = cloudConfig;
  }

  @Override
  public final int getErrorCode()
  {
    // Returns the speech language setting, not an error; getAsrItem forwards here and the filter
    // compares it with 0.
    return SettingConfig.getSpeechLanguage();
  }

  @Override
  public final boolean isReady()
  {
    return SettingConfig.getBoolean("speech_command_status", true);
  }

  @Override
  public final String getLanguage()
  {
    return ChannelUtils.getChannel(appContext).second;
  }

  @Override
  public final String getPath()
  {
    String str = RunConfig.getTerminalUid();
    // Falls back to a fixed id when no terminal uid is stored, so getPath and getUserId never
    // return null or an empty string.
    return TextUtils.isEmpty(str) ? "example_wear_no_uid" : str;
  }

  @Override
  public final String getName()
  {
    return settings.cachedValue;
  }

  @Override
  public final int getPriority()
  {
    return inputType;
  }

  @Override
  public final int getLimit()
  {
    return imeOptions;
  }

  @Override
  public final String getHost()
  {
    return packageName;
  }

  @Override
  public final String describe(boolean listening)
  {
    // Tries the cursor data's extracted text first, then the whole text before and after the
    // cursor, up to 99999 chars each way. An empty result becomes a single space while listening
    // and null otherwise; anything over 400 chars becomes null, so a 401-char field sends no
    // context at all.
    EditorContext editorContext = inputMethodRef.get();
    String text;
    if (editorContext != null) {
      text = SpeechUtils.getTextAroundCursor(editorContext);
      if (TextUtils.isEmpty(text)) {
        InputConnection inputConnection = editorContext.getInputConnection();
        if (inputConnection == null) {
          text = SpeechUtils.getTextAroundCursor(editorContext);
        } else {
          CharSequence before = inputConnection.getTextBeforeCursor(99999, 0);
          CharSequence after = inputConnection.getTextAfterCursor(99999, 0);
          text = (before == null ? "" : before.toString())
            + (after == null ? "" : after.toString());
        }
      }
      if (TextUtils.isEmpty(text)) {
        text = listening ? " " : null;
      } else if (text.length() > 400) {
        text = null;
      } else if (DebugLog.isEnabled()) {
        DebugLog.logDebug("SpeechEngineCallbackImpl", "getText:" + text);
      }
    } else {
      text = null;
    }
    return text;
  }

  @Override
  public final String getUrl()
  {
    return "示例示例";
  }

  @Override
  public final int[] getRanges()
  {
    EditorContext  editorContext = inputMethodRef.get();
    if (editorContext != null) {
      ComposingHost composingHost = editorContext.getKeyboardState();
      if (composingHost != null) {
        CursorData cursorData = composingHost.getCursorData();
        if (cursorData != null) {
          // Null whenever the editor, its keyboard state or its cursor data is absent.
          return cursorData.getSelectionRange();
        }
      }
    }
    return null;
  }

  @Override
  public final int getRetryCount()
  {
    SettingConfig.checkInit();
    // The stored float is scaled by 1000 and truncated, so 0.75 gives 750; getVadEos reports the
    // same number.
    return (int) (SettingConfig.settingStore.getFloat("vad_check_setting") * 1000.0F);
  }

  @Override
  public final String getAppName()
  {
    return RunConfig.getUserIflyosToken();
  }

  @Override
  public final void setToken(String token)
  {
    RunConfig.setUserIflyosToken(token);
  }

  @Override
  public final void setError(Throwable throwable)
  {
    CrashCollectorHelper.reportException(throwable);
  }

  @Override
  public final PathFilter getFilter()
  {
    return new PathFilter()
    {
      @Override
      public final boolean accept(String s) {
        // Accepts only when the aitalk token setting is on, the speech language is 0 and the
        // phrase fully matches one of the command patterns.
        boolean val = false;
        if (SettingConfig.getBoolean("setting_aitalk_token", false)
            && SettingConfig.getSpeechLanguage() == 0) {
          LocalCmdMatcher matcher = cloudConfig;
          boolean matched = false;
          if (matcher.commandPatterns != null && !TextUtils.isEmpty(s)) {
            for (String pattern : matcher.commandPatterns) {
              // On the first full match, a short phrase on the delete pattern breaks out
              // unmatched, so no later pattern is tried: exactly 删除, three chars containing 删除
              // whose third char the symbol source knows, or at most five chars containing 删除的删.
              if (Pattern.matches(pattern, s)) {
                // 较短的删除指令不交给云端识别
                if ("^(删除|删掉).{1,10}(。)?$".equals(pattern) && s.length() <= 5
                    && s.contains("删除的删")
                    || "^(删除|删掉).{1,10}(。)?$".equals(pattern)
                    && ("删除".equals(s) || s.length() == 3
                    && s.contains("删除") && matcher.candidateSource != null
                    && matcher.candidateSource.containsSymbol(s.substring(2, 3)))) {
                  break;
                }
                if (DebugLog.isEnabled()) {
                  DebugLog.logDebug(LocalCmdMatcher.TAG, "canRecongizeByCloudAIUI " + pattern);
                }
                matched = true;
                break;
              }
            }
          }
          if (matched) {
            val = true;
          }
          if (!val) {
            return val;
          }
          return true;
        }
        return val;
      }
    };
  }
  
  @Override
  public final void setResult(TaskStatsRecord record)
  {
    if (record != null) {
      // Null records are dropped; others are flattened to a map and logged as a monitor event.
      Logger.onEvent("monitorlog", "monitorlog_speech", "mvoice", record.toMap());
    }
  }

  /**
   * Audio is handed to the engines in chunks of this many 40 ms reads.
   */
  private static final int FRAME_SIZE = 5;

  /**
   * The getters below mostly forward: app id to getLanguage, resource path to getRanges, user
   * words to getUrl, context text to describe, VAD end to getRetryCount, ASR item to getErrorCode
   * and user id to getPath.
   */
  @Override
  public final String getAppId()
  {
    return getLanguage();
  }

  @Override
  public final String getCaller()
  {
    return null;
  }

  @Override
  public final String getExtraParams()
  {
    return null;
  }

  @Override
  public final int[] getResourcePath()
  {
    return getRanges();
  }

  @Override
  public final String getUserWords()
  {
    return getUrl();
  }

  @Override
  public final String getContextText(boolean listening)
  {
    return describe(listening);
  }

  /**
   * No server of its own is configured; the engine keeps its default.
   */
  @Override
  public final String getUrl(int triggerType)
  {
    return null;
  }

  @Override
  public final int getFrameSize()
  {
    return FRAME_SIZE;
  }

  /**
   * The longest utterance in ms; 0 leaves it to the recording limit.
   */
  @Override
  public final int getTimeout()
  {
    return 0;
  }

  @Override
  public final int getVadBos()
  {
    return 0;
  }

  @Override
  public final int getVadEos()
  {
    return getRetryCount();
  }

  @Override
  public final int getAsrItem()
  {
    return getErrorCode();
  }

  @Override
  public final String getUserId()
  {
    return getPath();
  }
}
