/*
 * Pulls PCM from an AudioRecord and passes it to a PcmCallback, either one read at a time or
 * merged over chunkCount reads. At first, reads come from the periodic position listener. When two
 * reads arrive more than 80 ms apart, or message 3 arrives, a polling task on ExecutorHelper takes
 * over and loops every 5 ms until destroyed. All reads, the drain in getAudioBytes and release
 * hold the static LOCK. Audio before the first nonzero byte is dropped. Each such read adds 40 to
 * silentMs, and reaching 5000 (125 reads) reports error 801011.
 */
package com.iflytek.inputmethod.smartengine;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ArrayBlockingQueue;

public final class PcmRecorder {
    /**
     * Static, so this one lock serializes reading and release across all PcmRecorder instances.
     */
    static final byte[] LOCK = new byte[0];
    boolean destroyed;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the recorder. Message 1 releases, message 2 reports error 801014 and message 3
     * starts the polling task; 2 and 3 are ignored once destroyed.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("PcmRecorder",
                        "handleMessage msg.what = " + msg.what + ", mDestroyed = " + PcmRecorder.this.destroyed
                        + ", threadId = " + getLooper().getThread().getName());
            }
            switch (msg.what) {
                case 1:
                    PcmRecorder.this.release();
                    break;
                case 2:
                    if (!PcmRecorder.this.destroyed && PcmRecorder.this.callback != null) {
                        PcmRecorder.this.callback.onError(801014);
                    }
                    break;
                case 3:
                    if (!PcmRecorder.this.destroyed) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug("PcmRecorder", "startReadThread");
                        }
                        SpeechLog.appendLog("startReadThread");
                        PcmRecorder.this.startReadThread();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    PcmCallback callback;

    byte[] buffer;
    /**
     * Becomes true at the first read that contains a nonzero byte; reads before that are
     * discarded.
     */
    boolean hasRealData;
    /**
     * Grows by 40 for each read while hasRealData is false, whatever the length actually read.
     */
    int silentMs;
    int readCount;
    long startTime;
    AudioPlayer pendingTask;
    ArrayBlockingQueue<byte[]> dataQueue;
    int chunkCount;
    byte[] mergedBuffer;
    /**
     * True while the polling task is submitted or running. It is volatile because the task clears
     * it on an executor thread while the listener reads it on another thread.
     */
    volatile boolean reading;
    long lastReadTime;
    /**
     * While set, a later positive read cancels the pending message 3 and clears this flag.
     */
    boolean startPending;
    int totalBytes = 0;
    AudioRecord.OnRecordPositionUpdateListener positionListener = new AudioRecord.OnRecordPositionUpdateListener() {
        @Override
        public final void onMarkerReached(AudioRecord recorder) {
        }

        @Override
        public final void onPeriodicNotification(AudioRecord recorder) {
            // Skips reading while the polling task is active, so the two paths do not both drain
            // the recorder.
            if (PcmRecorder.this.audioRecord != null && !PcmRecorder.this.reading) {
                synchronized (PcmRecorder.LOCK) {
                    PcmRecorder.this.readRecordData();
                }
            }
        }
    };
    private boolean errorReported;
    AudioRecord audioRecord;
    private Runnable readTask = new Runnable() {
        @Override
        public final void run() {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("PcmRecorder", "startReadThread mRecorderTask");
            }
            // Only destroyed ends this loop. Afterwards reading is cleared, so startReadThread can
            // submit the task again.
            while (!PcmRecorder.this.destroyed) {
                synchronized (PcmRecorder.LOCK) {
                    PcmRecorder.this.readRecordData();
                }
                try {
                    // Pauses 5 ms between reads; an interrupt is ignored and the loop goes on.
                    Thread.sleep(5L);
                } catch (InterruptedException e) {
                }
                boolean isRecording;
                synchronized (PcmRecorder.LOCK) {
                    // 3 is AudioRecord.RECORDSTATE_RECORDING. If recording has stopped, message 2
                    // is posted once, 1000 ms later. readRecordData cancels it if real audio
                    // arrives first.
                    isRecording = PcmRecorder.this.audioRecord != null && PcmRecorder.this.audioRecord.getRecordingState() == 3;
                    if (!isRecording && !PcmRecorder.this.errorReported && !PcmRecorder.this.destroyed) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug("PcmRecorder", "sendEmptyMessageDelayed MSG_ERROR");
                        }
                        PcmRecorder.this.handler.sendEmptyMessageDelayed(2, 1000L);
                        PcmRecorder.this.errorReported = true;
                    }
                }
            }
            PcmRecorder.this.reading = false;
        }
    };

    /**
     * Does one read of up to buffer.length bytes and then drops it, delivers it at once or queues
     * it, depending on silence state and chunkCount. Callers hold LOCK.
     */
    final void readRecordData() {
        if (this.audioRecord != null && !this.destroyed) {
            int readLen = this.audioRecord.read(this.buffer, 0, this.buffer.length);
            // Only the first two read lengths go to SpeechLog.
            if (this.readCount < 2) {
                this.readCount++;
                SpeechLog.appendLog("mRecorder.readCount=" + readLen);
            }
            // Zero or negative results, which include AudioRecord error codes, also add to
            // silentMs while no real data has arrived.
            if (readLen <= 0) {
                if (!this.hasRealData) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("PcmRecorder", "readRecordData mHasRealData = " + this.hasRealData);
                    }
                    this.silentMs += 40;
                    if (this.silentMs >= 5000) {
                        this.callback.onError(801011);
                    }
                }
            } else {
                // totalBytes is checked before this read is added, so message 3 is cancelled from
                // the second positive read onward, not the first.
                if (this.totalBytes > 0 && this.startPending) {
                    this.handler.removeMessages(3);
                    this.startPending = false;
                }
                this.totalBytes += readLen;
                if (!this.hasRealData) {
                    boolean hasSound = false;
                    int i = 0;
                    while (true) {
                        if (i >= readLen) {
                            break;
                        }
                        if (this.buffer[i] != 0) {
                            hasSound = true;
                            break;
                        }
                        i++;
                    }
                    if (hasSound) {
                        this.hasRealData = true;
                        SpeechLog.appendLog("mRecorder.HasRealData" + System.currentTimeMillis());
                    }
                    // The read that finds sound still adds 40. If the total reaches 5000, the
                    // error is raised and this read is not delivered.
                    this.silentMs += 40;
                    if (this.silentMs >= 5000) {
                        this.callback.onError(801011);
                        return;
                    }
                }
                long readTime = System.currentTimeMillis();
                // Hands reading to the polling task when listener-driven reads come more than 80
                // ms apart; lastReadTime > 0 skips this check on the first read.
                if (!this.reading && this.lastReadTime > 0 && readTime - this.lastReadTime > 80) {
                    startReadThread();
                }
                this.lastReadTime = readTime;
                if (this.hasRealData) {
                    // Real audio cancels any delayed message 2 posted by the polling task.
                    if (this.errorReported) {
                        this.handler.removeMessages(2);
                        this.errorReported = false;
                    }
                    // With chunkCount 0 or 1 the shared buffer itself is passed on. Its content
                    // changes on the next read, so the receiver must use or copy it before then.
                    if (this.chunkCount <= 1) {
                        if (this.callback != null) {
                            this.callback.onAudioData(this.buffer, readLen);
                            return;
                        }
                        return;
                    }
                    // Each read is copied because buffer is reused. For example, chunkCount 3 with
                    // 640-byte reads delivers 1920 bytes on every third read, so mergedBuffer must
                    // hold chunkCount full reads.
                    byte[] data = new byte[readLen];
                    System.arraycopy(this.buffer, 0, data, 0, readLen);
                    this.dataQueue.add(data);
                    if (this.dataQueue.size() >= this.chunkCount) {
                        int mergedLen = 0;
                        while (!this.dataQueue.isEmpty()) {
                            byte[] chunk = this.dataQueue.poll();
                            if (chunk != null) {
                                System.arraycopy(chunk, 0, this.mergedBuffer, mergedLen, chunk.length);
                                mergedLen += chunk.length;
                            }
                        }
                        if (this.callback != null) {
                            this.callback.onAudioData(this.mergedBuffer, mergedLen);
                        }
                    }
                }
            }
        }
    }

    /**
     * With no queue, does one direct read of up to buffer.length bytes. With a queue, drains all
     * pending chunks into one new array. Returns null when nothing was read or queued.
     */
    public final byte[] getAudioBytes() {
        byte[] audioBytes = null;
        synchronized (LOCK) {
            if (this.dataQueue == null) {
                if (this.audioRecord != null && !this.destroyed) {
                    int readLen = this.audioRecord.read(this.buffer, 0, this.buffer.length);
                    if (readLen > 0) {
                        audioBytes = new byte[readLen];
                        System.arraycopy(this.buffer, 0, audioBytes, 0, readLen);
                    }
                }
            } else {
                int queueSize = this.dataQueue.size();
                if (queueSize > 0) {
                    int totalLen = 0;
                    // Sums the lengths first so the result array is sized exactly. LOCK keeps
                    // readRecordData from adding chunks between the sum and the drain.
                    for (byte[] chunk : this.dataQueue) {
                        if (chunk != null) {
                            totalLen += chunk.length;
                        }
                    }
                    audioBytes = new byte[totalLen];
                    int destPos = 0;
                    while (!this.dataQueue.isEmpty()) {
                        byte[] chunk2 = this.dataQueue.poll();
                        if (chunk2 != null) {
                            System.arraycopy(chunk2, 0, audioBytes, destPos, chunk2.length);
                            destPos += chunk2.length;
                        }
                    }
                }
            }
        }
        return audioBytes;
    }

    private void startReadThread() {
        synchronized (LOCK) {
            // The reading flag keeps at most one polling task submitted at a time.
            if (!this.reading) {
                this.reading = true;
                ExecutorHelper.execute(this.readTask);
            }
        }
    }

    /**
     * Acts only while audioRecord is set, so repeated calls do nothing. Setting destroyed ends the
     * polling loop, and removeCallbacksAndMessages(null) drops any queued messages 2 and 3.
     */
    public final void release() {
        synchronized (LOCK) {
            if (this.audioRecord != null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("PcmRecorder", "release");
                }
                this.destroyed = true;
                this.handler.removeCallbacksAndMessages(null);
                if (this.audioRecord != null) {
                    this.audioRecord.release();
                    this.audioRecord = null;
                }
            }
        }
    }
}
