/*
 * Static helpers for the speech path: picking the top recognition candidate, reading editor text
 * near the cursor, converting text for traditional Chinese in bounded chunks, checking call state
 * and microphone use, testing and rewriting punctuation, choosing the separator between speech
 * rounds, and mapping EditorInfo to an ItemType scene.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpeechUtils
{

  /**
   * Reused by every replacePunctuation call and cleared at its start; toString returns a new
   * String, so later calls do not change earlier results.
   */
  private static StringBuilder resultBuffer = null;

  /**
   * 获取语义解析结果文本的实际名字.
   * @param sentenceResults 语义解析结果
   * @return 语义解析结果文本
   */
  public static String extractTopCandidate(
      ArrayList<RecognizerResult> sentenceResults)
  {
    if (sentenceResults != null && !sentenceResults.isEmpty()) {
      for (RecognizerResult result : sentenceResults) {
        if (result != null) {
          List<Slot> slots = result.slotList;
          if (slots != null) {
            // Walks backwards so removing a slot does not shift ones still to visit; slots whose
            // first value is <s> or ends in </s> are removed from the caller's list. Example:
            // slots <s>, 你好, </s> leave 你好 as the answer. The first result with a usable slot
            // wins.
            for (int index = slots.size() - 1; index >= 0; --index) {
              String chars = slots.get(index).values[0];
              if (chars != null && (chars.equals("<s>") || chars.endsWith("</s>"))) {
                slots.remove(index);
              }
            }
            if (slots.size() > 0) {
              String[] array = slots.get(0).values;
              if (array != null && array.length > 0) {
                return array[0];
              }
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * 获取当前光标周围的文本内容.
   * @param inputMethod 输入法EditorContext对象
   * @return 周围文本内容
   */
  public static String getTextAroundCursor(EditorContext inputMethod)
  {
    String extText = null;
    if (inputMethod == null) {
      return null;
    }

    // get text from composing decoder
    ComposingHost compstring = inputMethod.getKeyboardState();
    if (compstring != null) {
      CursorData cursorData = compstring.getCursorData();
      if (cursorData != null) {
        extText = cursorData.getExtractText();
      } else {
        extText = "";
      }
    } else {
      extText = "";
    }

    // get text from editor inputConnect
    if (TextUtils.isEmpty(extText)) {
      InputConnection inputConnection;
      ExtractedText inputText;
      String extText2;
      if (inputMethod != null && (inputConnection = inputMethod.getInputConnection()) != null) {
        inputText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
      } else {
        inputText = null;
      }
      extText2 = (inputText != null && inputText.text != null) ? inputText.text.toString() : null;

      // Logs only when extText is an empty string and the editor returned something else.
      if (extText != null && !extText.equals(extText2)
          && DebugLog.isEnabled()) {
        DebugLog.logDebug("SpeechUtils", "CursorTest extText:" + extText + "&extText2:" + extText2);
      }
      if (TextUtils.isEmpty(extText)) {
        extText = extText2;
      }
    }
    return extText;
  }

  /**
   * 将一段文本按量简繁转换.
   * @param inputMethod 输入法EditorContext对象
   * @param resultStr 转换原文本
   * @return 转换后文本
   */
  public static String transformInChunks(EditorContext inputMethod,
      String resultStr)
  {
    // Text of up to 55 chars is converted in one call; longer text goes in 55-char pieces plus one
    // remainder. Example: 130 chars become 0-55, 55-110 and 110-130.
    if (inputMethod != null && SettingConfig.isTraditionalChinese() && !TextUtils.isEmpty(resultStr)) {
      int resultLen = resultStr.length();
      if (resultLen <= 55) {
        resultStr = inputMethod.getPreference(resultStr);
      } else {
        int needProcMax = resultLen / 55;
        StringBuilder sb = new StringBuilder(resultLen);
        for (int i = 0; i < needProcMax; ++i) {
          sb.append(inputMethod.getPreference(resultStr.substring(i * 55, (i + 1) * 55)));
        }
        int needProccessLast = resultLen - needProcMax * 55;
        if (needProccessLast > 0) {
          sb.append(inputMethod.getPreference(resultStr.substring(resultLen - needProccessLast, resultLen)));
        }
        resultStr = sb.toString();
      }
    }
    return resultStr;
  }
  
  /**
   * 判断是否有通话状态.
   * @param context Context
   * @return boolean
   */
  public static boolean isCallActive(Context context)
  {
    boolean bRet = false;
    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (manager == null) {
      return false;
    }
    int state = manager.getCallState();
    // 1 and 2 are TelephonyManager's ringing and off-hook states; a missing service counts as no
    // call.
    if (state == 1 || state == 2) {
      bRet = true;
    }
    return bRet;
  }

  /**
   * 判断是否是标点.
   */
  public static boolean isPunctuation(CharSequence source) {
    if (source == null) {
      return false;
    }
    boolean match = false;
    // find() matches anywhere, so any text containing one of these chars counts, e.g. 你好，; the
    // extra checks need the whole text to equal one symbol, so 、 alone counts but 好、 does not.
    Pattern pat = Pattern.compile("[，,。\\.？\\?\\!\\\\:'\t\"：@#_\\(\\)\n\\-]");
    Matcher matcher = pat.matcher(source);
    if (matcher.find() || source.equals(" ") || source.equals("、")
        || source.equals("…") || source.equals("“") || source.equals("”")
        || source.equals("！")) {
      match = true;
    }
    return match;
  }

  /**
   * Compares the whole word with each entry of PunctuationSymbols.punctuations; onTextResult
   * passes one trailing char.
   */
  public static boolean isInWordListA(String word) {
    boolean contain = false;
    for (String s : PunctuationSymbols.punctuations) {
      if (word.equals(s)) {
        contain = true;
        break;
      }
    }
    return contain;
  }

  /**
   * Same check against PunctuationSymbols.sentenceEnds.
   */
  public static boolean isInWordListB(String word) {
    boolean contain = false;
    for (String s : PunctuationSymbols.sentenceEnds) {
      if (word.equals(s)) {
        contain = true;
        break;
      }
    }
    return contain;
  }
  
  public static String replacePunctuation(String source,
      String punctuation) {
    if (!TextUtils.isEmpty(source)) {
      if (resultBuffer == null) {
        resultBuffer = new StringBuilder();
      } else {
        resultBuffer.delete(0, resultBuffer.length());
      }

      // cLast remembers the previous char so a '.' after a digit stays as a decimal point. Example
      // with an empty replacement: 3.5元。 gives 3.5元, and 好. gives 好.
      char cLast = 0;
      for (char c : source.toCharArray()) {
        switch (c) {
        case '。':
        case '？':
        case '?':
        case '！':
        case '!':
        case '，':
        case ',':
          // Chinese and ASCII forms of period, question mark, exclamation mark and comma are
          // replaced; other marks such as 、 or ： pass through.
          resultBuffer.append(punctuation);
          break;
        case '.':
          if (cLast >= '0' && cLast <= '9') {
            resultBuffer.append(c);
          } else {
            resultBuffer.append(punctuation);
          }
          break;
        default:
          resultBuffer.append(c);
          break;
        }
        cLast = c;
      }

      source = resultBuffer.toString();
    }
    return source;
  }
  
  public static String getPunctuationSeparator(int speechScene, int lang, CharSequence lastWord, int punctuationSetting) {
    String pun;
    // Setting 3 always gives a space; otherwise scenes 1 and 2 give a Chinese comma, language 2
    // gives '. ' or a single space after a digit, and every other case gives a Chinese comma.
    if (punctuationSetting == 3) {
      pun = " ";
    } else {
      switch (speechScene) {
        case 1:
        case 2:
          pun = "，";  // 默认处理成中文标点
          break;
        default:
          switch (lang) {
            case 2:
              if (lastWord != null && Character.isDigit(lastWord.charAt(lastWord.length()- 1))) {
                pun = " "; // 若整数-小数分布在两段语音中，只用空格分隔
              } else {
                pun = ". ";
              }
              break;
            default:
              pun = "，";  // 默认处理成中文标点
              break;
          }
          break;
      }
    }

    return pun;
  }

  public static boolean isMicAvailable() {    
    // Opens a throwaway mono 44100 Hz recorder with a 44100-byte buffer and reports busy if it was
    // not stopped at first or cannot enter recording; the recorder is released on every path,
    // including exceptions from startRecording.
    boolean available = true;
    int frequency = 44100;
    int channelInConfiguration = AudioFormat.CHANNEL_IN_MONO;
    int audioEncoding = AudioFormat.ENCODING_DEFAULT;  
    AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
        frequency, channelInConfiguration, audioEncoding,  
        frequency);  
    try {
      if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
          available = false;
      }
      audioRecord.startRecording();
      if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
        audioRecord.stop();
        available = false;
      }
      audioRecord.stop();
    } finally {
        audioRecord.release();
    }
    return available;
  }
  
  public static ItemType detectInputScene(EditorInfo editorInfo) {
    if (null == editorInfo) {
      return ItemType.other;
    } else if ("gray".equals(editorInfo.privateImeOptions)) {
      return ItemType.graydouble;
    } else {
      switch (InputType.TYPE_MASK_CLASS & editorInfo.inputType) {
      case InputType.TYPE_CLASS_TEXT:
        int variation = InputType.TYPE_MASK_VARIATION & editorInfo.inputType;
        if (InputType.TYPE_TEXT_VARIATION_NORMAL == variation
            || InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE == variation
            || InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE == variation
            || InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT == variation) {
          // Only the action bits and the no-enter flag are kept, so search or go yields keyword
          // only when the no-enter flag is off.
          int action = editorInfo.imeOptions
            & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
          if (EditorInfo.IME_ACTION_SEARCH == action
              || EditorInfo.IME_ACTION_GO == action) {
            return ItemType.keyword;
          } else {
            return ItemType.sms;
          }  
        } else if (InputType.TYPE_TEXT_VARIATION_PERSON_NAME == variation
                   || InputType.TYPE_TEXT_VARIATION_PHONETIC == variation) {
          return ItemType.contact;
        } else if (InputType.TYPE_TEXT_VARIATION_URI == variation) {
          return ItemType.keyword;
        } else if (InputType.TYPE_TEXT_VARIATION_FILTER == variation) {
          return ItemType.sms;
        } else {
          return ItemType.other;
        }
      // Phone fields map to contact; datetime, number and any other class map to other.
      case InputType.TYPE_CLASS_PHONE:
        return ItemType.contact;
      case InputType.TYPE_CLASS_DATETIME:
      default:
        return ItemType.other;
      }
    }
  }

}
