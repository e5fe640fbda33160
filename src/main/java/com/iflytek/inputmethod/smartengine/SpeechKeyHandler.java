/*
 * Base class for streaming speech input. startSpeech checks the network, detects the input scene
 * from the EditorInfo and starts the shared engine with this object as its listener; stopSpeech
 * and cancelSpeech act on the same engine. Results arrive through onRecognitionResult and
 * onAitalkResult, which pass text to the subclass's onTextResult; edit results are then validated
 * and offered segment by segment to applySpan. Most other engine callbacks only log, and commit
 * messages posted to handler reach handleCommitMessage, which commits the host's pending text.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
 * 流式语音按键逻辑的基础类
 * 
 * */
public abstract class SpeechKeyHandler implements EngineEventListener {
  public static final String TAG = "SpeechKeyHandler";
  
  protected final Context context;
  protected final TextCommitBuffer textBuffer;
  private final EditCommandHandler config;
  protected final EditorContext inputHost;
  /**
   * Passed to the engine's initialize call on every start; no code here assigns it.
   */
  protected SpeechEngineCallbackImpl speechParams;
  protected Handler handler;
  protected int sessionIndex;
  protected ItemType speechMode = ItemType.other;
  
  private static final int COMMIT_MESSAGE = 0x1001;
  
  /**
   * A null host leaves context null, and that null is still passed to
   * SpeechEngineHolder.setContext; textBuffer is bound to the same host.
   */
  public SpeechKeyHandler(EditorContext inputHost, EditCommandHandler cfg) {
    this.context = inputHost != null ? inputHost.getContext() : null;
    this.textBuffer = new TextCommitBuffer(inputHost);
    this.inputHost = inputHost;
    this.config = cfg;
    this.handler = new WeakHandler(this);
    SpeechEngineHolder.setContext(this.context);
  }
  
  /**
   * Returns false only when there is no network, after reporting code 801009 through onError;
   * otherwise it returns true even if no engine is available. sessionIndex restarts at 0 for each
   * session.
   */
  public boolean startSpeech() {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "do startSpeech");
    }
    EngineController2 engine = SpeechEngineHolder.getEngine();
    if (!NetworkUtils.isConnected(context)) {
      onError(801009);
      return false;
    }
    int lang = SettingConfig.getSpeechLanguage();
    speechMode = SpeechUtils.detectInputScene(inputHost.getEditorInfo());
    sessionIndex = 0;
    // The engine is initialized, started and given this listener before onAudio receives the
    // scene, the language and the session index.
    if (engine != null) {
      engine.initialize(context, speechParams);
      engine.setResultEnabled(DebugLog.isEnabled());
      engine.start();
      engine.setCallback(this);
      engine.onAudio(speechMode, lang, sessionIndex);
    }
    // The text buffer's streaming mode is on only for language values 0, 36 and 37, and it is set
    // even when there is no engine.
    textBuffer.enabled = lang == 0 ||
        lang == 36 ||
        lang == 37;
    return true;
  }
  
  public void stopSpeech() {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "do stopSpeech");
    }
    try { 
      EngineController2 engine = SpeechEngineHolder.getEngine();
      if (engine != null) {
        engine.stop();
      }
    } catch (Exception e) {
      CrashLogProxy.reportException(e);
    }
  }

  /*
   * 取消语音录制
   */
  public void cancelSpeech() {
    try {
      EngineController2 engine = SpeechEngineHolder.getEngine();
      if (engine != null) {
        // Cancelling only calls setVadEnabled(true) on the engine; exceptions are reported to
        // CrashLogProxy instead of propagating.
        engine.setVadEnabled(true); 
      }
    } catch (Exception e) {
      CrashLogProxy.reportException(e);
    }
  }
  
  @Override
  public final void onAsrResult() {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onAsrResult");
    }
  }
  
  @Override
  public final void onRecognitionResult(RecognitionPacket packet) {
    if (packet == null) {
      return;
    }
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onSmsResult" + packet.text);
    }
    // Status 5 marks the final packet; its text is passed on before any edit result is examined.
    boolean terminated = packet.status == 5;
    onTextResult(packet.text, packet.isAppend, terminated, false);
    // Edit results are skipped only when all four conditions hold: final packet, language 0, the
    // "setting_aitalk_token" setting on, and shouldUseAitalk() true. shouldUseAitalk is called
    // only when the first three hold.
    if (!terminated || SettingConfig.getSpeechLanguage() != 0 || 
        !SettingConfig.getBoolean("setting_aitalk_token", false) || 
        !shouldUseAitalk()) {
      final RecognitionResult result = packet.editResult;
      // A usable result needs code 0 and a non-empty content, whose length bounds the segment
      // offsets below.
      if (result == null || result.code != 0 || TextUtils.isEmpty(result.content)) {
        return;
      }
      List<RecognitionResult.Segment> segments = result.segments;
      if (segments == null || segments.size() == 0) {
        return;
      }
      // 依次尝试各个有效片段，直到有一个被处理
      for (RecognitionResult.Segment segment : segments) {
        if (TextUtils.isEmpty(segment.word)) {
          continue;
        }
        // Offsets must lie in 0..content.length() inclusive; for a 6-character content, 2..6
        // passes and 2..7 is skipped.
        if (segment.startTime < 0 || segment.startTime > result.content.length()) {
          continue;
        }
        if (segment.endTime < 0 || segment.endTime > result.content.length()) {
          continue;
        }
        if (applySpan(result, segment)) {
          return;
        }
      }
    }
  }
  
  @Override
  public void onStartRecord() {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onStartRecord");
    }
  }
  
  @Override
  public void onSpeechEnd(boolean timeout) {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onSpeechEnd");
    }
  }
  
  @Override
  public void onSessionEnd(String session) {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onSessionEnd");
    }
  }
  
  @Override
  public void onError(int error) {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onError" + error);
    }
  }
  
  @Override
  public final void onMscMaybeTimeOut() {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onMscMaybeTimeOut");
    }
  }
  @Override
  public final void doVibrate() {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "doVibrate");
    }
  }
  @Override
  public final void onSpeechCancel() {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onSpeechCancel");
    }
  }
  @Override
  public final void onRecorderClosed() {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onRecorderClosed");
    }
  }
  // for aitalk
  @Override
  public final void onAitalkResult(ArrayList<RecognizerResult> sentences, int serial) {
    String sentence = SpeechUtils.extractTopCandidate(sentences);
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onAitalkResult" + serial + sentence);
    }
    // Serial 2 marks the final result and is sent with null text; every aitalk result is sent with
    // refresh true and aitalk true.
    boolean terminated = serial == 2;
    onTextResult(terminated ? null : sentence, true, terminated, true);
  }
  @Override
  public final void onAitalkAddLexicon() {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onAitalkAddLexicon");
    }
  }
  @Override
  public final void onAitalkInit() {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onAitalkInit");
    }
  }
  @Override
  public final void onAitalkDestroy() {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onAitalkDestroy");
    }
  }
  @Override
  public final void onEngineChange() {
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug(TAG, "onEngineChange");
    }
  }

  /**
   * Receives recognized text: refresh carries the engine's append flag, enter marks the final
   * result, and aitalk tells which engine produced the text.
   */
  public abstract void onTextResult(String msc, boolean refresh, boolean enter, boolean aitalk);
  
  public abstract boolean shouldUseAitalk();
  
  public abstract boolean applySpan(RecognitionResult result, RecognitionResult.Segment segment);
  
  /**
   * Queued commit messages are removed first, so several messages posted close together lead to a
   * single commitPending call.
   */
  protected final void handleCommitMessage(Message msg) {
    switch (msg.what) {
      case COMMIT_MESSAGE:
        if (DebugLog.isEnabled()) {
          DebugLog.logDebug(TAG, "commit");
        }
        handler.removeMessages(COMMIT_MESSAGE);
        inputHost.commitPending();
        break;
      default:
        break;
    }
  }
  
  /**
   * Holds the handler weakly so that queued messages do not keep the SpeechKeyHandler reachable;
   * messages that arrive after it is collected are dropped.
   */
  public final static class WeakHandler extends Handler {

    private final WeakReference<SpeechKeyHandler> ref;
    
    WeakHandler(SpeechKeyHandler handler) {
      ref = new WeakReference<SpeechKeyHandler>(handler);
    }
    
    @Override
    public final void handleMessage(Message msg) {
      if (ref.get() != null) {
        ref.get().handleCommitMessage(msg);
      }
    }
  }
}
