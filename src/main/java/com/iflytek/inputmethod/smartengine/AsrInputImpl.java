/*
 * Runs a speech recognition session that sends recorded audio to an online recognizer
 * (MscRecognizer) and, when the session type allows it, to a local recognizer client
 * (AitalkClient), then reports the outcome to listeners. Public entry points and recognizer
 * callbacks do little work themselves: they post numbered messages to EngineHandler, a
 * background-thread handler that owns the session state, buffers every audio chunk in
 * mRecordDatas, starts and stops recognizers, and replays the buffered audio when it retries with
 * another recognizer. Results, errors, volume and lifecycle events come back through mUIHandler on
 * the main looper, which calls EngineEventListener and RecognizeResultListener. onAudio must run
 * before audio arrives: it resets per-session fields, queues initialization as message 38 and
 * restarts the AudioDataManager. getInstance returns one shared instance, and a wake lock may be
 * held during a session until scheduleWakeLockRelease drops it.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iflytek.inputmethod.service.speech.msc.impl.MscRecognizer;
import com.iflytek.msc.impl.MscParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Speech input engine that combines the online MSC recognizer with the local Aitalk recognizer.
 */
public final class AsrInputImpl implements EngineController2, AudioSink {
    /**
     * Log tag for this class; onAudio also passes it as the wake lock tag.
     */
    private static final String TAG = "IME_AsrInputImpl";
    /**
     * Abort reason that the boolean overload of abortSpeechRecognizeInner passes on, whichever
     * flag value it receives.
     */
    private static final String USER_CANCEL = "UserAbort";
    /**
     * Abort reason used for recorder errors, recognizer errors, the result watchdog and the stop
     * of a finished session.
     */
    private static final String APP_ABORT = "AppAbort";

    /**
     * Delay in milliseconds before the wake lock is released after an error, a cancel or the end
     * of recognition; 10000 means ten seconds unless onAudio removes the pending release message
     * first.
     */
    private static final int END_TIMEOUT = 10000;

    /**
     * Values of mCancel; the value is passed as arg1 of UI message 15, which logs it when the
     * session ends.
     */
    private static final int CANCEL_NONE = 0;
    private static final int CANCEL_ACTIVE = 1;

    /**
     * Shared instance created by getInstance; the UI handler ignores every message while it is
     * still null.
     */
    static AsrInputImpl mInstance;
    /**
     * Set by stop() on the caller's thread and read on the engine thread and the UI thread, so it
     * is volatile; onAudio clears it for each new session.
     */
    volatile boolean mUserStopped;
    AudioDataManager mAudioManager;
    /**
     * Set by UI message 19 when the recorder reports it closed, and cleared by resetSpeechStatus
     * at the start of each session.
     */
    boolean sessionClosed;
    /**
     * Holds the session id delivered by onText through message 41; set to null when a non-MSC
     * session aborts with an error code.
     */
    String mPreResultText;
    int mSessionMode;
    /**
     * Set by message 34; while the session is in MSC mode, errors from the local recognizer are
     * ignored until this flag is true.
     */
    boolean mResultMaybeTimeout;
    String mGrammarPath;
    /**
     * Becomes true once a text packet with edit details reaches the UI; the next session start
     * passes it to getContextText.
     */
    boolean mHasResultDetail;
    /**
     * True when the context text chosen at session start was empty; false when the plain MSC path
     * was taken.
     */
    boolean emptyResult;
    /**
     * start() sets this to true; once true, the session start takes the context-text branch
     * without asking mAsrCallback.isReady().
     */
    public boolean mIsCustomVocab;
    /**
     * Statistics record for the current session; initVoiceMonitorLog replaces it on messages 38
     * and 39, and most timing steps stamp it only when it is non-null.
     */
    TaskStatsRecord mVoiceMonitorLog;
    public EngineState mAsrCallback;
    private SmartEngineMarker marker;
    // wakelock
    private PowerManager.WakeLock mWakeLock;
    private int mStartMode;
    private boolean readyFlag;
    /**
     * Cleared by applyMscParams; initVoiceMonitorLog reads it together with mLanguageType to
     * choose the language it records.
     */
    private boolean fallbackFlag;
    private DeviceInfo mCachedDeviceInfo;
    /**
     * Counts how many times collectVoiceMonitorLog filled the record; onAudio resets it to 0 for
     * each session.
     */
    private int mVoiceLogCount;
    /**
     * Background handler created lazily by onAudio; before that, every public method that forwards
     * to it does nothing.
     */
    EngineHandler mAsrHandler;
    // aitalk
    AitalkClient aitalkRecognizer;
    // msc
    MscRecognizer mMscRecognizer;
    // listener
    EngineEventListener mListener;
    RecognizeResultListener mAsrCallbackListener;
    boolean speechStopped;
    boolean aitalkSessionReady;
    /**
     * Every audio chunk received in the current session, in arrival order, kept so that a retry
     * can replay it into the other recognizer; resetSpeechStatus creates or empties it.
     */
    ArrayList<byte[]> mRecordDatas;
    EngineParams mParams;
    /**
     * Result category for the session, sms when onAudio gets null; it decides whether an MSC
     * result is cast to RecognitionPacket or CandidateList2 and which UI message carries it.
     */
    ItemType mAsrType;
    /**
     * True when onAudio's language argument is 0; sent to the MSC recognizer when the session
     * begins and stored in the statistics record.
     */
    boolean mRecordFlag;
    /**
     * Set to 1 when UI message 11 switches the session over to the local recognizer; the local
     * result handler logs it and stores it as the weak-check delay.
     */
    int mAsrMode;
    /**
     * Text of SpeechLog captured when UI message 1 reports an error; collectVoiceMonitorLog adds
     * it to the record's extra info.
     */
    String mErrorMessage;
    /**
     * Code passed to the latest abort, 0 after a reset or retry; watchdog message 25 reports it to
     * the UI.
     */
    int mErrorCode;
    /**
     * CANCEL_ACTIVE after a user cancel through setVadEnabled, CANCEL_NONE otherwise; volatile
     * because it is written on the caller's thread and read on the engine and MSC callback paths.
     */
    volatile int mCancel;
    /**
     * Time of the first result of the session; it is set only while still 0, and onAudio and
     * handleRetry reset it to 0.
     */
    long mFirstResultTime;
    long mLastResultTime;
    int mSessionType = 0; // 0 msc only, 1 aitalk only, 2 msc and aitalk
    int mSampleRate = 16000;
    /**
     * While true, the replay loops in handleRetryMscRecognize and handleRetryAitalkRecognizeStart
     * stop, and handleRetryAitalkRecognize does nothing; retry and reset clear it, stop and abort
     * set it.
     */
    boolean mStopRetry = true;
    /**
     * Cleared on the first MSC error so that later chunks no longer go to MSC through the primary
     * route; resetSpeechStatus and onAudio set it again.
     */
    boolean mMscDataAvailable = true;
    int mLanguageType = 0;
    private int mTriggerType = 0;
    /**
     * Tracks which recognizer has answered: 0 none yet, 1 switched to local, 2 an MSC result
     * arrived, 3 a local result arrived; the first recognizer to deliver wins and the other is
     * stopped or aborted when its result comes.
     */
    int mResultType = 0;
    /**
     * Audio handling treats a value of 3 the same as 0, so either lets the next chunk begin a new
     * session.
     */
    volatile int sessionState = 0; // 0 idle, 1 running, 2 audio ended

    /**
     * Turns MSC recognizer callbacks into engine messages; arg1 1 marks MSC as the source on
     * messages 35 and 36, which the local listener also uses with arg1 2.
     */
    private EngineStateListener2 mMscCallback = new EngineStateListener2() {
        @Override
        public final boolean isActive() {
            // Posts message 34, which sets mResultMaybeTimeout and may switch to the local
            // recognizer; the callback always answers true.
            if (mAsrHandler != null) {
                mAsrHandler.sendEmptyMessage(34);
            }
            return true;
        }

        @Override
        public final void onResult(Object result, boolean isOver) {
            if (mAsrHandler != null) {
                // Removing message 25 cancels the 8-second watchdog armed when audio ended,
                // because an answer has arrived.
                mAsrHandler.removeMessages(25);
                mAsrHandler.sendMessage(mAsrHandler.obtainMessage(35, 1, isOver ? 1 : 0, result));
            }
        }

        @Override
        public final void onErrorCode(int errorCode) {
            if (mAsrHandler != null) {
                // An error also cancels the watchdog so that it does not report a second error
                // later.
                mAsrHandler.removeMessages(25);
                mAsrHandler.sendMessage(mAsrHandler.obtainMessage(36, 1, errorCode));
            }
        }

        @Override
        public final void onStart() {
            if (mAsrHandler != null) {
                mAsrHandler.sendEmptyMessage(40);
            }
        }

        @Override
        public final void onText(String sessionId) {
            if (mAsrHandler != null) {
                mAsrHandler.sendMessage(mAsrHandler.obtainMessage(41, sessionId));
            }
            if (mUIHandler != null) {
                mUIHandler.sendMessage(mUIHandler.obtainMessage(15, mCancel, 0, sessionId));
            }
        }

        @Override
        public final void onStop() {
            // A stop from MSC takes the same path as a recorder error: an error to the UI plus an
            // abort on the engine thread, with code 801010.
            onEvent(801010);
        }
    };

    /**
     * Main-looper handler that turns message codes into listener calls, so listeners are always
     * called on the main thread.
     */
    Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            if (mInstance != null) {
                switch (message.what) {
                    case 1: {
                        // arg1 carries the error code; it is appended to SpeechLog before the log
                        // is closed, so the captured mErrorMessage ends with the code.
                        int errorCode = message.arg1;
                        SpeechLog.add(String.valueOf(errorCode));
                        SpeechLog.end();
                        mErrorMessage = SpeechLog.getText();
                        if (DebugLog.isEnabled()) {
                            DebugLog.logInfo(TAG, "handleMessage MSG_ERROR: " + mErrorMessage);
                        }
                        if (mListener != null) {
                            mListener.onError(errorCode);
                        }
                        scheduleWakeLockRelease(END_TIMEOUT);
                        break;
                    }
                    case 2:
                        // arg1 is nonzero when the end of audio followed a user stop.
                        if (mListener != null) {
                            mListener.onSpeechEnd(message.arg1 != 0);
                        }
                        SpeechLog.add("onSpeechEnd");
                        break;
                    case 3:
                        if (mListener != null) {
                            mListener.onAudioLevel(message.arg1);
                        }
                        break;
                    case 5:
                        // Candidate-list results; arg1 1 marks the final result, which is then
                        // reported to MSC through onFinalResult, and any other value through
                        // onPartialResult.
                        if (mListener != null) {
                            mListener.onResultArrived();
                            EngineEventListener listener = mListener;
                            Object obj = message.obj;
                            listener.onAsrResult();
                        }
                        SpeechLog.add("onAsrResult");
                        if (isMscMode() && mMscRecognizer != null) {
                            if (message.arg1 == 0) {
                                mMscRecognizer.onPartialResult();
                                break;
                            }
                            mMscRecognizer.onFinalResult();
                        }
                        break;
                    case 6:
                        // Text packets; a packet with edit details sets mHasResultDetail, which
                        // changes the context text asked for at the next session start.
                        if (mListener != null) {
                            RecognitionPacket packet = (RecognitionPacket) message.obj;
                            if (packet != null && packet.editResult != null) {
                                mHasResultDetail = true;
                            }
                            mListener.onResultArrived();
                            mListener.onRecognitionResult((RecognitionPacket) message.obj);
                        }
                        SpeechLog.add("onSmsResult");
                        if (isMscMode() && mMscRecognizer != null) {
                            if (message.arg1 == 0) {
                                mMscRecognizer.onPartialResult();
                            } else {
                                mMscRecognizer.onFinalResult();
                            }
                        }
                        if (mVoiceMonitorLog != null) {
                            mVoiceMonitorLog.setSmsResultTime(System.currentTimeMillis());
                        }
                        break;
                    case 7: {
                        // Results from the local recognizer, with the recognizer status in arg1
                        // handed on unchanged.
                        ArrayList result = (ArrayList) message.obj;
                        if (mAsrCallbackListener != null) {
                            mAsrCallbackListener.onResultArrived();
                            mAsrCallbackListener.onAitalkResult(result, message.arg1);
                        }
                        SpeechLog.add("onAitalkResult");
                        break;
                    }
                    case 8:
                        // Init outcome from the local client: 0 goes to onAitalkInit, and any
                        // other code is posted again as error message 1 with that code and arg2 1.
                        if (mAsrCallbackListener != null) {
                            if (message.arg1 == 0) {
                                RecognizeResultListener listener = mAsrCallbackListener;
                                int code = message.arg1;
                                listener.onAitalkInit();
                                break;
                            }
                            sendMessage(obtainMessage(1, message.arg1, 1));
                        }
                        break;
                    case 9:
                        // Delayed release posted by scheduleWakeLockRelease; calling it with 0
                        // releases the lock now.
                        scheduleWakeLockRelease(0);
                        break;
                    case 10:
                        if (mListener != null) {
                            mListener.onStartRecord();
                        }
                        break;
                    case 11: {
                        // Switches the session to the local recognizer: it clears the engine
                        // queue, so pending audio and watchdog messages are dropped, then posts
                        // retry message 21 with asrMode 1; mResultType becomes 1 on this thread
                        // after the post.
                        if (mListener != null) {
                            mListener.onEngineChange();
                        }
                        mAsrMode = 1;
                        AsrInputImpl impl = AsrInputImpl.this;
                        if (impl.mAsrHandler != null) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo(TAG, "retrySpeechRecognize asrMode = 1");
                            }
                            impl.mAsrHandler.clearMessages();
                            boolean sent = impl.mAsrHandler.sendMessage(impl.mAsrHandler.obtainMessage(21, 1, 0));
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo(TAG, "retrySpeechRecognize clear and sendMessage ret = " + sent);
                            }
                        }
                        mResultType = 1;
                        break;
                    }
                    case 13:
                        if (mAsrCallbackListener != null) {
                            mAsrCallbackListener.onAitalkDestroy();
                        }
                        break;
                    case 14:
                        if (mAsrCallbackListener != null) {
                            RecognizeResultListener listener = mAsrCallbackListener;
                            int status = message.arg1;
                            listener.onAitalkAddLexicon();
                        }
                        break;
                    case 15: {
                        // End of the session: if the user had stopped and no session was running
                        // (state 0 or 3), error 801010 is also sent through message 1; the state
                        // is then set back to idle either way.
                        AsrInputImpl impl = AsrInputImpl.this;
                        String sessionId = (String) message.obj;
                        int cancel = message.arg1;
                        if (impl.mListener != null) {
                            impl.mListener.onSessionEnd(sessionId);
                        }
                        if (DebugLog.isEnabled()) {
                            SpeechLog.add("onSessionEnd cancel: " + cancel + " userStop: " + impl.mUserStopped
                                    + " errorCode: " + impl.mErrorCode + " close: " + impl.sessionClosed);
                        }
                        if (impl.mUserStopped && (impl.sessionState == 3 || impl.sessionState == 0)
                                && impl.mUIHandler != null) {
                            impl.mUIHandler.sendMessage(impl.mUIHandler.obtainMessage(1, 801010, -1));
                        }
                        impl.sessionState = 0;
                        break;
                    }
                    case 16:
                        if (mListener != null) {
                            mListener.doVibrate();
                        }
                        break;
                    case 17: {
                        AsrInputImpl impl = AsrInputImpl.this;
                        if (impl.mListener != null) {
                            impl.mListener.onMscMaybeTimeOut();
                        }
                        break;
                    }
                    case 19:
                        // Reports that the recorder closed and marks sessionClosed until the next
                        // reset.
                        if (mListener != null) {
                            mListener.onRecorderClosed();
                        }
                        sessionClosed = true;
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Binder listener given to AitalkClient; results and errors go to the engine handler with arg1
     * 2 so that the handler can tell them apart from MSC callbacks.
     */
    AitalkClientListener mAitalkCallback = new AitalkClientListener.Stub() {
        @Override
        public final void onBind() {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "onBind mAitalkRecognizer " + aitalkRecognizer + ", mAsrCallback = " + mParams);
            }
            if (aitalkRecognizer != null) {
                AitalkClient recognizer = aitalkRecognizer;
                if (recognizer.service == null) {
                    if (recognizer.listener != null) {
                        try {
                            recognizer.listener.onInitFinish(800014);
                        } catch (RemoteException e) {
                        }
                    }
                } else {
                    recognizer.service.init(recognizer.listener);
                }
            } else {
                onInitFinish(-2);
            }
        }

        @Override
        public final void onUnbind() {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "onUnBind");
            }
            onDestroyFinish();
        }

        @Override
        public final void onInitFinish(int code) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "onInitFinish code = " + code);
            }
            if (code == 0 && mParams != null) {
                if (aitalkRecognizer != null) {
                    aitalkRecognizer.setParam(mParams.getFrameSize());
                    aitalkRecognizer.prepare();
                }
                if (mAsrHandler != null) {
                    mAsrHandler.sendEmptyMessage(26);
                }
            }
            mUIHandler.sendMessage(mUIHandler.obtainMessage(8, code, 0));
        }

        @Override
        public final void onDestroyFinish() {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "onDestroyFinish");
            }
            if (aitalkRecognizer != null) {
                AitalkClient recognizer = aitalkRecognizer;
                recognizer.binding = false;
                if (recognizer.bound) {
                    recognizer.handler.removeCallbacksAndMessages(null);
                    recognizer.handler.sendEmptyMessage(2);
                    recognizer.bound = false;
                    recognizer.service = null;
                }
                mUIHandler.sendEmptyMessage(13);
            }
        }

        @Override
        public final void onVolumeChanged(int category, int volume) {
        }

        @Override
        public final void onStatusChanged(int category, int status) {
            mUIHandler.sendMessage(mUIHandler.obtainMessage(14, status, 0));
        }

        @Override
        public final void onBeginOfSpeech() {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo(TAG, "onBeginOfSpeech aitalk mAsrType = " + mAsrType);
            }
            if (mAsrHandler != null) {
                mAsrHandler.sendMessage(mAsrHandler.obtainMessage(27));
            }
            if (mVoiceMonitorLog != null) {
                mVoiceMonitorLog.setBeginTime(System.currentTimeMillis());
            }
        }

        @Override
        public final void onResult(List<RecognizerResult> list, int status) {
            if (mAsrHandler != null) {
                mAsrHandler.removeMessages(25);
                mAsrHandler.sendMessage(mAsrHandler.obtainMessage(35, 2, status, list));
            }
        }

        @Override
        public final String getLogId() {
            String logId;
            if (mAudioManager != null) {
                AudioDataManager audioManager = mAudioManager;
                Context applicationContext = mContext.getApplicationContext();
                logId = String.valueOf(audioManager.session != null
                        ? audioManager.session.getSessionId(applicationContext) : 0L);
            } else {
                logId = null;
            }
            return logId;
        }

        @Override
        public final void onError(int errorCode) {
            if (mAsrHandler != null) {
                mAsrHandler.removeMessages(25);
                mAsrHandler.sendMessage(mAsrHandler.obtainMessage(36, 2, errorCode));
            }
        }
    };
    /**
     * Context given to the first getInstance call; later calls keep the first one.
     */
    Context mContext;
    // device info
    private DeviceInfo mDeviceInfo;

    /**
     * Starts a fresh statistics record for the session; when fallbackFlag is set and the language
     * type is 0, language 34 is recorded in place of 0.
     */
    static void initVoiceMonitorLog(AsrInputImpl impl) {
        impl.mVoiceMonitorLog = new TaskStatsRecord();
        impl.mVoiceMonitorLog.setDeviceId(impl.mDeviceInfo.getImei());
        impl.mVoiceMonitorLog.setAppId(impl.mParams != null ? impl.mParams.getAppId() : null);
        if (impl.fallbackFlag && impl.mLanguageType == 0) {
            impl.mVoiceMonitorLog.setLanguage(34);
        } else {
            impl.mVoiceMonitorLog.setLanguage(impl.mLanguageType);
        }
        impl.mVoiceMonitorLog.setBeginTime(System.currentTimeMillis());
        impl.mVoiceMonitorLog.setRecordFlag(impl.mRecordFlag ? 1 : 0);
    }

    /**
     * Fills and publishes the session's statistics record, and only when both mAsrCallback and the
     * record exist. Message 41 calls it with the session id at the end of a session; an error
     * abort outside MSC mode calls it with null.
     */
    static void collectVoiceMonitorLog(AsrInputImpl impl, String sessionId) {
        String noSessionParam = null;
        if (impl.mAsrCallback != null && impl.mVoiceMonitorLog != null) {
            impl.mVoiceMonitorLog.setEndTime(System.currentTimeMillis());
            impl.mVoiceMonitorLog.setAction("sendsms");
            TaskStatsRecord log = impl.mVoiceMonitorLog;
            DeviceInfo deviceInfo = impl.mDeviceInfo;
            String networkName;
            // The network name is also stored back in DeviceInfo.networkName: "wifi" when Wi-Fi is
            // connected, otherwise the type name from NetworkUtils.
            if (NetworkUtils.isWifiConnected(deviceInfo.appContext)) {
                deviceInfo.networkName = "wifi";
                networkName = deviceInfo.networkName;
            } else {
                deviceInfo.networkName = NetworkUtils.getNetworkTypeName(deviceInfo.appContext, true);
                networkName = deviceInfo.networkName;
            }
            log.setNetworkName(networkName);
            TaskStatsRecord classLog = impl.mVoiceMonitorLog;
            // maps the network subtype to a coarse network class
            int networkClass;
            // Maps the subtype to a network class: -1 gives 1, the listed groups give 2, 3 or 4,
            // and anything else gives 0; only class 1 makes the code below record the Wi-Fi name.
            switch (NetworkUtils.getNetworkSubtype(impl.mDeviceInfo.appContext)) {
                case -1:
                    networkClass = 1;
                    break;
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    networkClass = 2;
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    networkClass = 3;
                    break;
                case 13:
                    networkClass = 4;
                    break;
                default:
                    networkClass = 0;
                    break;
            }
            classLog.setNetworkClass(networkClass);
            if (impl.mVoiceMonitorLog.getNetworkClass() == 1) {
                impl.mVoiceMonitorLog.setWifiName(impl.mDeviceInfo.getWifiName());
            }
            impl.mVoiceMonitorLog.setOperator(impl.mDeviceInfo.getOperator());
            impl.mVoiceMonitorLog.setDeviceId(impl.mDeviceInfo.getImei());
            impl.mVoiceMonitorLog.setAppId(impl.mParams != null ? impl.mParams.getAppId() : null);
            impl.mVoiceMonitorLog.setStartMode(impl.mStartMode);
            impl.mVoiceMonitorLog.setSessionType(impl.mSessionType);
            impl.mVoiceMonitorLog.setSessionId(sessionId);
            impl.mVoiceMonitorLog.setTriggerType(impl.mTriggerType);
            impl.mVoiceMonitorLog.calculate();
            // Counts collected records; onAudio resets it to 0.
            impl.mVoiceLogCount++;
            impl.mVoiceMonitorLog.complete();
            if (impl.mParams != null) {
                impl.mVoiceMonitorLog.setExtraParams(impl.mParams.getExtraParams());
            }
            // Extra info is written only when an error message was captured; it then adds the URL
            // for the current trigger type and the MSC session parameters, or the text "null" when
            // there is no MSC session.
            if (impl.mErrorMessage != null) {
                StringBuilder extraData = new StringBuilder(impl.mErrorMessage);
                if (impl.mParams != null) {
                    extraData.append(" , url=").append(impl.mParams.getUrl(impl.mTriggerType));
                }
                if (impl.mMscRecognizer != null) {
                    StringBuilder paramData = extraData.append(" , sessionParam=");
                    MscRecognizer recognizer = impl.mMscRecognizer;
                    paramData.append(recognizer.mscSession != null
                            ? recognizer.mscSession.sessionParams : noSessionParam);
                }
                impl.mVoiceMonitorLog.setExtraInfo(extraData.toString());
            }
            if (impl.mAsrCallback != null) {
                impl.mAsrCallback.setResult(impl.mVoiceMonitorLog);
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "collectVoiceMonitorLog(), log is " + impl.mVoiceMonitorLog.toString());
            }
        }
    }

    /**
     * Session types 1 and 2 count as local mode; isMscMode accepts 0 and 2, so type 2 runs both
     * recognizers.
     */
    static boolean isAitalkMode(AsrInputImpl impl) {
        return impl.mSessionType == 1 || impl.mSessionType == 2;
    }

    /**
     * setParams(null) leaves mParams unchanged, so params stay null until initialize or setParams
     * supplies them.
     */
    private AsrInputImpl(Context ctx, byte unused) {
        this.mContext = ctx;
        mDeviceInfo = DeviceInfo.getInstance(this.mContext);
        setParams((EngineParams) null);
    }

    private AsrInputImpl(Context ctx) {
        this(ctx, (byte) 0);
    }

    @Override
    public final void initialize(Context context, EngineState state) {
        int enabled = 1;
        mAsrCallback = state;
        if (state instanceof EngineParams) {
            setParams((EngineParams) state);
        }
        if (mMscRecognizer == null) {
            mSampleRate = 16000;
            mMscRecognizer = new MscRecognizer(mContext, mMscCallback);
            MscRecognizer recognizer = mMscRecognizer;
            if (recognizer.mHandler == null) {
                recognizer.mHandler = recognizer.new RecognizerHandler();
                recognizer.semanticManager.callbackHandler = recognizer.mHandler;
            }
            recognizer.mHandler.sendMessage(recognizer.mHandler.obtainMessage(1, 5000, 0, "100IME"));
            applyMscParams(false);
        }
        MscRecognizer recognizer = mMscRecognizer;
        EngineState engineState = mAsrCallback;
        SpeechSemanticWrapper session = recognizer.semanticManager;
        session.reporter = engineState;
        session.sentenceChecker = engineState.getFilter();
        MscRecognizer uploadRecognizer = mMscRecognizer;
        boolean uploadContacts = context.getSharedPreferences("Msc_data_file_name", 0)
                .getBoolean("speech_upload_contacts_key", false);
        if (uploadRecognizer.mHandler != null) {
            uploadRecognizer.mHandler.sendMessage(
                    uploadRecognizer.mHandler.obtainMessage(4, 18, !uploadContacts ? 0 : enabled));
        }
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; ctx is used only by the
     * call that creates it.
     */
    public static synchronized AsrInputImpl getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new AsrInputImpl(ctx);
        }
        return mInstance;
    }

    /**
     * A null argument is ignored, so the previous params stay in place.
     */
    public final void setParams(EngineParams params) {
        if (params != null) {
            mParams = params;
        }
    }

    public final boolean isAitalkRunning() {
        // False when no local client has been created yet.
        return aitalkRecognizer != null ? aitalkRecognizer.isReady() : false;
    }

    final void scheduleWakeLockRelease(int delay) {
        // Removing message 9 first makes the latest request the only one pending. A delay of 0 or
        // less releases now and swallows any failure; a positive delay posts message 9, which
        // calls back here with 0.
        mUIHandler.removeMessages(9);
        if (delay <= 0) {
            try {
                if (mWakeLock != null && mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("MscLog", "releaseLock");
                }
            } catch (Throwable e) {
            }
        } else {
            mUIHandler.sendEmptyMessageDelayed(9, delay);
        }
    }

    /**
     * set eventlistener
     *
     * @param listener
     *            recognize result error etc.
     */
    @Override
    public final void setCallback(EngineEventListener listener) {
        // The same object serves as both listeners, so local-recognizer callbacks and general
        // events reach one receiver.
        mListener = listener;
        mAsrCallbackListener = listener;
    }

    /**
     * Stores the resource path in a static field, shared by every instance.
     */
    public static void setAitalkPath(String path) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "setAitalkPath:" + path);
        }
        AitalkPaths.currentDir = path;
    }

    @Override
    public final void onAudio(ItemType asrType, int language, int extra) {
        boolean recordFlag = language == 0;
        initialize(mContext, mAsrCallback);
        // Cancels any wake-lock release still pending from the previous session.
        mUIHandler.removeMessages(9);
        // acquire wakelock in case of long query time
        if (NetworkInfo2.getScreenOffTimeout(mContext) < 60000) {
            try {
                if (mWakeLock == null) {
                    mWakeLock = ((PowerManager) mContext.getSystemService("power")).newWakeLock(6, TAG);
                }
                if (mWakeLock != null && !mWakeLock.isHeld()) {
                    mWakeLock.acquire();
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("MscLog", "acquireLock");
                    }
                }
            } catch (Throwable e) {
            }
        }
        mAsrType = asrType == null ? ItemType.sms : asrType;
        this.mSessionType = 0;
        mErrorCode = 0;
        mErrorMessage = null;
        mResultType = 0;
        mAsrMode = 0;
        this.sessionState = 0;
        SpeechLog.add("aitalk ready false, startSpeechRecognize");
        aitalkSessionReady = false;
        readyFlag = false;
        mRecordFlag = recordFlag;
        mFirstResultTime = 0L;
        mLastResultTime = 0L;
        mUserStopped = false;
        mCancel = 0;
        mVoiceLogCount = 0;
        mMscDataAvailable = true;
        mResultMaybeTimeout = false;
        // The handler is created here the first time; the null check after it always passes.
        if (mAsrHandler == null) {
            mAsrHandler = new EngineHandler();
        }
        if (mAsrHandler != null) {
            mAsrHandler.sendMessage(mAsrHandler.obtainMessage(38, language, 0));
        }
        // The audio manager is built once and reused; restarting it means clearing stopped and
        // posting message 4 to its network handler.
        if (mAudioManager == null) {
            mAudioManager = new AudioDataManager(mContext, this);
            mAudioManager.resultListener = marker;
        }
        if (mAudioManager != null) {
            AudioDataManager audioManager = mAudioManager;
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("MscLog", "AudioDataManager.start");
            }
            audioManager.stopped = false;
            if (audioManager.netHandler != null) {
                audioManager.netHandler.sendEmptyMessage(4);
            }
        }
        SpeechLog.begin("startSpeechRecognize" + System.currentTimeMillis());
    }

    final boolean isMscMode() {
        return mSessionType == 0 || mSessionType == 2;
    }

    /**
     * Stops capture without cancelling recognition; only the first call per session does anything,
     * and it needs both the MSC recognizer and the handler to exist.
     */
    @Override
    public final void stop() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "stopSpeechRecognize");
        }
        if (mMscRecognizer != null && mAsrHandler != null) {
            if (mUserStopped) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "already stopped, return");
                }
            } else {
                // The flag is set before the audio manager stops, so the end-of-audio message that
                // follows sees the user stop and forwards it to MSC.
                mUserStopped = true;
                if (mAudioManager != null) {
                    mAudioManager.stop(false);
                }
                if (mVoiceMonitorLog != null) {
                    mVoiceMonitorLog.setEndTime(System.currentTimeMillis());
                }
                SpeechLog.add("stopSpeechRecognize" + System.currentTimeMillis());
            }
        }
    }

    /**
     * <p>
     * 取消本次语音识别，该方法为异步方法，被调用表示马上取消本次识别，立即返回，本次通信并没有在被调用时马上结束。
     */
    @Override
    public final void setVadEnabled(boolean isUserCancel) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "abortSpeechRecognize(), isUserCancel is " + isUserCancel);
        }

        if (mAsrHandler == null) {
            return;
        }

        mCancel = isUserCancel ? CANCEL_ACTIVE : CANCEL_NONE;
        scheduleWakeLockRelease(END_TIMEOUT);
        mAsrHandler.clearMessages();

        mAsrHandler.sendMessage(mAsrHandler.obtainMessage(20, isUserCancel ? 1 : 0, 0));
        SpeechLog.add("abortSpeechRecognize" + System.currentTimeMillis());
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo(TAG, "abortSpeechRecognize clear and sendMessage");
        }
    }

    /**
     * Empties the replay buffer in place; it does nothing before the first reset has created it.
     */
    public final void clearRecordDatas() {
        if (mRecordDatas != null) {
            mRecordDatas.clear();
        }
    }

    @Override
    public final void finishRecording() {
        if (mAsrHandler != null) {
            mAsrHandler.sendEmptyMessage(16);
        }
    }

    @Override
    public final void writeAudio(byte[] data, int length) {
        if (mAsrHandler != null) {
            mAsrHandler.sendMessage(mAsrHandler.obtainMessage(17, length, 0, data));
        }
    }

    @Override
    public final void onStart() {
        if (mAsrHandler != null) {
            mAsrHandler.sendEmptyMessage(18);
        }
    }

    @Override
    public final void onRecorderStarting() {
        if (mUIHandler != null) {
            mUIHandler.sendEmptyMessage(10);
        }
    }

    @Override
    public final void onError(int sampleRate) {
        if (mAsrHandler != null) {
            mAsrHandler.sendMessage(mAsrHandler.obtainMessage(31, sampleRate, 0));
        }
    }

    @Override
    public final void reset() {
        if (mUIHandler != null) {
            mUIHandler.removeMessages(16);
            mUIHandler.sendEmptyMessage(16);
        }
        if (mAsrHandler != null) {
            mAsrHandler.sendEmptyMessage(33);
        }
    }

    @Override
    public final void onTimeout(int code) {
        if (mUIHandler != null) {
            mUIHandler.sendEmptyMessage(19);
        }
        if (mAsrHandler != null) {
            mAsrHandler.sendMessage(mAsrHandler.obtainMessage(32, code, 0));
        }
    }

    @Override
    public final void onEvent(int errorCode) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("MscLog", "onRecorderError " + errorCode);
        }
        if (mUIHandler != null) {
            mUIHandler.sendMessage(mUIHandler.obtainMessage(1, errorCode, -1));
        }
        if (mAsrHandler != null) {
            mAsrHandler.clearMessages();
            mAsrHandler.sendMessage(mAsrHandler.obtainMessage(19, errorCode, 0));
        }
    }

    @Override
    public final void onVolume(int volume) {
        if (mUIHandler != null) {
            mUIHandler.sendMessage(mUIHandler.obtainMessage(3, volume, 0));
        }
    }

    @Override
    public final void onResultReady(int state) {
        if (mAsrHandler != null) {
            mAsrHandler.sendMessage(mAsrHandler.obtainMessage(42, state, 0));
        }
    }

    @Override
    public final int getState() {
        return isMscMode() ? 60000 : 20000;
    }

    @Override
    public final int getFrameCount() {
        return mParams != null ? 1 : 0;
    }

    @Override
    public final int getSampleCount() {
        return mParams != null ? mParams.getTimeout() : 0;
    }

    @Override
    public final int getDuration() {
        return mParams != null ? mParams.getFrameSize() : 0;
    }

    @Override
    public final boolean isCancelled() {
        return !isMscMode() || NetworkUtils.NetworkType.isHighSpeedNetworkType(NetworkUtils.getNetworkSubtype(mContext));
    }

    /**
     * Pushes recognizer parameters to the MSC handler as message 5 with the parameter key in arg1,
     * then message 4 with 13 to apply them; since all of them go through one handler, they arrive
     * in order. It is called with false when the recognizer is created and with true at each
     * session init, which adds VAD timeouts and extra params from mParams in place of zero and
     * null.
     */
    final void applyMscParams(boolean withVadParams) {
        if (mMscRecognizer != null && mParams != null) {
            if (mCachedDeviceInfo == null) {
                mCachedDeviceInfo = DeviceInfo.getInstance(mContext);
            }
            fallbackFlag = false;
            MscRecognizer recognizer = mMscRecognizer;
            if (recognizer.mHandler != null) {
                recognizer.mHandler.sendMessage(recognizer.mHandler.obtainMessage(5, 5, 0, null));
            }
            mTriggerType = 0;
            MscRecognizer urlRecognizer = mMscRecognizer;
            String url = mParams.getUrl(0);
            if (urlRecognizer.mHandler != null) {
                urlRecognizer.mHandler.sendMessage(urlRecognizer.mHandler.obtainMessage(5, 4, 0, url));
            }
        }
        if (mMscRecognizer != null && mParams != null) {
            MscRecognizer recognizer = mMscRecognizer;
            String userId = mParams.getUserId();
            if (recognizer.mHandler != null) {
                recognizer.mHandler.sendMessage(recognizer.mHandler.obtainMessage(5, 1, 0, userId));
            }
            MscRecognizer callerRecognizer = mMscRecognizer;
            String caller = mParams.getCaller();
            if (callerRecognizer.mHandler != null) {
                callerRecognizer.mHandler.sendMessage(callerRecognizer.mHandler.obtainMessage(5, 7, 0, caller));
            }
            MscRecognizer appIdRecognizer = mMscRecognizer;
            String appId = mParams.getAppId();
            if (appIdRecognizer.mHandler != null) {
                appIdRecognizer.mHandler.sendMessage(appIdRecognizer.mHandler.obtainMessage(5, 2, 0, appId));
            }
            if (withVadParams) {
                mMscRecognizer.setVadTimeouts(mParams.getVadBos(), mParams.getVadEos());
                mMscRecognizer.setExtendParams(mParams.getExtraParams());
            } else {
                mMscRecognizer.setVadTimeouts(0, 0);
                mMscRecognizer.setExtendParams(null);
            }
            MscRecognizer applyRecognizer = mMscRecognizer;
            if (applyRecognizer.mHandler != null) {
                applyRecognizer.mHandler.sendMessage(applyRecognizer.mHandler.obtainMessage(4, 13, 0));
            }
        }
    }

    /**
     * The recorder does not report a stop of its own; the end of audio comes through onStart.
     */
    @Override
    public final void onStop() {
    }

    @Override
    public final void setResultEnabled(boolean enabled) {
        DebugLog.setEnabled(enabled);
    }

    @Override
    public final void start() {
        mIsCustomVocab = true;
    }

    /**
     * Engine logic that runs on the "net_engine" thread; almost all session state changes happen
     * here, one message at a time.
     */
    final class EngineHandler extends ThreadHandler {
        /**
         * 构造，将引擎的异步处理放在一个handlerthread的线程中进行。
         */
        EngineHandler() {
            super("net_engine", 0);
        }

        @Override
        public final void handleMessage(Message message) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "Message: " + message);
            }
            switch (message.what) {
                case 16:
                    SpeechLog.add("resetSpeechStatus audiobegin");
                    resetSpeechStatus();
                    if (mVoiceMonitorLog != null) {
                        mVoiceMonitorLog.setAudioBeginTime(System.currentTimeMillis());
                    }
                    break;
                case 17: {
                    // Once audio has ended or the session was aborted, later chunks are dropped
                    // and not buffered.
                    if (speechStopped) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug(TAG, "speech stopped");
                        }
                        break;
                    }
                    byte[] audioData = (byte[]) message.obj;
                    int audioLength = message.arg1;
                    if (audioData != null) {
                        int started = 1;
                        // A chunk arriving while idle begins a new session: flags and buffer are
                        // reset, MSC is configured and started, and started records whether this
                        // chunk may be fed live.
                        if (sessionState == 3 || sessionState == 0) {
                            SpeechLog.add("beginSession");
                            SpeechLog.add("resetSpeechStatus beginSession");
                            resetSpeechStatus();
                            if (isMscMode()) {
                                if (mMscRecognizer != null) {
                                    MscRecognizer recognizer = mMscRecognizer;
                                    boolean recordFlag = mRecordFlag;
                                    if (recognizer.mHandler != null) {
                                        recognizer.mHandler.sendMessage(
                                                recognizer.mHandler.obtainMessage(4, 11, recordFlag ? 1 : 0));
                                    }
                                }
                                if (mParams != null) {
                                    int frameSize = mParams.getFrameSize();
                                    if (mMscRecognizer != null) {
                                        MscRecognizer recognizer = mMscRecognizer;
                                        // The upload size is the frame size plus 1000; a frame
                                        // size of 200 gives 1200.
                                        int uploadSize = frameSize + 1000;
                                        if (recognizer.mHandler != null) {
                                            recognizer.mHandler.sendMessage(
                                                    recognizer.mHandler.obtainMessage(4, 17, uploadSize));
                                        }
                                        MscRecognizer vadRecognizer = mMscRecognizer;
                                        if (vadRecognizer.mHandler != null) {
                                            vadRecognizer.mHandler.sendMessage(
                                                    vadRecognizer.mHandler.obtainMessage(4, 16, 0));
                                        }
                                    }
                                    if (isAitalkMode(AsrInputImpl.this) && isAitalkRunning()) {
                                        aitalkRecognizer.setParam(frameSize);
                                        aitalkRecognizer.prepare();
                                    }
                                }
                                if (mMscRecognizer != null) {
                                    // Slower networks get a 4000 ms timeout and high-speed ones
                                    // 2500 ms.
                                    if (!NetworkUtils.NetworkType.isHighSpeedNetworkType(NetworkUtils.getNetworkSubtype(mContext))) {
                                        mMscRecognizer.setLafrTimeout(4000);
                                    } else {
                                        mMscRecognizer.setLafrTimeout(2500);
                                    }
                                    MscRecognizer recognizer = mMscRecognizer;
                                    if (recognizer.mHandler != null) {
                                        recognizer.mHandler.sendMessage(recognizer.mHandler.obtainMessage(4, 14, 5000));
                                    }
                                }
                                String asrType = mAsrType.toString();
                                AsrInputImpl impl = AsrInputImpl.this;
                                int useLafr;
                                // The context branch needs params plus either a custom vocabulary
                                // or a ready callback; after that, asrItem 2 or a final code turns
                                // it off, and otherwise the listed result types turn it on. With
                                // it on, user words and the context text go into MscParam.
                                if (impl.mParams != null && (impl.mIsCustomVocab ? 2
                                        : impl.mAsrCallback != null ? impl.mAsrCallback.isReady() ? 2 : 3 : 3) == 2) {
                                    int asrItem;
                                    if (impl.mParams != null) {
                                        asrItem = impl.mParams.getAsrItem();
                                    } else {
                                        asrItem = 0;
                                    }
                                    if (ResultUtils.isFinalCode(asrItem) || asrItem == 2) {
                                        useLafr = 0;
                                    } else {
                                        switch (impl.mAsrType) {
                                            case whisper:
                                            case sms:
                                            case contact:
                                            case other:
                                            case graydouble:
                                            case keyword:
                                                useLafr = 1;
                                                break;
                                            default:
                                                useLafr = 0;
                                                break;
                                        }
                                    }
                                } else {
                                    useLafr = 0;
                                }
                                boolean mscOk;
                                if (useLafr != 0) {
                                    String key = mParams.getContextText(mHasResultDetail);
                                    emptyResult = TextUtils.isEmpty(key);
                                    mscOk = mMscRecognizer.startRecognize(new MscParam(asrType, mSampleRate, false,
                                            mGrammarPath, mParams.getUserWords(), key, null, mIsCustomVocab,
                                            mParams.getResourcePath()), asrType);
                                } else {
                                    emptyResult = false;
                                    mscOk = mMscRecognizer.startRecognize(new MscParam(asrType, mSampleRate, false,
                                            mGrammarPath, null, null, null, mIsCustomVocab,
                                            mParams.getResourcePath()), asrType);
                                }
                                // A failed start aborts with the user-cancel reason and leaves
                                // started at 0, so this chunk is only buffered. Local-only
                                // sessions also buffer it without feeding it, and it is replayed
                                // once the local recognizer reports that speech began.
                                if (!mscOk) {
                                    abortSpeechRecognizeInner(false);
                                    started = 0;
                                } else {
                                    sessionState = 1;
                                    started = 1;
                                }
                            } else {
                                sessionState = 1;
                                started = 0;
                            }
                            // clear record datas.
                            mRecordDatas.clear();
                        }
                        // MSC takes the chunk while it is active; the local recognizer takes it
                        // once its session is ready; and when MSC was skipped and the local
                        // session is not ready, the chunk still goes to MSC.
                        if (started != 0) {
                            int sentToMsc = 0;
                            if (isMscMode() && mMscDataAvailable) {
                                sentToMsc = 1;
                                if (mMscRecognizer != null) {
                                    mMscRecognizer.markAudioTime(audioData.length);
                                    mMscRecognizer.putAudioData(audioData, audioLength);
                                }
                            }
                            if (aitalkRecognizer != null && aitalkSessionReady) {
                                aitalkRecognizer.writeAudio(audioData, audioData.length);
                            } else if (sentToMsc == 0 && mMscRecognizer != null) {
                                mMscRecognizer.markAudioTime(audioData.length);
                                mMscRecognizer.putAudioData(audioData, audioLength);
                            }
                            if (mVoiceMonitorLog != null) {
                                mVoiceMonitorLog.setLastAudioTime(System.currentTimeMillis());
                            }
                        }
                        // Each non-null chunk is buffered whether or not it was fed, so that a
                        // retry can replay the whole utterance.
                        mRecordDatas.add(audioData);
                    }
                    break;
                }
                case 18:
                    // End of audio is handled only once; the speechStopped guard makes a second
                    // message 18 do nothing.
                    if (!speechStopped) {
                        speechStopped = true;
                        SpeechLog.add("handleAudioDataEnd");
                        if (mUserStopped && isMscMode() && mMscRecognizer != null) {
                            MscRecognizer recognizer = mMscRecognizer;
                            if (recognizer.mHandler != null) {
                                recognizer.mHandler.sendMessage(recognizer.mHandler.obtainMessage(4, 8, 1));
                            }
                        }
                        speechStopped = true;
                        // Only a running session moves to state 2. MSC is stopped, an 8-second
                        // watchdog (message 25) is armed, the local recognizer gets endData, and
                        // the UI is told whether the user stopped it. If nothing was running, the
                        // session simply ends through UI message 15.
                        if (sessionState == 1) {
                            sessionState = 2;
                            if (mVoiceMonitorLog != null) {
                                long stopTime = System.currentTimeMillis();
                                mVoiceMonitorLog.setAudioEndTime(stopTime);
                                mVoiceMonitorLog.setLastAudioTime(stopTime);
                            }
                            if (isMscMode() && mMscRecognizer != null) {
                                mMscRecognizer.stopRecognize();
                                MscRecognizer recognizer = mMscRecognizer;
                                if (recognizer.mHandler != null) {
                                    recognizer.mHandler.sendMessage(
                                            recognizer.mHandler.obtainMessage(7, new MscRecognizer.SpeechOffsets()));
                                }
                            }
                            if (mAsrHandler != null) {
                                mAsrHandler.removeMessages(25);
                                mAsrHandler.sendEmptyMessageDelayed(25, 8000L);
                            }
                            // The second endData call covers local-only sessions whose local
                            // session is not ready yet.
                            if (isAitalkMode(AsrInputImpl.this) && aitalkSessionReady && isAitalkRunning()) {
                                SpeechLog.add("aitalk enddata");
                                aitalkRecognizer.endData();
                            } else {
                                if (mSessionType == 1 && isAitalkRunning()) {
                                    aitalkRecognizer.endData();
                                }
                                SpeechLog.add("aitalk enddata force call:" + mSessionType + "," + aitalkSessionReady
                                        + "," + isAitalkRunning());
                            }
                            if (mUIHandler != null) {
                                mUIHandler.sendMessage(mUIHandler.obtainMessage(2, mUserStopped ? 1 : 0, 0));
                            }
                            break;
                        }
                        if (mUIHandler != null) {
                            mUIHandler.sendMessage(mUIHandler.obtainMessage(15, mCancel, 0));
                        }
                    }
                    break;
                case 19:
                    // Abort requested by onEvent, with the recorder's error code in arg1.
                    abortSpeechRecognizeInner(APP_ABORT, message.arg1);
                    break;
                case 20:
                    // User or app cancel from setVadEnabled; the replay buffer is emptied first,
                    // so nothing can be retried afterwards.
                    clearRecordDatas();
                    abortSpeechRecognizeInner(message.arg1 != 0);
                    break;
                case 21:
                    handleRetry(message.arg1);
                    break;
                case 23:
                    if (mMscRecognizer != null) {
                        mMscRecognizer.abortRecognize(APP_ABORT);
                    }
                    break;
                case 24:
                    if (aitalkSessionReady && isAitalkRunning()) {
                        aitalkRecognizer.stopRecognition();
                    }
                    break;
                case 25: {
                    // Watchdog: no result came within 8000 ms of the end of audio. The abort sets
                    // mErrorCode to 801013, which then goes to the UI.
                    abortSpeechRecognizeInner(APP_ABORT, 801013);
                    mUIHandler.sendMessage(mUIHandler.obtainMessage(1, mErrorCode, -1));
                    break;
                }
                case 26:
                    handleRetryAitalkRecognize();
                    break;
                case 27:
                    handleRetryAitalkRecognizeStart();
                    break;
                case 29: {
                    SpeechLog.add("resetSpeechStatus restartSpeech");
                    // Restart within the session: state is reset, MSC's audio marks are set, the
                    // statistics record restarts at the current time, and any end-of-audio message
                    // still queued is removed so that it cannot end the restarted session.
                    resetSpeechStatus();
                    if (isMscMode() && mMscRecognizer != null) {
                        mMscRecognizer.markFinalAudio();
                    }
                    long startRecordTime = System.currentTimeMillis();
                    SpeechLog.add("onRecordBegin" + startRecordTime);
                    if (isMscMode() && mMscRecognizer != null) {
                        mMscRecognizer.markAudioStop();
                    }
                    if (mVoiceMonitorLog != null) {
                        mVoiceMonitorLog.reset();
                        mVoiceMonitorLog.setRecordStartTime(startRecordTime);
                        mVoiceMonitorLog.setRecordOpenTime(startRecordTime);
                        mVoiceMonitorLog.setVoiceBeginTime(startRecordTime);
                    }
                    mAsrHandler.removeMessages(18);
                    break;
                }
                case 30: {
                    int code = message.arg1;
                    handleSpeechRecognizeStopped();
                    break;
                }
                case 31: {
                    // The recorder opened: the session is reset and the sample rate stored for the
                    // next startRecognize.
                    int sampleRate = message.arg1;
                    SpeechLog.add("resetSpeechStatus handleRecorderOpened");
                    resetSpeechStatus();
                    mSampleRate = sampleRate;
                    if (isMscMode() && mMscRecognizer != null) {
                        mMscRecognizer.markFinalAudio();
                        mMscRecognizer.markAudioStop();
                    }
                    long openTime = System.currentTimeMillis();
                    SpeechLog.add("handleRecorderOpened" + openTime);
                    if (mVoiceMonitorLog != null) {
                        mVoiceMonitorLog.setRecordStartTime(openTime);
                        mVoiceMonitorLog.setRecordOpenTime(openTime);
                    }
                    break;
                }
                case 32: {
                    int code = message.arg1;
                    if (isMscMode() && mMscRecognizer != null) {
                        MscRecognizer recognizer = mMscRecognizer;
                        if (recognizer.mHandler != null) {
                            recognizer.mHandler.sendMessage(recognizer.mHandler.obtainMessage(4, 6, 0));
                        }
                    }
                    long stopTime = System.currentTimeMillis();
                    if (mVoiceMonitorLog != null) {
                        mVoiceMonitorLog.setAudioEndTime(stopTime);
                    }
                    break;
                }
                case 33:
                    if (isMscMode() && mMscRecognizer != null) {
                        MscRecognizer recognizer = mMscRecognizer;
                        if (recognizer.mHandler != null) {
                            recognizer.mHandler.sendMessage(recognizer.mHandler.obtainMessage(4, 7, 0));
                        }
                    }
                    if (mVoiceMonitorLog != null) {
                        mVoiceMonitorLog.setVoiceBeginTime(System.currentTimeMillis());
                    }
                    break;
                case 34:
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("MscLog", "onGetResultMaybeTimeOut");
                    }
                    // The flag lets later local-recognizer errors count even in MSC mode; with
                    // local mode active and no result yet, the UI switches the session to the
                    // local recognizer.
                    mResultMaybeTimeout = true;
                    if (isAitalkMode(AsrInputImpl.this)) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug("MscLog", "onGetResultMaybeTimeOut mResultType = " + mResultType);
                        }
                        if (mResultType == 0) {
                            mUIHandler.sendMessage(mUIHandler.obtainMessage(11));
                        }
                    }
                    break;
                case 35:
                    // MSC result. If a local result already won (type 3), MSC is aborted and the
                    // result dropped; otherwise MSC wins, the times are stamped and the result is
                    // sent to the UI as message 6 (text packet) or message 5 (candidate list).
                    if (message.arg1 == 1) {
                        Object result = message.obj;
                        boolean isOver;
                        if (message.arg2 != 0) {
                            isOver = true;
                        } else {
                            isOver = false;
                        }
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug("MscLog", "handleOnMscResult msc mAsrType = " + mAsrType + ", isOver = "
                                    + isOver + ", mResultType = " + mResultType);
                        }
                        if (mResultType == 3) {
                            if (mMscRecognizer != null) {
                                mMscRecognizer.abortRecognize(APP_ABORT);
                            }
                            break;
                        }
                        mResultType = 2;
                        long resultTime = System.currentTimeMillis();
                        if (mFirstResultTime == 0L) {
                            mFirstResultTime = resultTime;
                        }
                        mLastResultTime = resultTime;
                        switch (mAsrType) {
                            case whisper:
                            case sms:
                            case contact:
                            case other:
                            case graydouble: {
                                RecognitionPacket packet = (RecognitionPacket) result;
                                if (packet != null) {
                                    if (!TextUtils.isEmpty(packet.text)) {
                                        if (mMscRecognizer != null) {
                                            mMscRecognizer.onResultReceived();
                                        }
                                        if (mVoiceMonitorLog != null) {
                                            mVoiceMonitorLog.setResultLength(packet.text.length());
                                        }
                                    }
                                    // A packet with a single segment of confidence 4 is rewritten
                                    // to the context text with confidence 3, spanning from 0 to
                                    // the text length; context "hello" gives endTime 5. An empty
                                    // context only empties the word.
                                    if (packet.editResult != null && mParams != null) {
                                        List<RecognitionResult.Segment> segments = packet.editResult.segments;
                                        if (segments != null && segments.size() == 1 && segments.get(0).confidence == 4) {
                                            RecognitionResult.Segment segment = segments.get(0);
                                            segment.word = mParams.getContextText(false);
                                            if (!TextUtils.isEmpty(segment.word)) {
                                                segment.confidence = 3;
                                                segment.startTime = 0;
                                                segment.endTime = segment.word.length();
                                                packet.editResult.content = segment.word;
                                            }
                                        }
                                    }
                                    int over = isOver ? 1 : 0;
                                    mUIHandler.sendMessage(mUIHandler.obtainMessage(6, over, 0, packet));
                                }
                                break;
                            }
                            case url: {
                                CandidateList2 candidates = (CandidateList2) result;
                                if (candidates != null) {
                                    if (candidates.items != null && candidates.items.size() != 0
                                            && candidates.items.get(0).urls != null
                                            && candidates.items.get(0).urls.length != 0) {
                                        if (mMscRecognizer != null) {
                                            mMscRecognizer.onResultReceived();
                                        }
                                        if (mVoiceMonitorLog != null) {
                                            mVoiceMonitorLog.setResultLength(candidates.items.get(0).urls[0].length());
                                        }
                                    }
                                    int over = isOver ? 1 : 0;
                                    mUIHandler.sendMessage(mUIHandler.obtainMessage(5, over, 0, candidates));
                                }
                                break;
                            }
                            case keyword:
                                // Keyword sessions may return either a text packet or a candidate
                                // list, so the type is checked at run time.
                                if (result != null) {
                                    if (result instanceof RecognitionPacket) {
                                        RecognitionPacket packet = (RecognitionPacket) result;
                                        if (!TextUtils.isEmpty(packet.text)) {
                                            if (mMscRecognizer != null) {
                                                mMscRecognizer.onResultReceived();
                                            }
                                            if (mVoiceMonitorLog != null) {
                                                mVoiceMonitorLog.setResultLength(packet.text.length());
                                            }
                                        }
                                        if (packet.editResult != null && mParams != null) {
                                            List<RecognitionResult.Segment> segments = packet.editResult.segments;
                                            if (segments != null && segments.size() == 1
                                                    && segments.get(0).confidence == 4) {
                                                RecognitionResult.Segment segment = segments.get(0);
                                                segment.word = mParams.getContextText(false);
                                                if (!TextUtils.isEmpty(segment.word)) {
                                                    segment.confidence = 3;
                                                    segment.startTime = 0;
                                                    segment.endTime = segment.word.length();
                                                    packet.editResult.content = segment.word;
                                                }
                                            }
                                        }
                                        int over = isOver ? 1 : 0;
                                        mUIHandler.sendMessage(mUIHandler.obtainMessage(6, over, 0, packet));
                                        break;
                                    }
                                    if (result instanceof CandidateList2) {
                                        CandidateList2 candidates = (CandidateList2) result;
                                        if (candidates.items != null && candidates.items.size() != 0
                                                && candidates.items.get(0).urls != null
                                                && candidates.items.get(0).urls.length != 0) {
                                            if (mMscRecognizer != null) {
                                                mMscRecognizer.onResultReceived();
                                            }
                                            if (mVoiceMonitorLog != null) {
                                                mVoiceMonitorLog.setResultLength(
                                                        candidates.items.get(0).urls[0].length());
                                            }
                                        }
                                        int over = isOver ? 1 : 0;
                                        mUIHandler.sendMessage(mUIHandler.obtainMessage(5, over, 0, candidates));
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // A final result ends the session: the audio manager is told of success,
                        // the replay buffer is emptied and recognition is stopped.
                        if (isOver) {
                            if (mAudioManager != null) {
                                mAudioManager.onSessionSuccess();
                            }
                            clearRecordDatas();
                            boolean userStopped = mUserStopped;
                            handleSpeechRecognizeStopped();
                        }
                        if (mVoiceMonitorLog != null) {
                            mVoiceMonitorLog.setResultTime(System.currentTimeMillis());
                        }
                        break;
                    }
                    // Local-recognizer result. If MSC already won (type 2), the local recognizer
                    // is stopped and the result dropped; otherwise the local result wins and
                    // status 2 ends the session.
                    if (message.arg1 == 2) {
                        List result = (List) message.obj;
                        int status = message.arg2;
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug("MscLog", "handleOnAitalkResult aitalk mAsrType = " + mAsrType
                                    + ", mResultType = " + mResultType);
                        }
                        if (mResultType == 2) {
                            if (aitalkSessionReady && isAitalkRunning()) {
                                aitalkRecognizer.stopRecognition();
                            }
                            break;
                        }
                        mResultType = 3;
                        if (mVoiceMonitorLog != null) {
                            mVoiceMonitorLog.setResultTime(System.currentTimeMillis());
                            String text = ResultUtils.extractFirstText((ArrayList) result);
                            if (!TextUtils.isEmpty(text)) {
                                mVoiceMonitorLog.setResultLength(text.length());
                            }
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebug("weakcheck",
                                        new StringBuilder("on aitalk result, is weak check delay result:")
                                                .append(mAsrMode != 0).append(", result:")
                                                .append(result == null ? "null"
                                                        : result.size() > 0 ? ((RecognizerResult) result.get(0)).toString()
                                                        : "size null").toString());
                            }
                            mVoiceMonitorLog.setWeakCheckDelay(mAsrMode);
                        }
                        long resultTime = System.currentTimeMillis();
                        if (mFirstResultTime == 0L) {
                            mFirstResultTime = resultTime;
                        }
                        mLastResultTime = resultTime;
                        mUIHandler.sendMessage(mUIHandler.obtainMessage(7, status, 0, result));
                        if (status == 2) {
                            if (mAudioManager != null) {
                                mAudioManager.onSessionSuccess();
                            }
                            clearRecordDatas();
                            boolean userStopped = mUserStopped;
                            handleSpeechRecognizeStopped();
                        }
                    }
                    break;
                case 36:
                    // MSC error. Further chunks no longer go to MSC through the primary route. In
                    // local mode, with buffered audio and an error code other than 10118, the
                    // first failure falls back to the local recognizer instead of reporting; any
                    // other case aborts and reports the code.
                    if (message.arg1 == 1) {
                        int errorCode = message.arg2;
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug("MscLog", "msc error = " + errorCode + ", mResultType = " + mResultType);
                        }
                        mMscDataAvailable = false;
                        if (isAitalkMode(AsrInputImpl.this) && errorCode != 10118 && mRecordDatas != null
                                && !mRecordDatas.isEmpty()) {
                            // The fallback runs only if no recognizer has answered yet; if audio
                            // has already ended, UI message 11 is also posted, and it clears this
                            // queue and posts its own retry.
                            if (mResultType == 0) {
                                if (speechStopped) {
                                    mUIHandler.sendMessage(mUIHandler.obtainMessage(11));
                                }
                                handleRetry(1);
                                mResultType = 1;
                            }
                            break;
                        }
                        if (mAudioManager != null) {
                            mAudioManager.onSessionError();
                        }
                        abortSpeechRecognizeInner(APP_ABORT, errorCode);
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug("MscLog", "MSG_PROCESS_AUDIOERROR clear and sendMessage");
                        }
                        mUIHandler.sendMessage(mUIHandler.obtainMessage(1, errorCode, 0));
                        break;
                    }
                    if (message.arg1 == 2) {
                        int errorCode = message.arg2;
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug("MscLog", "aitalk error = " + errorCode + ", mResultType = " + mResultType);
                        }
                        // A local-recognizer error is ignored while MSC takes part, unless MSC has
                        // signalled a possible timeout.
                        if (isMscMode() && !mResultMaybeTimeout) {
                            break;
                        }
                        if (mAudioManager != null) {
                            mAudioManager.onSessionError();
                        }
                        abortSpeechRecognizeInner(APP_ABORT, errorCode);
                        mUIHandler.sendMessage(mUIHandler.obtainMessage(1, errorCode, -1));
                    }
                    break;
                case 37: {
                    int language = message.arg1;
                    if (mMscRecognizer != null) {
                        mMscRecognizer.setSceneType(language);
                    }
                    break;
                }
                case 38: {
                    // Session init posted by onAudio: stores the language, reapplies MSC params
                    // with VAD settings, sets the audio manager's silence limit to 50 and starts a
                    // new statistics record.
                    int language = message.arg1;
                    mLanguageType = language;
                    initialize(mContext, mAsrCallback);
                    applyMscParams(true);
                    if (mMscRecognizer != null) {
                        mMscRecognizer.setSceneType(language);
                    }
                    if (mAudioManager != null) {
                        mAudioManager.silenceLimit = 50;
                    }
                    mErrorMessage = null;
                    initVoiceMonitorLog(AsrInputImpl.this);
                    mSessionMode = 0;
                    SpeechLog.add("handleDoInit language: " + language);
                    break;
                }
                case 39:
                    // Restarts the statistics record and retries on MSC with the buffered audio.
                    initVoiceMonitorLog(AsrInputImpl.this);
                    mSessionMode = 0;
                    handleRetry(0);
                    break;
                case 40:
                    if (mVoiceMonitorLog != null) {
                        mVoiceMonitorLog.setMscStartTime(System.currentTimeMillis());
                    }
                    break;
                case 41: {
                    // The session id from MSC finishes and publishes the statistics record with
                    // the current error code.
                    String sessionId = (String) message.obj;
                    if (mVoiceMonitorLog != null) {
                        mVoiceMonitorLog.setErrorCode(mErrorCode);
                    }
                    collectVoiceMonitorLog(AsrInputImpl.this, sessionId);
                    mPreResultText = sessionId;
                    break;
                }
                case 42:
                    if (isMscMode() && mMscRecognizer != null) {
                        MscRecognizer recognizer = mMscRecognizer;
                        int state = message.arg1;
                        if (recognizer.mHandler != null) {
                            recognizer.mHandler.sendMessage(recognizer.mHandler.obtainMessage(4, 2, state));
                        }
                    }
                    if (mVoiceMonitorLog != null) {
                        mVoiceMonitorLog.setAudioEventTime(System.currentTimeMillis());
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Removes every pending message and callback on this handler, including the delayed
         * watchdog.
         */
        public final void clearMessages() {
            super.removeCallbacksAndMessages(null);
        }

        /**
         * Clears the error and result state and allows replay, then retries on the local
         * recognizer when asrMode is 1 and on MSC otherwise.
         */
        private void handleRetry(int asrMode) {
            mErrorCode = 0;
            mErrorMessage = null;
            mResultType = 0;
            mFirstResultTime = 0L;
            mLastResultTime = 0L;
            mStopRetry = false;
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "MSG_PROCESS_RETRY: asrMode = " + asrMode);
            }
            if (asrMode == 1) {
                handleRetryAitalkRecognize();
            } else {
                handleRetryMscRecognize();
            }
            SpeechLog.begin("retrySpeechRecognize" + System.currentTimeMillis());
        }

        /**
         * 重启语音识别过程，逻辑：如果音频数据存在，启动语音引擎，写数据，然后停止引擎。
         */
        private void handleRetryMscRecognize() {
            // With no buffered audio or no recognizer, error 801010 goes to the UI. Otherwise the
            // chunks are fed in order and recognition is stopped, so that MSC treats the replay as
            // a complete utterance.
            if (mRecordDatas != null && !mRecordDatas.isEmpty() && mMscRecognizer != null) {
                String asrType = mAsrType.toString();
                if (mMscRecognizer.startRecognize(new MscParam(asrType, mSampleRate, false, null), asrType)) {
                    sessionState = 1;
                    int size = mRecordDatas.size();
                    for (int i = 0; i < size; i++) {
                        if (mStopRetry) {
                            return;
                        }
                        byte[] recordData = mRecordDatas.get(i);
                        mMscRecognizer.putAudioData(recordData, recordData.length);
                    }
                    mMscRecognizer.stopRecognize();
                }
            } else {
                SpeechLog.add("retryMscRecognize no data" + System.currentTimeMillis());
                mUIHandler.sendMessage(mUIHandler.obtainMessage(1, 801010, 0));
            }
        }

        private void handleRetryAitalkRecognize() {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("MscLog", "handleRetryAitalkRecognize mStopRetry = " + mStopRetry);
            }
            // Does nothing once the session has stopped. When the client is ready, it starts
            // talking with the "sms.irf" resource. Otherwise it finds the resource library and
            // creates or binds the client; that finishes asynchronously through onBind and
            // onInitFinish, which posts message 26 to run this method again.
            if (!mStopRetry) {
                sessionState = 1;
                if (isAitalkRunning()) {
                    AitalkClient recognizer = aitalkRecognizer;
                    AitalkClientListener listener = mAitalkCallback;
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("MscLog", "startTalk");
                    }
                    if (recognizer.service == null ? false : recognizer.service.startTalk(listener, "sms.irf")) {
                    }
                } else {
                    AsrInputImpl impl = AsrInputImpl.this;
                    RecognizeResultListener resultListener = mAsrCallbackListener;
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG, "createAitalkRecognize");
                    }
                    Context context = impl.mContext;
                    if (context != null) {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            String nativeLibraryDir = applicationInfo.nativeLibraryDir;
                            // The resource is looked for in the app's native library directory
                            // first; if it is not there, it is extracted from the APK named by
                            // sourceDir, and the extracted file is used only if it exists.
                            if (nativeLibraryDir != null && new File(nativeLibraryDir).exists()) {
                                String resourcePath = nativeLibraryDir + File.separator + "libAitalk5_res_cnsms_v5_rnn.so";
                                if (!new File(resourcePath).exists()) {
                                    // resource library is not installed, extract it from the apk
                                    NativeLibLoader.extractLib(context, "Aitalk5_res_cnsms_v5_rnn",
                                            applicationInfo.sourceDir);
                                    File file = NativeLibLoader.getLibFile(context, "Aitalk5_res_cnsms_v5_rnn");
                                    if (file.exists()) {
                                        AsrInputImpl.setAitalkPath(file.getAbsolutePath());
                                    }
                                } else {
                                    AsrInputImpl.setAitalkPath(resourcePath);
                                }
                            }
                        }
                    }
                    impl.mAsrCallbackListener = resultListener;
                    if (impl.aitalkRecognizer == null) {
                        impl.aitalkRecognizer = new AitalkClient(impl.mContext, impl.mAitalkCallback);
                    } else if (!impl.aitalkRecognizer.isReady()) {
                        AitalkClient recognizer = impl.aitalkRecognizer;
                        recognizer.listener = impl.mAitalkCallback;
                        recognizer.bind();
                        recognizer.binding = true;
                    } else {
                        try {
                            impl.mAitalkCallback.onBind();
                        } catch (RemoteException e) {
                        }
                    }
                }
            }
        }

        private void handleRetryAitalkRecognizeStart() {
            // Setting the ready flag first lets live chunks go to the local recognizer too. The
            // buffered chunks are replayed until writeAudio returns 4; if audio has already ended,
            // endData follows, and a nonzero return reports error 800011.
            aitalkSessionReady = true;
            SpeechLog.add("aitalk ready true, handleRetryAitalkRecognizeStart");
            if (mRecordDatas != null && !mRecordDatas.isEmpty() && aitalkRecognizer != null) {
                int size = mRecordDatas.size();
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("MscLog", "handleRetryAitalkRecognizeStart size = " + size);
                }
                for (int i = 0; i < size; i++) {
                    if (mStopRetry) {
                        return;
                    }
                    byte[] recordData = mRecordDatas.get(i);
                    if (aitalkRecognizer.writeAudio(recordData, recordData.length) == 4) {
                        break;
                    }
                }
                if (speechStopped && aitalkRecognizer.endData() != 0) {
                    SpeechLog.add("handleRetryAitalkRecognize aitalk err");
                    abortSpeechRecognizeInner(APP_ABORT, 800011);
                    mUIHandler.sendMessage(mUIHandler.obtainMessage(1, 800011, 1));
                }
                return;
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("MscLog", "handleRetryAitalkRecognizeStart mRecordDatas null");
            }
            // With nothing buffered, an ended session cannot produce a local result, so error
            // 800014 is reported and both recognizers are stopped.
            if (speechStopped) {
                if (mUIHandler != null) {
                    mUIHandler.sendMessage(mUIHandler.obtainMessage(1, 800014, 1));
                }
                if (mMscRecognizer != null) {
                    mMscRecognizer.abortRecognize(APP_ABORT);
                }
                if (aitalkRecognizer != null && aitalkSessionReady && isAitalkRunning()) {
                    aitalkRecognizer.stopRecognition();
                }
            }
        }

        /**
         * Normal end of recognition: it blocks further audio and replay, tells MSC to finish,
         * stops the local recognizer (reporting the session end unless MSC will report it in type
         * 2), schedules the wake-lock release and stops the audio manager with false, where aborts
         * pass true.
         */
        private void handleSpeechRecognizeStopped() {
            speechStopped = true;
            mStopRetry = true;
            SpeechLog.add("handleSpeechRecognizeStopped");
            if (isMscMode() && mMscRecognizer != null) {
                MscRecognizer recognizer = mMscRecognizer;
                if (recognizer.mHandler != null) {
                    recognizer.mHandler.sendMessage(recognizer.mHandler.obtainMessage(9, APP_ABORT));
                }
            }
            if (isAitalkMode(AsrInputImpl.this) && aitalkSessionReady && isAitalkRunning()) {
                aitalkRecognizer.stopRecognition();
                if (mUIHandler != null && mSessionType != 2) {
                    mUIHandler.sendMessage(mUIHandler.obtainMessage(15, mCancel, 0));
                }
            }
            scheduleWakeLockRelease(END_TIMEOUT);
            if (mAudioManager != null) {
                mAudioManager.stop(false);
            }
        }

        /**
         * 停止语音识别。
         *
         * @param isUserCancel
         *            是否由用户取消。
         */
        private void abortSpeechRecognizeInner(boolean isUserCancel) {
            // Only a user cancel stamps the cancel time; both cases abort with the user-cancel
            // reason and error code 0.
            if (isUserCancel && mVoiceMonitorLog != null) {
                mVoiceMonitorLog.setUserCancelTime(System.currentTimeMillis());
            }
            abortSpeechRecognizeInner(USER_CANCEL, 0);
        }

        /**
         * Blocks further audio and replay and records the code. MSC is aborted with the reason,
         * and its session-end callback later publishes the statistics. Outside MSC mode with a
         * nonzero code, the record is published here with no session id.
         */
        private void abortSpeechRecognizeInner(String reason, int errorCode) {
            SpeechLog.add("abortSpeechRecognizeInner");
            speechStopped = true;
            mStopRetry = true;
            mErrorCode = errorCode;
            if (isMscMode() && mMscRecognizer != null) {
                mMscRecognizer.abortRecognize(reason);
            } else if (mErrorCode != 0) {
                mPreResultText = null;
                if (mVoiceMonitorLog != null) {
                    mVoiceMonitorLog.setErrorCode(mErrorCode);
                }
                collectVoiceMonitorLog(AsrInputImpl.this, null);
            }
            if (isAitalkMode(AsrInputImpl.this) && aitalkSessionReady && isAitalkRunning()) {
                aitalkRecognizer.stopRecognition();
            }
            if (mAudioManager != null) {
                mAudioManager.stop(true);
            }
        }

        /**
         * 重设语音识别状态，清空音频数据缓存。
         */
        private void resetSpeechStatus() {
            // Sets every per-session flag back to its start value and creates the replay buffer on
            // first use, so later code may assume mRecordDatas is non-null.
            mResultType = 0;
            speechStopped = false;
            mStopRetry = false;
            SpeechLog.add("aitalk ready false, resetSpeechStatus");
            aitalkSessionReady = false;
            mErrorCode = 0;
            mMscDataAvailable = true;
            sessionClosed = false;
            if (mRecordDatas == null) {
                mRecordDatas = new ArrayList<>();
            } else {
                mRecordDatas.clear();
            }
        }
    }
}
