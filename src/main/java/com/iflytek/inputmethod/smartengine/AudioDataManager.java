/*
 * Captures microphone PCM through a PcmRecorder and routes it to an AudioSink listener and an
 * AudioSession. Public callbacks mostly post numbered messages to netHandler, and its
 * handleMessage does the work one message at a time. Message 4 resets state, builds the recorder
 * with sample-rate fallbacks and starts it. Message 5 copies a data chunk and writes it to the
 * session, and message 6 flushes tail bytes and writes an end marker. Message 3 releases the
 * recorder and then posts 9, which sets stopRequested and reports onStart. In recordMode 2, typed
 * chunks coming back from the session can be queued in pendingData until message 7 drains them in
 * order.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.Pair;

import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;

public class AudioDataManager implements AudioDataListener, PcmCallback {
    private static final String TAG = AudioDataManager.class.getSimpleName();
    private Context appContext;
    private AudioCallbackHandler audioCallbackHandler;
    /**
     * Milliseconds from recordStartTime to the first onAudioData call after a successful start.
     */
    private long firstDataDelay;
    private AudioSink listener;
    NetEngineHandler netHandler;
    /**
     * Set true only after recording starts, and cleared by the first onAudioData call, so the
     * delay is measured once per start.
     */
    private boolean waitingFirstData;
    /**
     * Wall-clock time at which the first chunk was queued in pendingData; 0 means nothing has been
     * queued since the last direct pass-through.
     */
    private long pendingStartTime = 0;
    private PcmRecorder recorder = null;
    /**
     * Set once the end marker has been dispatched and cleared at each begin. It stops a second
     * tail flush, and in mode 2 it is the closeRecorder flag given to handleSessionData.
     */
    private volatile boolean sessionEnding = false;
    private long recordStartTime = 0;
    /**
     * Number of type-3 end entries queued in mode 2. A value above 3 raises event 801101, and
     * handleSessionSuccess lowers it when it consumes one.
     */
    private int endCount = 0;
    /**
     * Set to 0 at begin and on each session result, 1 once queued audio starts being written, and
     * 2 once an end has been delivered through onStart. While it is 2, mode-2 chunks are queued
     * instead of handled.
     */
    private volatile int state = 0;
    /**
     * Set by stop(). Afterwards handleSessionData writes no audio unless recordMode is 2.
     */
    boolean stopped = false;
    /**
     * addLast adds at the tail and pop takes from the head, so handleSessionSuccess sees entries
     * in the order they were queued.
     */
    private Deque<Pair<Integer, byte[]>> pendingData = new LinkedList();
    /**
     * Applied to the session on every resetSession.
     */
    int silenceLimit = 50;
    /**
     * Rate tried first. createRecorder may lower it to 16000 and then 8000, and it keeps whichever
     * rate it reached.
     */
    private int sampleRate = 16000;
    SmartEngineMarker resultListener = null;
    private AudioSession defaultSession = null;
    AudioSession session = null;
    /**
     * In mode 1, typed chunks go straight to handleSessionData with closeRecorder true, and
     * onAudioData enforces the time limit. Mode 2 queues chunks behind pending or ended work.
     */
    private int recordMode = 1;
    /**
     * elapsedRealtime stamped by message 2. It feeds the maximum-time check and the seconds
     * reported on close; 0 means not stamped.
     */
    private long recordStartElapsed = 0;
    /**
     * Makes listener.finishRecording fire only once between two resetSession calls.
     */
    private boolean startNotified = false;
    /**
     * Set by message 9 after a close and cleared by resetSession. While set, recorder data, tail
     * flushes and session writes are dropped.
     */
    private boolean stopRequested = false;

    /**
     * Receives copies of messages 4, 5 and 6 from NetEngineHandler, and is created lazily on the
     * first forward.
     */
    final class AudioCallbackHandler extends ThreadHandler {
        AudioCallbackHandler() {
            super("audio_callback");
        }

        @Override // android.os.Handler
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    if (AudioDataManager.this.resultListener != null) {
                        SmartEngineMarker smartEngineMarker = AudioDataManager.this.resultListener;
                        return;
                    }
                    return;
                case 5:
                    if (AudioDataManager.this.resultListener != null) {
                        SmartEngineMarker smartEngineMarker2 = AudioDataManager.this.resultListener;
                        Object obj = msg.obj;
                        int i = msg.arg1;
                        return;
                    }
                    return;
                case 6:
                    if (AudioDataManager.this.resultListener != null) {
                        SmartEngineMarker smartEngineMarker3 = AudioDataManager.this.resultListener;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    final class NetEngineHandler extends ThreadHandler {
        NetEngineHandler() {
            super("net_engine", 0);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Stamps the start of recording; it is posted right after a successful start.
                case 2:
                    AudioDataManager.this.recordStartElapsed = SystemClock.elapsedRealtime();
                    return;
                case 3:
                    AudioDataManager.this.closeRecorder();
                    return;
                // Runs the whole start sequence, then forwards a copy of the message.
                case 4:
                    AudioDataManager.this.handleRecorderAudioBegin();
                    if (AudioDataManager.this.audioCallbackHandler == null) {
                        AudioDataManager.this.audioCallbackHandler = new AudioCallbackHandler();
                    }
                    AudioDataManager.this.audioCallbackHandler.sendMessage(Message.obtain(msg));
                    return;
                case 5:
                    // Message.obtain copies only the reference to obj. The new array trimmed to
                    // arg1 bytes gives the forwarded message its own data; for example, arg1 1280
                    // yields a 1280-byte copy.
                    Message newMsg = Message.obtain(msg);
                    byte[] buffer = new byte[msg.arg1];
                    System.arraycopy((byte[]) msg.obj, 0, buffer, 0, msg.arg1);
                    newMsg.obj = buffer;
                    if (AudioDataManager.this.audioCallbackHandler == null) {
                        AudioDataManager.this.audioCallbackHandler = new AudioCallbackHandler();
                    }
                    AudioDataManager.this.audioCallbackHandler.sendMessage(newMsg);
                    // Data that arrives after message 9 has set stopRequested is still forwarded,
                    // but it is not written to the session.
                    if (AudioDataManager.this.stopRequested) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug("MscLog", "handleRecorderData stopped!");
                            return;
                        }
                        return;
                    } else {
                        AudioDataManager.this.dispatchData((byte[]) msg.obj, msg.arg1);
                        return;
                    }
                case 6:
                    // arg1 is 1 for a user stop, which handleRecorderEnd treats as a cancel.
                    AudioDataManager.this.handleRecorderEnd(msg.arg1 != 0);
                    if (AudioDataManager.this.audioCallbackHandler == null) {
                        AudioDataManager.this.audioCallbackHandler = new AudioCallbackHandler();
                    }
                    AudioDataManager.this.audioCallbackHandler.sendMessage(Message.obtain(msg));
                    return;
                case 7:
                    // Drains queued session chunks; posted by onSessionSuccess.
                    AudioDataManager.this.handleSessionSuccess();
                    return;
                case 8:
                    // Posted by onSessionError; discards all queued chunks.
                    if (AudioDataManager.this.pendingData != null) {
                        AudioDataManager.this.pendingData.clear();
                        return;
                    }
                    return;
                case 9:
                    // Posted as the last step of closeRecorder, so later recorder data is ignored
                    // until the next resetSession.
                    AudioDataManager.this.stopRequested = true;
                    if (AudioDataManager.this.listener != null) {
                        AudioDataManager.this.state = 2;
                        AudioDataManager.this.listener.onStart();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * netHandler is created here so that callbacks can post to it from the start.
     */
    public AudioDataManager(Context appContext, AudioSink listener) {
        this.appContext = appContext;
        this.listener = listener;
        this.netHandler = new NetEngineHandler();
        this.stopRequested = false;
        this.startNotified = false;
        this.recordStartElapsed = 0L;
        if (this.listener != null) {
            this.recordMode = 1;
        }
    }

    /**
     * Runs on the caller's thread and only sets the flag and posts message 6; the end handling
     * itself happens on netHandler.
     */
    public final void stop(boolean userStop) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("MscLog", "AudioDataManager.stop");
        }
        this.stopped = true;
        if (this.netHandler != null) {
            this.netHandler.sendMessage(this.netHandler.obtainMessage(6, userStop ? 1 : 0, 0));
        }
    }

    public final void onSessionSuccess() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("MscLog", "AudioDataManager.onSessionSuccess");
        }
        // state is reset on the caller's thread before the drain message is queued.
        this.state = 0;
        if (this.netHandler != null) {
            this.netHandler.sendEmptyMessage(7);
        }
    }

    public final void onSessionError() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("MscLog", "AudioDataManager.onSessionError");
        }
        this.state = 0;
        if (this.netHandler != null) {
            this.netHandler.sendEmptyMessage(8);
        }
    }

    /**
     * Tells the listener the length, then writes to the session. handleRecorderEnd calls it with
     * (null, 0) as the end marker. Nothing happens when there is no listener.
     */
    private void dispatchData(byte[] data, int length) {
        if (this.listener != null) {
            this.listener.onResultReady(length);
            if (this.session != null) {
                this.session.write(data, length);
            }
        }
    }

    /**
     * Returns 0, or 800001 when building the recorder throws. The audio source comes from
     * listener.getFrameCount (default 1) and the chunk count from listener.getDuration (default
     * 5). The AudioRecord is built only when the recorder has none.
     */
    private int initRecorder(int sampleRate) {
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo(TAG, "getRecorder, sampleRate is " + sampleRate);
        }
        try {
            if (this.recorder == null) {
                this.recorder = new PcmRecorder();
            }
            if (DebugLog.isEnabled()) {
                int sourceAudioRecord = 1;
                if (this.listener != null) {
                    sourceAudioRecord = this.listener.getFrameCount();
                }
                DebugLog.logInfo(TAG, "getRecorder, AudioSource is " + sourceAudioRecord);
            }
            PcmRecorder recorder = this.recorder;
            int audioSource = this.listener == null ? 1 : this.listener.getFrameCount();
            int chunk = this.listener == null ? 5 : this.listener.getDuration();
            if (recorder.audioRecord == null) {
                recorder.chunkCount = chunk;
                // frames per 40 ms period, 16-bit mono bytes per period, and a ten-period record buffer
                int framesPerPeriod = (sampleRate * 40) / 1000;
                int readChunk = ((framesPerPeriod * 16) * 1) / 8;
                int bufferSize = readChunk * 10;
                int minBuffer = AudioRecord.getMinBufferSize(sampleRate, 2, 2);
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("PcmRecorder", "create recorder MinBufferSize = " + minBuffer + ", recordBufferSize = " + bufferSize + ", bufferSize = " + readChunk);
                }
                if (bufferSize < minBuffer) {
                    bufferSize = minBuffer;
                }
                // Built under PcmRecorder.LOCK, which closeRecorder and the start sequence also
                // take.
                synchronized (PcmRecorder.LOCK) {
                    recorder.audioRecord = new AudioRecord(audioSource, sampleRate, 2, 2, bufferSize);
                    recorder.audioRecord.setRecordPositionUpdateListener(recorder.positionListener);
                    recorder.audioRecord.setPositionNotificationPeriod(framesPerPeriod);
                    recorder.buffer = new byte[readChunk];
                    // With several chunks, reads are merged; for example, 5 chunks at 16000 Hz
                    // give a 6400-byte merged buffer and a queue of capacity 5.
                    if (chunk > 1) {
                        recorder.mergedBuffer = new byte[readChunk * chunk];
                        recorder.dataQueue = new ArrayBlockingQueue<>(chunk);
                    }
                    recorder.silentMs = 0;
                }
            }
            // Routes the recorder's callbacks (onAudioData, onFinished, onRecordVolume, onError)
            // to this manager on every call.
            this.recorder.callback = this;
            return 0;
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logErrorWithException(TAG, "getRecorder Exception", e);
            }
            // Each exception class is logged under its own marker. The recorder is released so
            // that the next attempt builds it from scratch.
            if (e instanceof SecurityException) {
                SpeechLog.appendLog("getRecorderSecurityException");
            } else if (e instanceof IllegalStateException) {
                SpeechLog.appendLog("getRecorderIllegalStateException");
            } else if (e instanceof IllegalArgumentException) {
                SpeechLog.appendLog("getRecorderIllegalArgumentException");
            } else {
                SpeechLog.appendLog("getRecorderOtherException");
            }
            if (this.recorder != null) {
                this.recorder.release();
            }
            return 800001;
        }
    }

    /**
     * Releases any old recorder, then tries the current rate, then 16000, then 8000. It skips a
     * step when sampleRate already holds that rate; starting at 16000, a failure goes straight to
     * 8000. If all tries fail, it raises the permission code, or 800001 when permission is
     * granted.
     */
    private boolean createRecorder() {
        if (this.recorder != null) {
            this.recorder.release();
        }
        int code = initRecorder(this.sampleRate);
        SpeechLog.appendLog("createDefRecorder");
        if (code != 0) {
            if (this.sampleRate != 16000) {
                this.sampleRate = 16000;
                code = initRecorder(this.sampleRate);
                SpeechLog.appendLog("create16KRecorder");
            }
            if (code != 0 && this.sampleRate != 8000) {
                this.sampleRate = 8000;
                code = initRecorder(this.sampleRate);
                SpeechLog.appendLog("create8KRecorder");
            }
        }
        if (code != 0) {
            int permissionErrorCode = checkRecordPermission();
            if (permissionErrorCode == 0) {
                permissionErrorCode = 800001;
            }
            SpeechLog.appendLog("createRecorder=null");
            if (this.listener != null) {
                this.listener.onEvent(permissionErrorCode);
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns 801015 when RECORD_AUDIO is not granted to this process. It returns 0 when the
     * permission is granted or when the check itself throws.
     */
    private int checkRecordPermission() {
        try {
            int res = this.appContext.checkPermission("android.permission.RECORD_AUDIO", Process.myPid(), Process.myUid());
            if (res != 0) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo(TAG, "checkRecorderPermission ret = " + res);
                }
                SpeechLog.appendLog("PackageManager.PERMISSION_GRANTED_NOT");
                return 801015;
            }
            return 0;
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Called by the recorder with each read. Data is ignored after stopRequested is set.
     */
    @Override
    public final void onAudioData(byte[] data, int length) {
        if (!this.stopRequested) {
            if (this.waitingFirstData) {
                this.waitingFirstData = false;
                if (this.listener != null) {
                    // Runs only on the first chunk after a start.
                    this.listener.reset();
                }
                this.firstDataDelay = System.currentTimeMillis() - this.recordStartTime;
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("MscLog", "hasRecordData delay: " + this.firstDataDelay);
                }
            }
            int maxTime = 20000;
            if (this.listener != null) {
                // The listener's getState value is used as the limit in milliseconds, with 20000
                // as the default.
                maxTime = this.listener.getState();
            }
            // The copy gives the queued message its own bytes, independent of the caller's array.
            byte[] newdata = new byte[length];
            System.arraycopy(data, 0, newdata, 0, length);
            if (this.netHandler != null) {
                // Cancels the message 1 that was posted for 5000 ms after the start, because data
                // has now arrived.
                this.netHandler.removeMessages(1);
                if (this.recordMode == 1) {
                    long currentElapsed = SystemClock.elapsedRealtime();
                    // There is no limit until message 2 has stamped recordStartElapsed. For
                    // example, with a stamp at 100000, a limit of 20000 and a chunk at 120001,
                    // 20001 > 20000, so an uncancelled end is posted and the chunk is dropped.
                    if (this.recordStartElapsed > 0 && currentElapsed - this.recordStartElapsed > maxTime) {
                        this.netHandler.sendMessage(this.netHandler.obtainMessage(6, 0, 0));
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug("MscLog", "reach max record time t: " + maxTime);
                            return;
                        }
                        return;
                    }
                    this.netHandler.sendMessage(this.netHandler.obtainMessage(5, length, 0, newdata));
                    return;
                }
                this.netHandler.sendMessage(this.netHandler.obtainMessage(5, length, 0, newdata));
            }
        }
    }

    @Override
    public final void onFinished() {
        if (this.listener != null) {
            this.listener.onRecorderStarting();
        }
    }

    @Override
    public final void onRecordVolume(int pctVolume) {
        if (this.listener != null) {
            this.listener.onVolume(pctVolume);
        }
    }

    @Override
    public final void onAudioDataWithType(byte[] samples, int length, int type) {
        if (this.recordMode == 2) {
            // A chunk goes straight through only when nothing is queued ahead of it and no end has
            // been delivered since the last begin or session result; otherwise it is queued behind
            // earlier chunks.
            if (this.pendingData.isEmpty() && this.state != 2) {
                handleSessionData(samples, length, type, this.sessionEnding);
                this.pendingStartTime = 0L;
                this.endCount = 0;
                return;
            }
            if (this.pendingStartTime == 0) {
                this.pendingStartTime = System.currentTimeMillis();
            }
            this.pendingData.addLast(new Pair<>(Integer.valueOf(type), samples));
            if (type == 3) {
                // A queued end still resets the session at once, so capture continues while the
                // chunks wait.
                resetSession();
                this.endCount++;
            }
            // Once more than 3 ends are pending, or 30000 ms have passed since the first queued
            // chunk, every further chunk raises event 801101 until a direct pass-through resets
            // the counters.
            if ((this.endCount > 3 || System.currentTimeMillis() - this.pendingStartTime > 30000) && this.listener != null) {
                this.listener.onEvent(801101);
                return;
            }
            return;
        }
        // Outside mode 2, an end chunk also closes the recorder.
        handleSessionData(samples, length, type, true);
    }

    @Override
    public final void onError(int ret) {
        int permissionErrorCode = checkRecordPermission();
        if (permissionErrorCode != 0) {
            ret = permissionErrorCode;
        }
        if (this.listener != null) {
            this.listener.onEvent(ret);
        }
    }

    /**
     * Marks the recorder destroyed under the shared lock. For example, a recorder started 200 ms
     * ago has its release deferred through message 1 for 300 ms; an older one is released at once.
     */
    private void closeRecorder() {
        SpeechLog.appendLog("handleRecorderClose");
        if (this.recorder != null) {
            PcmRecorder recorder = this.recorder;
            synchronized (PcmRecorder.LOCK) {
                recorder.destroyed = true;
                long currentTime = System.currentTimeMillis();
                if (currentTime - recorder.startTime < 500L) {
                    // keep the recorder alive until 500 ms after it was started
                    recorder.handler.removeCallbacksAndMessages(null);
                    recorder.handler.sendEmptyMessageDelayed(1, 500L - (currentTime - recorder.startTime));
                } else {
                    recorder.handler.removeCallbacksAndMessages(null);
                    recorder.release();
                }
            }
            if (this.listener != null) {
                if (this.recordStartElapsed != 0) {
                    // Reports whole seconds since message 2 (integer division), or -1 when no
                    // start was stamped. It clears the stamp so that a later close reports -1.
                    this.listener.onTimeout((int) ((SystemClock.elapsedRealtime() - this.recordStartElapsed) / 1000));
                    this.recordStartElapsed = 0L;
                } else {
                    this.listener.onTimeout(-1);
                }
            }
            SpeechLog.appendLog("releaseRecorder" + System.currentTimeMillis());
        }
        if (this.netHandler != null) {
            // Posted even when no recorder exists, so stopRequested is always set after a close.
            this.netHandler.sendEmptyMessage(9);
        }
    }

    /**
     * Clears the stop flags. The default session is created, started and pointed back at this
     * manager only once, then reconfigured from the listener on each call. Without a listener,
     * session is left unchanged.
     */
    private void resetSession() {
        this.stopRequested = false;
        this.startNotified = false;
        SpeechLog.appendLog("AudioDataManager.reset");
        if (this.listener != null) {
            if (this.defaultSession == null) {
                this.defaultSession = new DefaultAudioSession();
                this.defaultSession.init(this.appContext.getApplicationContext());
                this.defaultSession.start();
                this.defaultSession.setListener(this);
            }
            this.session = this.defaultSession;
            this.session.reset();
            this.recordMode = 1;
            this.session.setSilenceLimit(this.silenceLimit);
            this.session.setSampleCount(this.listener.getSampleCount());
            this.session.setCancelled(this.listener.isCancelled());
        }
    }

    /**
     * The first chunk after a reset triggers finishRecording. Payload is written only when it is
     * non-empty and not an end marker.
     */
    private void handleSessionData(byte[] samples, int length, int type, boolean closeRecorder) {
        if (this.listener != null) {
            if (!this.stopped || this.recordMode == 2) {
                if (!this.startNotified) {
                    this.startNotified = true;
                    this.listener.finishRecording();
                }
                if (length > 0 && type != 3) {
                    this.listener.writeAudio(samples, length);
                }
            }
            // An end resets the session. When closeRecorder is true it then closes the recorder,
            // and message 9 later sets stopRequested again; otherwise it delivers onStart at once
            // with state 2.
            if (type == 3) {
                resetSession();
                if (closeRecorder) {
                    closeRecorder();
                    return;
                }
                this.state = 2;
                this.listener.onStart();
            }
        }
    }

    /**
     * Does nothing once stopRequested is set. A cancel closes the recorder directly. Otherwise,
     * once per session, it dispatches the recorder's remaining bytes and then the (null, 0) end
     * marker.
     */
    private void handleRecorderEnd(boolean cancelled) {
        SpeechLog.appendLog("handleRecorderEnd " + System.currentTimeMillis());
        if (!this.stopRequested) {
            if (cancelled) {
                closeRecorder();
                return;
            }
            if (this.sessionEnding) {
                return;
            }
            if (this.recorder != null) {
                byte[] tail = this.recorder.getAudioBytes();
                if (tail != null) {
                    dispatchData(tail, tail.length);
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("MscLog", "add tail data: " + tail.length);
                    }
                }
            }
            this.sessionEnding = true;
            dispatchData(null, 0);
        }
    }

    /**
     * Drains the queue from the head. A type 1 chunk is written only when state is 0. A type 2
     * chunk starts writing from state 0 or continues in state 1. A type 3 chunk in state 1
     * delivers onStart, sets state 2 and stops the drain. For example, [1,2,2,3,1] from state 0
     * writes three chunks, ends, and leaves the last 1 queued.
     */
    private void handleSessionSuccess() {
        SpeechLog.appendLog("handleSessionSuccess");
        if (this.listener != null && this.pendingData != null && !this.pendingData.isEmpty()) {
            while (!this.pendingData.isEmpty()) {
                Pair<Integer, byte[]> value = this.pendingData.pop();
                if (value.first.intValue() == 1) {
                    if (this.state == 0) {
                        this.state = 1;
                        this.listener.finishRecording();
                        this.listener.writeAudio(value.second, value.second != null ? value.second.length : 0);
                    }
                } else if (value.first.intValue() == 2) {
                    if (this.state == 0) {
                        this.state = 1;
                        this.listener.finishRecording();
                        this.listener.writeAudio(value.second, value.second != null ? value.second.length : 0);
                    } else if (this.state == 1) {
                        this.listener.writeAudio(value.second, value.second != null ? value.second.length : 0);
                    }
                } else if (value.first.intValue() == 3) {
                    if (this.state == 1) {
                        this.state = 2;
                        this.listener.onStart();
                        this.endCount--;
                        return;
                    }
                }
            }
        }
    }

    /**
     * The order matters: state, the queue and the session are reset before the recorder is
     * created, so no chunk from an earlier session remains queued. The chosen sampleRate is passed
     * to listener.onError.
     */
    private void handleRecorderAudioBegin() {
        boolean success = false;
        this.state = 0;
        this.sessionEnding = false;
        if (this.pendingData != null) {
            this.pendingData.clear();
        }
        resetSession();
        SpeechLog.appendLog("handleRecorderAudioBegin");
        if (createRecorder()) {
            if (this.listener != null) {
                this.listener.onError(this.sampleRate);
            }
            PcmRecorder recorder = this.recorder;
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("PcmRecorder", "startRecording");
            }
            // Starting needs an initialized AudioRecord that is not already recording; either
            // failure leaves success false and reports an error.
            if (recorder.audioRecord == null || recorder.audioRecord.getState() == 0) {
                SpeechLog.appendLog("startRecordingStateError STATE_UNINITIALIZED");
            } else if (recorder.audioRecord.getRecordingState() == 3) {
                SpeechLog.appendLog("startRecordingStateError RECORDSTATE_RECORDING");
            } else {
                // Clears the recorder's pending messages and read counters before a new capture.
                recorder.handler.removeCallbacksAndMessages(null);
                recorder.lastReadTime = 0L;
                recorder.totalBytes = 0;
                recorder.readCount = 0;
                recorder.hasRealData = false;
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("PcmRecorder", "AudioPlayer create and release");
                }
                // A short-lived AudioPlayer is built, played if its track initialized, and
                // released straight away.
                recorder.pendingTask = new AudioPlayer();
                AudioPlayer audioPlayer = recorder.pendingTask;
                if (audioPlayer.audioTrack != null && audioPlayer.audioTrack.getState() == 1) {
                    audioPlayer.playing = false;
                    synchronized (audioPlayer.lock) {
                        try {
                            if (audioPlayer.audioTrack.getPlayState() != 3 && !audioPlayer.playing) {
                                audioPlayer.audioTrack.play();
                            }
                        } catch (IllegalStateException e) {
                        }
                    }
                }
                recorder.pendingTask.release();
                if (recorder.callback != null) {
                    recorder.callback.onFinished();
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("PcmRecorder", "startRecording really");
                }
                boolean recordingStarted = true;
                // A failed startRecording still runs the read setup below, but success becomes
                // false.
                try {
                    recorder.audioRecord.startRecording();
                } catch (Exception e2) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logErrorWithException("PcmRecorder", "startRecording Exception", e2);
                    }
                    SpeechLog.appendLog("startRecordingStateError Exception");
                    recordingStarted = false;
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("PcmRecorder", "startRecording readRecordData");
                }
                // Under the shared lock, destroyed is cleared, the first read is made, and message
                // 3 is scheduled 80 ms later on the recorder's handler.
                synchronized (PcmRecorder.LOCK) {
                    recorder.destroyed = false;
                    recorder.readRecordData();
                    recorder.reading = false;
                    recorder.handler.sendEmptyMessageDelayed(3, 80L);
                    recorder.startPending = true;
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("PcmRecorder", "startRecording success");
                }
                recorder.startTime = System.currentTimeMillis();
                success = recordingStarted;
            }
            // On success, it stamps the wall-clock start, arms the 5000 ms message 1 that
            // onAudioData cancels, and posts 2 to stamp elapsed time.
            if (success) {
                this.recordStartTime = System.currentTimeMillis();
                this.firstDataDelay = 0L;
                if (this.netHandler != null) {
                    this.netHandler.removeMessages(1);
                    this.netHandler.sendEmptyMessageDelayed(1, 5000L);
                    this.netHandler.sendEmptyMessage(2);
                }
                this.waitingFirstData = true;
                return;
            }
            // On failure it raises the permission code, or 800001 when permission is granted.
            int permissionErrorCode = checkRecordPermission();
            if (permissionErrorCode == 0) {
                permissionErrorCode = 800001;
            }
            SpeechLog.appendLog("startRecording error");
            if (this.listener != null) {
                this.listener.onEvent(permissionErrorCode);
            }
        }
    }
}
