/*
 * Drives one cloud speech-recognition session at a time through MscEngine and a semantic wrapper.
 * Setters and timing markers post Message objects to RecognizerHandler, which applies settings,
 * forwards audio, stops or aborts sessions and records times in the shared RecognitionStats.
 * startRecognize instead runs RecognizeTask via AitalkPaths.runWithTimeout to build the parameter
 * string and begin a session. The status field orders the calls: message 1 sets INITED, a
 * successful begin sets SESSBEGIN, stop sets AUDIOEND and abortSession sets INITED again. The
 * native callbacks onStusCb, onRsltCb and onErrCb ignore other session handles and route results
 * through the semantic state machine to notifyResult and the listener.
 */
package com.iflytek.inputmethod.service.speech.msc.impl;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.inputmethod.smartengine.AitalkPaths;
import com.iflytek.inputmethod.smartengine.AixLog;
import com.iflytek.inputmethod.smartengine.CandidateList2;
import com.iflytek.inputmethod.smartengine.EngineStateListener2;
import com.iflytek.inputmethod.smartengine.ItemType;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.MscEngine;
import com.iflytek.inputmethod.smartengine.PackageUtils;
import com.iflytek.inputmethod.smartengine.RecognitionPacket;
import com.iflytek.inputmethod.smartengine.RecognitionStats;
import com.iflytek.inputmethod.smartengine.SemanticServiceWrapper;
import com.iflytek.inputmethod.smartengine.SmsResultParser;
import com.iflytek.inputmethod.smartengine.SpeechConfig;
import com.iflytek.inputmethod.smartengine.SpeechLog;
import com.iflytek.inputmethod.smartengine.SpeechSemanticWrapper;
import com.iflytek.inputmethod.smartengine.ThreadHandler;
import com.iflytek.msc.MSC;
import com.iflytek.msc.impl.MscParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * 语音识别管理类
 */
public class MscRecognizer {
    private static final byte[] EMPTY_BYTES = new byte[0];
    private static final byte[] EMPTY_BUFFER = new byte[0];
    /**
     * Worker that applies every posted setting and audio buffer; each public method that uses it
     * returns without effect, false or null while it is null.
     */
    public RecognizerHandler mHandler;
    private EngineStateListener2 listener = null;
    /**
     * Session timeout, copied to mscSession.timeoutMs by message 1 and by message 4 with arg1 14,
     * and sent as "timeout=" when a session begins. onStusCb also uses it as the limit that
     * asrEndCount * lafrTimeout must reach before it reports an error.
     */
    private int timeout = 5000;
    /**
     * Sent as "lafr_timeout=" and multiplied by asrEndCount in onStusCb. With the defaults 4000
     * and 5000, the second counted 100000 event gives 2 * 4000 = 8000 >= 5000 and reports an
     * error. Changed only by message 4 with arg1 15.
     */
    private int lafrTimeout = 4000;
    /**
     * 引擎状态
     */
    private RecognizerStatus status = RecognizerStatus.UNINIT;
    /**
     * Set when notifyResult sees the final status 5; while it is true, message 3 drops further
     * audio. beginSession clears it.
     */
    private boolean sessionDone = false;
    /**
     * True from beginSession until the first result, a status 4 event, the first 100000 event or
     * onSpeechFinished. While it is true, a 100000 status event only calls listener.isActive() and
     * is not checked against the timeout.
     */
    private boolean awaitingAsrEnd = true;
    /**
     * Counts 100000 status events since the last result callback; onRsltCb and beginSession reset
     * it to zero.
     */
    private int asrEndCount;
    /**
     * Cloud Speech Manager Class
     */
    public MscEngine mscSession;
    /**
     * 语义管理类
     */
    public SpeechSemanticWrapper semanticManager;
    /**
     * 性能计时
     */
    private RecognitionStats timingStats;
    /**
     * Created on first use and then reused; each startRecognize overwrites its four fields before
     * running it.
     */
    private RecognizeTask recognizeTask;
    /**
     * App id received with message 1; it is copied to mscSession.appId and stamped on the stats as
     * appCallerId at every session begin.
     */
    private String initTag = null;
    /**
     * Text of the most recent entry written through SpeechLog by this class; beginSession clears
     * it.
     */
    private String lastMessage = null;
    /**
     * Rate of the current session, taken from the task. Any value other than 16000 switches the
     * sms and url parameter strings to their 8000 variants.
     */
    private int sampleRate = 16000;
    /**
     * volatile because setExtendParams writes it directly from the caller's thread, not through
     * the handler, and beginSession reads it while building parameters.
     */
    private volatile String extendParams;


    /**
     * Builds the stats, engine and semantic wrapper up front, and the wrapper receives this
     * recognizer. Status starts at UNINIT, so no session can begin until message 1 is handled.
     */
    public MscRecognizer(Context context, EngineStateListener2 listener) {
        this.timingStats = new RecognitionStats(context);

        this.mscSession = new MscEngine(context);
        this.listener = listener;

        semanticManager = new SpeechSemanticWrapper(context, this);
    }

    /**
     * Message 4 with arg1 1. The handler stores the scene on the engine config and logs in when
     * not yet logged in or when a relogin is pending. It also copies the scene into
     * semanticManager.engineType, where the value 28 turns semantic handling off at the next
     * begin.
     */
    public final void setSceneType(int scene) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(4, 1, scene));
        }
    }

    /**
     * 设置lafr超时时间
     */
    public final void setLafrTimeout(int timeout) {
        // Message 4 with arg1 15; the new value is used at the next status event and in the next
        // session's lafr_timeout parameter.
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(4, 15, timeout));
        }
    }

    /**
     * 开始识别
     *
     * @param param   识别参数
     * @param textOpt 语法列表参数
     */
    public final boolean startRecognize(MscParam param, String textOpt) {
        // Without a handler the call returns false and the task is left untouched.
        if (mHandler != null) {
            if (recognizeTask == null) {
                recognizeTask = new RecognizeTask();
            }

            recognizeTask.param = param;
            recognizeTask.asrText = textOpt;
            recognizeTask.sampleRate = param.getSampleRate();
            recognizeTask.newUser = param.isNewUser();

            // runWithTimeout yields the Boolean from beginSession; a null result is turned into
            // false below.
            Boolean result = (Boolean) AitalkPaths.runWithTimeout(mHandler, recognizeTask);
            if (result != null) {
                return result;
            }
        }
        return false;
    }

    /**
     * Message 8. In SESSBEGIN it moves to AUDIOEND and calls mscSession.startSession; in INITED it
     * only reports onStop; in any other status it reports error 801007.
     */
    public final void stopRecognize() {
        if (mHandler != null)
            mHandler.sendEmptyMessage(8);
    }

    /**
     * Message 9 runs abortSession with this reason. That ends the native session and returns the
     * status to INITED, unless the status is already INITED or ABORT.
     */
    public final void abortRecognize(String reason) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(9, reason));
        }
    }

    /**
     * Message 3 forwards the buffer only while status is SESSBEGIN and the final result has not
     * arrived. A null buffer with len 0 makes the handler call mscSession.startSession instead of
     * writing audio.
     */
    public final void putAudioData(byte[] data, int len) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(3, len, 0, data));
        }
    }

    /**
     * Message 4 with arg1 19 clears awaitingAsrEnd, so from then on every 100000 status event
     * counts toward the timeout and the first one is no longer absorbed.
     */
    public final void onSpeechFinished() {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(4, 19, 0));
        }
    }

    /**
     * Reads the session id through runWithTimeout on mHandler. It returns null when there is no
     * handler, no engine or no value.
     */
    public String getMspSid() {
        String result = null;
        if (mHandler != null) {
            Object value = AitalkPaths.runWithTimeout(mHandler, new Callable<Object>() {
                @Override
                public final Object call() {
                    String value = null;
                    if (mscSession != null) {
                        value = mscSession.getSessionId();
                    }
                    return value;
                }
            });
            if (value != null) {
                result = (String) value;
            }
        }
        return result;
    }

    /**
     * Status callback for the session registered in beginSession. Only types 100000 and 4 change
     * anything; other types stop after the debug log line.
     */
    void onStusCb(char[] areResavied0, int nStatusType, int errorCode, int arg, byte[] stusBtyeBuf) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("MscRecognizer", "onStusCb type = " + nStatusType + ", status = " + errorCode);
        }

        // Events whose handle text differs from the current session handle are dropped, so
        // callbacks from an ended or earlier session cannot change state.
        if (areResavied0 == null || !String.valueOf(areResavied0).equals(mscSession.getSessionHandleText())) {
            return;
        }

        // Trace with the defaults and awaitingAsrEnd true. The first event sets asrEndCount to 1
        // and only calls isActive. The second sets it to 2, and 2 * 4000 = 8000 >= 5000 fires
        // error 800004, as does every later event until a result resets the count. If
        // awaitingAsrEnd was already false, the first event gives 4000 < 5000 and nothing happens.
        if (100000 == nStatusType) {
            asrEndCount++;
            if (awaitingAsrEnd) {
                awaitingAsrEnd = false;
                lastMessage = "onAsrEnd.getResult maybetimeout";
                SpeechLog.appendLog(lastMessage);
                if (listener != null) {
                    listener.isActive();
                }
            } else if (asrEndCount * lafrTimeout >= timeout) {
                lastMessage = "onAsrEnd.getResult timeout";
                SpeechLog.appendLog(lastMessage);
                if (listener != null) {
                    listener.onErrorCode(800004);
                }
            }
        } else if (4 == nStatusType) {
            awaitingAsrEnd = false;
            RecognitionStats stats = timingStats;
            if (stats.endpointTime < 0) {
                stats.endpointTime = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
            }
            lastMessage = "onAsrEnd.getResult maybetimeout";
            SpeechLog.appendLog(lastMessage);
            if (listener != null) {
                listener.isActive();
            }
        }
    }

    /**
     * Result callback. The bytes are parsed according to semantic.mscType, then either fed through
     * the semantic wrapper's command state machine or passed to notifyResult, which raises the
     * listener's onResult.
     */
    void onRsltCb(char[] areResavied0, byte[] data, int nWaveIndex, int resultStatus) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("MscRecognizer", "onRsltCb resultstatus = " + resultStatus);
        }

        if (areResavied0 == null || !String.valueOf(areResavied0).equals(mscSession.getSessionHandleText())) {
            return;
        }

        // 有结果出来就重新计时
        asrEndCount = 0;
        // The raw bytes are stored on the engine as pendingAudio before any parsing.
        mscSession.pendingAudio = data;
        SpeechSemanticWrapper semantic = semanticManager;
        // Status 5 marks the last result of the session; the parsers and matchCommand receive it
        // as isOver.
        boolean isOver = resultStatus == 5;
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("SpeechSemanticManagerWrapper",
                    new StringBuilder("onMscResult : ").append(data != null ? new String(data) : "null")
                    .append(" ,is over:").append(isOver).toString());
        }
        // 对识别结果进行处理
        Object object;
        // whisper, sms, contact, other and graydouble share the sms parser, and url has its own.
        // keyword uses the sms parser and then strips punctuation from the text. Any other type
        // leaves object null, which reaches notifyResult unchanged through the last branch.
        switch (semantic.mscType) {
            case whisper:
            case sms:
            case contact:
            case other:
            case graydouble:
                object = SmsResultParser.parseSmsResult(data, isOver, semantic.continuous, semantic.engineType,
                        semantic.wakeWords);
                break;
            case url:
                object = SmsResultParser.parseUrlResult(data, isOver);
                break;
            case keyword: {
                RecognitionPacket packet = SmsResultParser.parseSmsResult(data, isOver, semantic.continuous,
                        semantic.engineType, semantic.wakeWords);
                packet.text = SmsResultParser.replacePunctuation(packet.text, "");
                object = packet;
                break;
            }
            default:
                object = null;
                break;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("SpeechSemanticManagerWrapper",
                    new StringBuilder("onMscResult : ").append(data != null ? new String(data) : "null")
                    .append(", enable = ").append(semantic.enabled).append(", object = ").append(object).toString());
        }
        // There are three routes. In the first, semantic handling is enabled, recognition comes
        // first and a packet was parsed. In the second, semantic-first mode receives a packet or a
        // candidate list. Everything else is passed on untouched.
        if (!semantic.semanticFirst && semantic.enabled && object instanceof RecognitionPacket) {
            RecognitionPacket packet = (RecognitionPacket) object;
            // beginSession sets semantic.status to 0, so handleResult decides what happens to the
            // first packet of a session.
            if (semantic.status == 0) {
                semantic.handleResult(packet, resultStatus);
            } else if (semantic.status == 3) {
                semantic.appendResult(packet);
                String sentence = semantic.getFullSentence();
                String lastSentence = semantic.committedText.toString();
                // timedOut is true once 3000 ms have passed since lastSentenceTime; a packet
                // arriving 3500 ms after it passes true.
                boolean timedOut = System.currentTimeMillis() - semantic.lastSentenceTime >= 3000L;
                Pair pair = SpeechSemanticWrapper.matchCommand(lastSentence, sentence, semantic.wakeWords,
                        packet.isAppend, timedOut, isOver);
                // A first value of 2 means a command was found. The status becomes 2, the second
                // value is stored as the command, and the packet goes to dispatchResult instead of
                // notifyResult.
                if (((Integer) pair.first).intValue() == 2) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logInfo("SpeechSemanticManagerWrapper",
                                "status = commit -> yes, lastSentence = " + lastSentence + ", sentence = " + sentence
                                + ", cmd = " + (String) pair.second + ", over = " + isOver);
                    }
                    semantic.status = 2;
                    semantic.command = (String) pair.second;
                    semantic.dispatchResult(packet, resultStatus);
                } else if (((Integer) pair.first).intValue() == 1) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logInfo("SpeechSemanticManagerWrapper",
                                "status = commit -> no, lastSentence = " + lastSentence + ", sentence = " + sentence
                                + ", over = " + isOver);
                    }
                    semantic.status = 1;
                    semantic.recognizer.notifyResult(packet, resultStatus);
                } else {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logInfo("SpeechSemanticManagerWrapper",
                                "status = commit, lastSentence = " + lastSentence + ", sentence = " + sentence
                                + ", over = " + isOver);
                    }
                    semantic.recognizer.notifyResult(packet, resultStatus);
                }
            } else if (semantic.status == 2) {
                semantic.handleCommandResult(packet, resultStatus);
            } else {
                semantic.recognizer.notifyResult(packet, resultStatus);
                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo("SpeechSemanticManagerWrapper", "status = no, over = " + isOver);
                }
            }
        } else if (semantic.semanticFirst && (object instanceof RecognitionPacket || object instanceof CandidateList2)) {
            if (object instanceof RecognitionPacket) {
                semantic.handleCommandResult((RecognitionPacket) object, resultStatus);
            } else if (object instanceof CandidateList2) {
                CandidateList2 candidateList = (CandidateList2) object;
                if (candidateList.items == null) {
                    semantic.recognizer.notifyResult(candidateList, resultStatus);
                } else if (candidateList.items.size() == 0) {
                    semantic.recognizer.notifyResult(candidateList, resultStatus);
                } else {
                    // appendRecognizedWords runs before getFullSentence so that the logged
                    // sentence already includes this list.
                    semantic.appendRecognizedWords(candidateList);
                    String sentence = semantic.getFullSentence();
                    if (DebugLog.isEnabled()) {
                        DebugLog.logInfo("SpeechSemanticManagerWrapper",
                                "assist asrresult, sentence = " + sentence + ", over = " + isOver);
                    }
                    semantic.recognizer.notifyResult(candidateList, resultStatus);
                }
            }
        } else {
            semantic.recognizer.notifyResult(object, resultStatus);
        }
    }

    /**
     * Error callback. After the handle check it reports the native error code to the listener,
     * logs it and cancels the semantic session; the status field is not changed here.
     */
    void onErrCb(char[] areResavied0, int error, byte[] errBuf) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("MscRecognizer", "onErrCb errorcode = " + error);
        }

        if (areResavied0 == null || !String.valueOf(areResavied0).equals(mscSession.getSessionHandleText())) {
            return;
        }

        if (listener != null) {
            listener.onErrorCode(error);
        }

        lastMessage = "onErrCb" + error;
        SpeechLog.appendLog(lastMessage);
        semanticManager.cancelSession();
    }

    /**
     * Called through semantic.recognizer. Status 0 is a partial result and 5 the final one; any
     * other value is returned without notifying the listener. Both handled cases clear
     * awaitingAsrEnd, store the first-result time only once and set hasResult.
     */
    public final int notifyResult(Object data, int resultStatus) {
        switch (resultStatus) {
            case 0: {
                awaitingAsrEnd = false;
                RecognitionStats stats = timingStats;
                int elapsed = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
                if (stats.firstResultTime < 0) {
                    stats.firstResultTime = elapsed;
                }
                stats.hasResult = true;
                if (listener != null)
                    listener.onResult(data, false);
                break;
            }
            case 5: {
                awaitingAsrEnd = false;
                RecognitionStats stats = timingStats;
                int elapsed = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
                if (stats.firstResultTime < 0) {
                    stats.firstResultTime = elapsed;
                }
                stats.lastResultSeen = elapsed;
                stats.hasResult = true;
                if (listener != null) {
                    listener.onResult(data, true);
                }
                // From here on, message 3 ignores further audio until the next beginSession.
                sessionDone = true;
                break;
            }
        }
        return resultStatus;
    }

    /**
     * Message 4 with arg1 3. Under RecognitionStats.LOCK the handler appends the elapsed time and
     * this value to two parallel lists and updates the first and last VAD audio times.
     */
    public final void markAudioTime(final int time) {
        if (mHandler != null)
            mHandler.sendMessage(mHandler.obtainMessage(4, 3, time));
    }

    /**
     * Message 4 with arg1 4 stores recordStopTime and overwrites it on every call.
     */
    public final void markFinalAudio() {
        if (mHandler != null)
            mHandler.sendMessage(mHandler.obtainMessage(4, 4, 0));
    }

    /**
     * Message 4 with arg1 5 stores recordCloseTime and overwrites it on every call.
     */
    public final void markAudioStop() {
        if (mHandler != null)
            mHandler.sendMessage(mHandler.obtainMessage(4, 5, 0));
    }

    /**
     * voice start
     */
    public final void markSpeechStart() {
        // Message 4 with arg1 9 stores firstVoiceTime only while it is still negative.
        if (mHandler != null)
            mHandler.sendMessage(mHandler.obtainMessage(4, 9, 0));
    }

    /**
     * voice end
     */
    public final void markSpeechDone() {
        // Message 4 with arg1 10 stores vadEndOfSpeech on every call, and also fills
        // firstVoiceTime if no speech start was marked.
        if (mHandler != null)
            mHandler.sendMessage(mHandler.obtainMessage(4, 10, 0));
    }

    /**
     * 设置输入方式和输入动作
     *
     * @param type
     * @param action
     */
    public final void setInputAction(int type, int action) {
        // Message 6 writes both values into the engine config. beginSession sends each one as
        // input_type or input_action only when it is non-zero.
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(6, type, action));
        }
    }

    /**
     * Message 5 with arg1 6. A non-empty package adds input_pkg to the next session's parameters,
     * and adds input_name when PackageUtils returns a non-empty label.
     */
    public final void setInputPackage(String input) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(5, 6, 0, input));
        }
    }

    /**
     * Without a listener the error is neither reported nor logged, and lastMessage keeps its old
     * value.
     */
    public final void reportError(int error, String message) {
        if (listener != null) {
            listener.onErrorCode(error);
            lastMessage = message;
            SpeechLog.appendLog(lastMessage);
        }
    }

    /**
     * The UI has shown a partial result.
     */
    public final void onPartialResult() {
        // All timing fields are milliseconds since stats.startElapsed, the elapsedRealtime value
        // taken in beginSession. The first-shown time is kept only once.
        RecognitionStats stats = timingStats;
        if (stats.uiFirstResult < 0) {
            stats.uiFirstResult = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
        }
    }

    /**
     * The UI has shown the final result.
     */
    public final void onFinalResult() {
        // onPartialResult runs first so that a final result shown without any partial still fills
        // the first-shown time.
        onPartialResult();
        RecognitionStats stats = timingStats;
        stats.uiLastResult = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
    }

    /**
     * A result with text has reached the engine.
     */
    public final void onResultReceived() {
        // notifyResult also sets hasResult for statuses 0 and 5.
        timingStats.hasResult = true;
    }

    /**
     * The end-of-speech timeout goes to the session parameters as vad_eos; the cloud session has
     * no begin-of-speech timeout.
     */
    public final void setVadTimeouts(int bos, int eos) {
        // Message 4 with arg1 17 stores eos as config.vadEos; only sessions begun afterwards send
        // it.
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(4, 17, eos));
        }
    }

    /**
     * Extra session parameters ("key=value,..."), added to every session begun after this; null
     * for none.
     */
    public final void setExtendParams(String params) {
        // Read at the next beginSession. The text is inserted as given, plus a comma, after the
        // acp flag and before ime_new_user, individuation and the scene string.
        extendParams = params;
    }

    /**
     * 引擎状态
     */
    public enum RecognizerStatus {
        /**
         * 引擎未初始化
         */
        UNINIT,
        /**
         * 引擎初始化状态
         */
        INITED,
        /**
         * 开始识别
         */
        SESSBEGIN,
        /**
         * 音频结束
         */
        AUDIOEND,
        /**
         * 识别中止
         */
        ABORT,
        UPLOADUSERDATA,
        /**
         * 上传联系人
         */
        UPLOADCONTACT
    }

    /**
     * Offsets carried by message 7; begin, end and total are copied into the stats as vadStartPos,
     * vadEndPos and vadVoicePos.
     */
    public static final class SpeechOffsets {
        public int begin = 0;
        public int end = 0;
        public int count = 0;
        public int total = 0;
    }

    /**
     * A ThreadHandler named "msc" at default priority. Setting changes and session transitions
     * arrive here as messages and are applied one at a time in queue order.
     */
    public final class RecognizerHandler extends ThreadHandler {
        public RecognizerHandler() {
            super("msc", android.os.Process.THREAD_PRIORITY_DEFAULT);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Dispatches on msg.what. 1 initializes, 2 uninitializes, 3 carries audio, 4 carries
            // integer settings and timing marks chosen by arg1, and 5 carries string settings
            // chosen by arg1. 6 sets the input type and action, 7 the VAD offsets, 8 stops and 9
            // aborts. Unknown codes are ignored.
            switch (msg.what) {
                // obj carries the app id and arg1 the timeout. The engine is marked logged out, so
                // the next message 4 with arg1 1 logs in again.
                case 1: {
                    String key = (String) msg.obj;
                    int initTimeout = msg.arg1;
                    initTag = key;
                    MscRecognizer.this.timeout = initTimeout;
                    status = RecognizerStatus.INITED; // 状态为初始化完成
                    MscEngine engine = mscSession;
                    engine.loggedIn = false;
                    engine.appId = initTag;
                    engine.timeoutMs = MscRecognizer.this.timeout;

                    SpeechLog.appendLog("onAsrInit");
                    SpeechLog.appendLog("Initialize");
                    break;
                }
                // In any status other than UNINIT the session is aborted first. Then the status
                // becomes UNINIT before the engine session ends and logs out, so later starts are
                // refused until message 1 arrives again.
                case 2:
                    if (RecognizerStatus.UNINIT == status) {
                        // 不需要反初始化
                        SpeechLog.appendLog("NoNeedUninit");
                    } else {
                        abortSession("AppAbort");

                        status = RecognizerStatus.UNINIT; // 状态为反初始化完成
                        mscSession.endSession("unint\0");
                        mscSession.logout();

                        SpeechLog.appendLog("onAsrUninit");
                        SpeechLog.appendLog("Uninitialize");
                    }
                    break;
                case 3: {
                    byte[] data = (byte[]) msg.obj;
                    int len = msg.arg1;

                    do {
                        // Audio is accepted only in SESSBEGIN and before the final result. In
                        // AUDIOEND, INITED or UNINIT the buffer is dropped without any report.
                        if (status != RecognizerStatus.SESSBEGIN || status == RecognizerStatus.ABORT || sessionDone) {
                            break;
                        }

                        if (status == RecognizerStatus.INITED) {
                            break;
                        }

                        // The first-upload time is stored only while it is still negative.
                        RecognitionStats stats = timingStats;
                        if (stats.firstAudioUpload < 0) {
                            stats.firstAudioUpload = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
                        }

                        // A null buffer with length 0 calls startSession rather than writing. A
                        // failure of either call reports lastError, logs the failure and aborts
                        // the session back to INITED.
                        if (data == null && len == 0) {
                            if (!mscSession.startSession()) {
                                lastMessage = "putAudioData error";
                                SpeechLog.appendLog(lastMessage);
                                MscRecognizer.this.listener.onErrorCode(mscSession.lastError);
                                abortSession("AppAbort");
                            }
                        } else {
                            if (!mscSession.writeAudio(data, len, 2)) {
                                lastMessage = "putAudioData error";
                                SpeechLog.appendLog(lastMessage);
                                MscRecognizer.this.listener.onErrorCode(mscSession.lastError);
                                abortSession("AppAbort");
                            }
                        }
                    } while (false);
                    break;
                }
                // arg1 picks the setting and arg2 carries its value; flag settings treat any
                // non-zero arg2 as true. Unknown arg1 values change nothing.
                case 4: {
                    int part = msg.arg1;
                    int value = msg.arg2;

                    do {
                        if (mscSession == null) {
                            break;
                        }
                        switch (part) {
                            case 1: {
                                MscEngine engine = mscSession;
                                engine.config.scene = value;
                                // Logs in when never logged in, or when message 5 with arg1 4
                                // changed the server URL and no login is in progress; needRelogin
                                // is cleared afterwards.
                                if (!engine.loggedIn || (engine.needRelogin && !engine.loginInProgress)) {
                                    engine.logout();
                                    engine.login();
                                    engine.needRelogin = false;
                                }
                                semanticManager.engineType = value;
                                break;
                            }
                            case 2: {
                                RecognitionStats stats = timingStats;
                                int elapsed = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
                                if (stats.firstVadRecordTime < 0) {
                                    stats.firstVadRecordTime = elapsed;
                                }
                                stats.lastVadRecordTime = elapsed;
                                break;
                            }
                            case 3: {
                                RecognitionStats stats = timingStats;
                                // The list updates happen under the shared lock; the break inside
                                // leaves the inner switch after the lock is released.
                                synchronized (RecognitionStats.LOCK) {
                                    int elapsed = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
                                    stats.vadAudioWaitTimes.add(Integer.valueOf(elapsed));
                                    stats.vadAudioWaitLengths.add(Integer.valueOf(value));
                                    if (stats.vadFirstAudio < 0) {
                                        stats.vadFirstAudio = elapsed;
                                    }
                                    stats.vadLastAudio = elapsed;
                                    break;
                                }
                            }
                            case 4: {
                                RecognitionStats stats = timingStats;
                                stats.recordStopTime = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
                                break;
                            }
                            case 5: {
                                RecognitionStats stats = timingStats;
                                stats.recordCloseTime = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
                                break;
                            }
                            case 6: {
                                RecognitionStats stats = timingStats;
                                stats.recordReleaseTime = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
                                break;
                            }
                            case 7: {
                                RecognitionStats stats = timingStats;
                                if (stats.recordOpenTime < 0) {
                                    stats.recordOpenTime = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
                                }
                                break;
                            }
                            case 8:
                                timingStats.recordUserStop = value;
                                break;
                            case 9: { //voice start
                                RecognitionStats stats = timingStats;
                                if (stats.firstVoiceTime < 0) {
                                    stats.firstVoiceTime = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
                                }
                                break;
                            }
                            case 10: { //voice end
                                RecognitionStats stats = timingStats;
                                int elapsed = stats.vadEndOfSpeech =
                                        (int) (SystemClock.elapsedRealtime() - stats.startElapsed);
                                if (stats.firstVoiceTime < 0) {
                                    stats.firstVoiceTime = elapsed;
                                }
                                break;
                            }
                            // The wpgs flag goes both to the engine config, where it adds dwa=wpgs
                            // to the next session, and to semanticManager.continuous, which the
                            // sms parser receives.
                            case 11:
                                mscSession.config.wpgsEnabled = value != 0;
                                semanticManager.continuous = value != 0;
                                break;
                            case 12:
                                mscSession.config.debugEnabled = value != 0;
                                break;
                            case 13:
                                mscSession.config.acpEnabled = value != 0;
                                break;
                            // This also changes the threshold in onStusCb at once, while the
                            // engine copy is sent only with the next session.
                            case 14:
                                timeout = value;
                                mscSession.timeoutMs = timeout;
                                break;
                            case 15://在线lafr超时
                                lafrTimeout = value;
                                break;
                            case 16:
                                mscSession.config.wbestEnabled = value != 0;
                                break;
                            case 17://vad_eos
                                mscSession.config.vadEos = value;
                                break;
                            case 18:
                                mscSession.config.prsEnabled = value != 0;
                                break;
                            // Same effect as onSpeechFinished.
                            case 19:
                                awaitingAsrEnd = false;
                                break;
                        }
                    } while (false);
                    break;
                }
                // arg1 picks the string setting and obj carries the string; arg2 is used only when
                // arg1 is 4.
                case 5: {
                    int parm = msg.arg1;
                    int res = msg.arg2;
                    String stg = (String) msg.obj;
                    do {
                        if (mscSession == null) {
                            break;
                        }
                        switch (parm) {
                            case 1:
                                mscSession.config.userId = stg;
                                semanticManager.uid = stg;
                                break;
                            case 2:
                                mscSession.config.serverPath = stg;
                                break;
                            case 3:
                                mscSession.engineType = stg;
                                break;
                            // needRelogin is raised when a non-empty URL differs from the stored
                            // one, or when an empty URL replaces a non-empty one; two empty values
                            // leave it unchanged. arg2 becomes config.individuation, where 5 and 6
                            // add individuation=1 and individuation=0 to later sessions.
                            case 4: {
                                MscEngine engine = mscSession;
                                if (!TextUtils.isEmpty(stg)) {
                                    if (!stg.equals(engine.serverUrl)) {
                                        engine.needRelogin = true;
                                    }
                                } else if (!TextUtils.isEmpty(engine.serverUrl)) {
                                    engine.needRelogin = true;
                                }
                                engine.serverUrl = stg;
                                engine.config.individuation = res;
                                break;
                            }
                            case 5:
                                // A non-empty authId adds auth_id_usr to later sessions, and in
                                // scenes 19, 23 and 24 it selects the sms-vip16k string.
                                mscSession.config.authId = stg;
                                semanticManager.authId = stg;
                                break;
                            case 6://输入法包名
                                mscSession.config.inputPackage = stg;
                                break;
                            case 7:
                                mscSession.config.cloudGrammar = stg;
                                break;
                        }
                    } while (false);
                    break;
                }
                case 6: {
                    SpeechConfig config = mscSession.config;
                    config.inputType = msg.arg1;
                    config.inputAction = msg.arg2;
                    break;
                }
                case 7: {
                    SpeechOffsets pos = (SpeechOffsets) msg.obj;
                    if (pos != null) {
                        RecognitionStats stats = timingStats;
                        stats.vadStartPos = pos.begin;
                        stats.vadEndPos = pos.end;
                        stats.vadVoicePos = pos.total;
                    }
                    break;
                }
                // stopTime is recorded in every status, before the status is checked.
                case 8: {
                    RecognitionStats stats = timingStats;
                    stats.stopTime = (int) (SystemClock.elapsedRealtime() - stats.startElapsed);

                    SpeechLog.appendLog("StopRecognize");
                    // Only from SESSBEGIN does the status move to AUDIOEND, so message 3 stops
                    // accepting audio at once. Then the last upload time is recorded and
                    // startSession is called; a failure is reported, but the status stays
                    // AUDIOEND.
                    if (status == RecognizerStatus.SESSBEGIN) {
                        status = RecognizerStatus.AUDIOEND;
                        RecognitionStats endStats = timingStats;
                        endStats.lastAudioUpload = (int) (SystemClock.elapsedRealtime() - endStats.startElapsed);
                        if (!mscSession.startSession()) {
                            lastMessage = "onAsrEnd.endPutData error";
                            SpeechLog.appendLog(lastMessage);
                            if (MscRecognizer.this.listener != null) {
                                MscRecognizer.this.listener.onErrorCode(mscSession.lastError);
                            }
                        }
                    } else if (status == RecognizerStatus.INITED) {
                        if (MscRecognizer.this.listener != null) {
                            MscRecognizer.this.listener.onStop();
                        }
                    } else {
                        lastMessage = "stopPutRecordData-mStatus=" + String.valueOf(status);
                        SpeechLog.appendLog(lastMessage);
                        if (MscRecognizer.this.listener != null) {
                            MscRecognizer.this.listener.onErrorCode(801007);
                        }
                    }
                    break;
                }
                case 9:
                    String reason = (String) msg.obj;
                    abortSession(reason);
                    break;
                default:
                    return;
            }
        }

        /**
         * Ends the current native session. It is skipped for INITED and ABORT, so a repeated abort
         * only logs. For other statuses it attaches the stats JSON to the session when a handle
         * exists, ends the session, passes the returned text to listener.onText and sets INITED.
         */
        private void abortSession(String reason) {
            if (status != RecognizerStatus.INITED && status != RecognizerStatus.ABORT) {
                SpeechLog.appendLog("AbortRecognize" + reason);

                MscEngine engine = mscSession;
                String perf = timingStats.toJson();
                if (engine.sessionHandle != null) {
                    MSC.QISRSetParam(engine.sessionHandle, "sessinfo".getBytes(), perf.getBytes());
                }
                // upflow and downflow are queried only when a listener exists, and before
                // endSession runs.
                if (MscRecognizer.this.listener != null) {
                    mscSession.getIntParam("upflow\0");
                    mscSession.getIntParam("downflow\0");
                }
                String msg = mscSession.endSession(reason);
                if (MscRecognizer.this.listener != null) {
                    MscRecognizer.this.listener.onText(msg);
                }
                status = RecognizerStatus.INITED; // 状态为初始化完成
                SpeechLog.appendLog(reason);
            } else {
                SpeechLog.appendLog("NoNeedAbortRecognize");
            }
        }
    }

    /**
     * Callable handed to AitalkPaths.runWithTimeout by startRecognize; its call returns the
     * Boolean from beginSession.
     */
    class RecognizeTask implements Callable<Object> {
        MscParam param;
        String asrText;
        int sampleRate;
        boolean newUser;

        @Override
        public final Object call() {
            return beginSession();
        }

        /**
         * Resets the stats and the semantic wrapper for the new request, checks the status, logs
         * in, builds the comma-separated parameter string, begins the native session and registers
         * the three callbacks. It returns true only when all of these succeed, and every failure
         * after the status check ends with status INITED.
         */
        private Boolean beginSession() {
            Boolean result = null;

            SpeechLog.appendLog("BeginRecognize");

            // The reset and startElapsed must come first, because every later timing field is
            // measured from startElapsed.
            timingStats.reset();
            RecognitionStats stats = timingStats;
            stats.startElapsed = SystemClock.elapsedRealtime();
            // The tested pattern is a non-empty constant, so the slash pattern with milliseconds
            // is always chosen; Locale.CHINA is used only when the default locale is null.
            String pattern = TextUtils.isEmpty("yyyy/MM/dd HH:mm:ss SSS") ? "yyyy-MM-dd HH:mm:ss"
                    : "yyyy/MM/dd HH:mm:ss SSS";
            Locale locale = Locale.getDefault();
            stats.startTime = new SimpleDateFormat(pattern, locale == null ? Locale.CHINA : locale)
                    .format(new Date());

            timingStats.appCallerId = initTag;

            SpeechSemanticWrapper semantic = semanticManager;
            // The asr parameter name selects the parse path in onRsltCb; a null from valueOf falls
            // back to sms.
            ItemType mscType = ItemType.valueOf(param.getAsrParam());
            String cmd = param.getCmd();
            String userText = param.getUserText();
            boolean speechAssistMode = param.isSpeechAssistMode();
            int[] cursorInfo = param.getCursorInfo();
            semantic.mscType = mscType != null ? mscType : ItemType.sms;
            semantic.wakeWords = cmd;
            semantic.userText = userText;
            semantic.cancelSession();
            AixLog.enabled = DebugLog.isEnabled();
            // Semantic handling needs a command, user text and uid, and an engine type other than
            // 28. With semantic-first mode off, a request without cmd sends every parsed result
            // straight to notifyResult.
            semantic.enabled = !TextUtils.isEmpty(cmd) && !TextUtils.isEmpty(userText)
                    && !TextUtils.isEmpty(semantic.uid) && semantic.engineType != 28;
            semantic.status = 0;
            semantic.pendingResults.clear();
            semantic.committedText.delete(0, semantic.committedText.length());
            semantic.partialText = "";
            semantic.command = null;
            semantic.semanticFirst = speechAssistMode;
            // Cursor positions are taken only from an array with at least two entries; otherwise
            // both become -1.
            if (cursorInfo != null && cursorInfo.length >= 2) {
                semantic.cursorStart = cursorInfo[0];
                semantic.cursorEnd = cursorInfo[1];
            } else {
                semantic.cursorStart = -1;
                semantic.cursorEnd = -1;
            }
            // The semantic service is created once and reused by every later session.
            if (semantic.semanticService == null) {
                semantic.semanticService = new SemanticServiceWrapper(semantic.context, semantic.reporter);
            }
            semantic.sessionFactory = semantic.semanticService;
            semantic.lastSentenceTime = System.currentTimeMillis();
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("SpeechSemanticManagerWrapper",
                        "beginSession enable=" + semantic.enabled + ", mscType=" + mscType + ", cmd=" + cmd
                        + ", userText=" + userText + ", uid=" + semantic.uid + ", lang=" + semantic.engineType);
            }

            // cmd and userText are cleared on the caller's param after being copied, so a reused
            // MscParam does not resend them.
            param.setCmd(null);
            param.setUserText(null);

            // This check comes after the semantic wrapper has been reset, so a refused start still
            // clears the wrapper's state. The status itself is left unchanged and the caller gets
            // false.
            if (status != RecognizerStatus.INITED) {
                lastMessage = "beginRecognize.mStatus=" + String.valueOf(status);
                SpeechLog.appendLog(lastMessage);

                if (listener != null) {
                    listener.onErrorCode(801007);
                }
                return false;
            }
            // Per-session flags are reset and the status is set to SESSBEGIN before login; if
            // login, begin or registration fails, the end of this method sets INITED again.
            MscRecognizer.this.sampleRate = sampleRate;
            sessionDone = false;
            awaitingAsrEnd = true;
            asrEndCount = 0;
            lastMessage = null;
            status = RecognizerStatus.SESSBEGIN;
            // loginStats.startSpeechBegin is recorded only after a successful login, just before
            // the parameter string is built.
            if (mscSession.login()) {
                RecognitionStats loginStats = timingStats;
                loginStats.startSpeechBegin = (int) (SystemClock.elapsedRealtime() - loginStats.startElapsed);
                MscEngine engine = mscSession;
                String asrParam = param.getAsrParam();
                String textOpt = asrText;
                int rate = MscRecognizer.this.sampleRate;
                int lafr = lafrTimeout;
                boolean isNewUser = newUser;
                SpeechConfig config = engine.config;
                int engineTimeout = engine.timeoutMs;
                // Each key=value pair is followed by a comma, and the scene string goes last. For
                // example, prs off, input type 0 and no package give "...,prs=0," with no
                // input_type, input_action or input_pkg entries.
                StringBuilder builder = new StringBuilder();
                builder.append("net_type=");
                builder.append(config.configCache.getNetworkType().toString());
                builder.append(",");
                builder.append("net_subtype=");
                builder.append(config.configCache.getNetworkName());
                builder.append(",");
                builder.append("timeout=");
                builder.append(engineTimeout);
                builder.append(",");
                builder.append("lafr_timeout=");
                builder.append(lafr);
                builder.append(",");
                builder.append("vad_eos=");
                builder.append(config.vadEos);
                builder.append(",");
                builder.append("imei=");
                builder.append(config.configCache.getImei());
                builder.append(",");
                // net_type, net_subtype, timeout, lafr_timeout, vad_eos, imei, android_id, sid and
                // prs are always present. imsi and the keys after it appear only when their value
                // is set.
                String imsi = config.configCache.getImsi();
                if (!TextUtils.isEmpty(imsi)) {
                    builder.append("imsi=");
                    builder.append(imsi);
                    builder.append(",");
                }
                builder.append("android_id=");
                builder.append(config.configCache.getAndroidId());
                builder.append(",");
                builder.append("sid=");
                builder.append(config.getLocalGrammar());
                builder.append(",");
                if (!TextUtils.isEmpty(config.authId)) {
                    builder.append("auth_id_usr=");
                    builder.append(config.authId);
                    builder.append(",");
                }
                builder.append("prs=");
                builder.append(config.prsEnabled ? 1 : 0);
                builder.append(",");
                if (config.inputType != 0) {
                    builder.append("input_type=");
                    builder.append(config.inputType);
                    builder.append(",");
                }
                if (config.inputAction != 0) {
                    builder.append("input_action=");
                    builder.append(config.inputAction);
                    builder.append(",");
                }
                if (!TextUtils.isEmpty(config.inputPackage)) {
                    builder.append("input_pkg=");
                    builder.append(config.inputPackage);
                    builder.append(",");
                    CharSequence appName = PackageUtils.getPackageLabel(config.inputPackage, config.context);
                    if (!TextUtils.isEmpty(appName)) {
                        builder.append("input_name=");
                        builder.append(appName);
                        builder.append(",");
                    }
                }
                if (config.wbestEnabled) {
                    builder.append("wbest=4");
                    builder.append(",");
                }
                if (config.wpgsEnabled) {
                    builder.append("dwa=wpgs");
                    builder.append(",");
                }
                if (config.acpEnabled) {
                    builder.append("acp=1");
                    builder.append(",");
                }
                if (!TextUtils.isEmpty(extendParams)) {
                    builder.append(extendParams);
                    builder.append(",");
                }
                if (isNewUser) {
                    builder.append("ime_new_user=1");
                    builder.append(",");
                }
                // Only the values 5 and 6 add the key; any other value leaves it out.
                if (config.individuation == 5) {
                    builder.append("individuation=");
                    builder.append(1);
                    builder.append(",");
                } else if (config.individuation == 6) {
                    builder.append("individuation=");
                    builder.append(0);
                    builder.append(",");
                }
                // 翻译场景
                if (config.scene == 19 || config.scene == 20 || config.scene == 23 || config.scene == 24) {
                    builder.append("vaclientver=");
                    builder.append(config.configCache.versionName);
                    builder.append(",");
                    builder.append("vuid=");
                    builder.append(config.getLocalGrammar());
                    builder.append(",");
                }
                // 未知的识别类型直接使用原始参数
                boolean useBuiltParams = true;
                // Only these five types get a scene string. url gets a fixed asr string, and
                // whisper keeps the built keys with no scene part. Any other type discards the
                // builder and uses the raw asr parameter as the session parameters.
                if (ItemType.sms.toString().equals(asrParam) || ItemType.keyword.toString().equals(asrParam)
                        || ItemType.other.toString().equals(asrParam) || ItemType.contact.toString().equals(asrParam)
                        || ItemType.graydouble.toString().equals(asrParam)) {
                    String sceneParams;
                    // Example: scene 19 with an empty authId and no VIP access picks the zh-to-en
                    // translation string with ent=sms16k. A non-empty authId, or VIP access, picks
                    // the sms-vip16k string instead.
                    switch (config.scene) {
                        case 0:
                            sceneParams = null;
                            break;
                        case 1:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=cantonese16k\0";
                            break;
                        case 2:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=sms-en16k\0";
                            break;
                        case 3:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=lmz16k\0";
                            break;
                        case 4:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=henanese16k\0";
                            break;
                        case 5:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=dongbeiese16k\0";
                            break;
                        case 6:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=tianjinese16k\0";
                            break;
                        case 7:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=changshanese16k\0";
                            break;
                        case 8:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=shandongnese16k\0";
                            break;
                        case 9:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=wuhanese16k\0";
                            break;
                        case 10:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=hefeinese16k\0";
                            break;
                        case 11:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=nanchangnese16k\0";
                            break;
                        case 12:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=minnanese16k\0";
                            break;
                        case 13:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=shanxinese16k\0";
                            break;
                        case 14:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=nankinese16k\0";
                            break;
                        case 15:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=taiyuanese16k\0";
                            break;
                        case 16:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=shanghainese16k\0";
                            break;
                        case 17:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=guizhounese16k\0";
                            break;
                        case 18:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=hakkanese16k\0";
                            break;
                        case 19:
                            if (TextUtils.isEmpty(config.authId) && !config.hasVipAccess()) {
                                sceneParams = "sch=1,vascn=translation,from=zh,to=en,ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=sms16k\0";
                                break;
                            }
                            sceneParams = "sch=1,vascn=translation,from=zh,to=en,ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=sms-vip16k\0";
                            break;
                        case 20:
                            sceneParams = "sch=1,vascn=translation,from=en,to=zh,ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=sms-en16k\0";
                            break;
                        case 21:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=yunnanese16k\0";
                            break;
                        case 22:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=hebeinese16k\0";
                            break;
                        case 23:
                            if (TextUtils.isEmpty(config.authId) && !config.hasVipAccess()) {
                                sceneParams = "sch=1,vascn=translation,from=zh,to=ja,ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=sms16k\0";
                                break;
                            }
                            sceneParams = "sch=1,vascn=translation,from=zh,to=ja,ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=sms-vip16k\0";
                            break;
                        case 24:
                            if (TextUtils.isEmpty(config.authId) && !config.hasVipAccess()) {
                                sceneParams = "sch=1,vascn=translation,from=zh,to=ko,ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=sms16k\0";
                                break;
                            }
                            sceneParams = "sch=1,vascn=translation,from=zh,to=ko,ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=sms-vip16k\0";
                            break;
                        case 25:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,language=zh_cn,accent=gansunese,domain=iat\0";
                            break;
                        case 26:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,language=zh_cn,accent=ningxianese,domain=iat\0";
                            break;
                        case 27:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,language=zh_cn,accent=wanbeinese,domain=iat\0";
                            break;
                        case 29:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,language=zh_cn,accent=taiwanese,domain=iat\0";
                            break;
                        case 30:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,language=zh_cn,accent=suzhounese,domain=iat\0";
                            break;
                        case 31:
                            sceneParams = "ssm=1,sub=iat,clg=1,auf=audio/L16;rate=16000,ent=gray16k\0";
                            break;
                        case 32:
                            sceneParams = "ssm=1,sub=src,auf=audio/L16;rate=16000,ent=sms16k,dsc=1,scm=idr\0";
                            break;
                        case 33:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000\0";
                            break;
                        case 34:
                            sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=sms-vip16k\0";
                            break;
                        default:
                            sceneParams = null;
                            break;
                    }
                    // Scene parameters are resolved in a fixed order, each step replacing the
                    // last. First the scene table, then sms16k when the scene has no entry (0, 28
                    // or unknown). Then the 8k string whenever the rate is not 16000, and finally
                    // smsParams if the config has or can load one.
                    if (sceneParams == null) {
                        sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=16000,ent=sms16k\0";
                    }
                    // Example: scene 3 at rate 8000 with no smsParams first takes the lmz16k
                    // string, then has it replaced by the sms8k string.
                    if (rate != 16000) {
                        sceneParams = "ssm=1,sub=iat,auf=audio/L16;rate=8000,ent=sms8k\0";
                    }
                    // loadConfigFile is tried only while smsParams is still null. Once it is
                    // set, it wins over the scene and the rate on every later session.
                    if (config.smsParams != null) {
                        sceneParams = config.smsParams;
                    } else {
                        config.loadConfigFile();
                        if (config.smsParams != null) {
                            sceneParams = config.smsParams;
                        }
                    }
                    builder.append(sceneParams);
                } else if (ItemType.url.toString().equals(asrParam)) {
                    builder.append(rate == 16000 ? "ssm=1,sub=asr,rst=plain,auf=audio/L16;rate=16000\0"
                            : "ssm=1,sub=asr,rst=plain,auf=audio/L16;rate=8000\0");
                } else if (!ItemType.whisper.toString().equals(asrParam)) {
                    useBuiltParams = false;
                }
                if (useBuiltParams) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("MscConfig", "sessBegin param = " + builder.toString());
                    }
                    asrParam = builder.toString();
                }
                // The grammar path is derived from the text passed to startRecognize.
                String grammarList = SpeechConfig.getGrammarPath(textOpt);
                engine.sessionParams = asrParam;
                engine.audioStarted = false;
                // The session info object receives the error code. The begin counts as successful
                // only when that code is 0 and a handle came back.
                engine.sessionHandle = MSC.QISRSessionBegin(grammarList.getBytes(), asrParam.getBytes(),
                        engine.sessionInfo);
                engine.lastError = engine.sessionInfo.errorcode;
                boolean began;
                if (engine.lastError == 0 && engine.sessionHandle != null) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("MscEngine", "SessBeginSessId=" + new String(engine.sessionHandle));
                    }
                    SpeechLog.appendLog("SessBeginSessId=" + new String(engine.sessionHandle));
                    began = true;
                } else {
                    SpeechLog.appendLog("SessBeginErr=" + engine.lastError);
                    began = false;
                }
                if (began) {
                    MscEngine notifyEngine = mscSession;
                    boolean registered = false;
                    // The three strings name this class's callback methods, and this object is
                    // passed as their target.
                    notifyEngine.lastError = MSC.QISRRegisterNotify(notifyEngine.sessionHandle, "onRsltCb",
                            "onStusCb", "onErrCb", MscRecognizer.this);
                    if (notifyEngine.lastError != 0) {
                        SpeechLog.appendLog("QISRRegisterNotifyErr=" + notifyEngine.lastError);
                        // The registration error is saved across endSession and written back, so
                        // the listener below receives that code.
                        int registerError = notifyEngine.lastError;
                        notifyEngine.endSession("AppAbort");
                        notifyEngine.lastError = registerError;
                    } else {
                        registered = true;
                    }
                    // onStart is raised only after both the begin and the callback registration
                    // have succeeded.
                    if (registered) {
                        if (listener != null) {
                            listener.onStart();
                        }
                        return true;
                    }
                }
            }

            // Reached on a login, begin or registration failure. The listener gets
            // mscSession.lastError, and the status returns to INITED so that another start can be
            // tried.
            lastMessage = "onAsrBegin error";
            SpeechLog.appendLog(lastMessage);

            if (listener != null) {
                listener.onErrorCode(mscSession.lastError);
            }
            status = RecognizerStatus.INITED;
            result = false;
            return result;
        }
    }
}
