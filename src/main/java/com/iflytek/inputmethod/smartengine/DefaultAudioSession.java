/*
 * Timing comes from byte counts. write measures each chunk, updates the counters under the
 * object's lock, then calls the listener outside it: type 1 for the first chunk, 2 after that, and
 * one type 3 at the end. reset draws a new id from a static counter shared by all instances. init
 * runs reset so the id is set before the first write. start only reopens an ended segment and
 * keeps its counters.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

/**
 * Energy-based segmenter: the audio passes on as one segment, which ends at the end of the
 * recording, after the silence limit once speech was heard, or at the length limit. The volume of
 * each write is reported as a percentage.
 */
public class DefaultAudioSession implements AudioSession {
    /**
     * At 16 kHz, 16-bit mono there are 32 bytes per ms, so one 40 ms period is 1280 bytes. The
     * default limit of 50 periods is 64000 bytes, or 2 s of silence.
     */
    private static final int BYTES_PER_PERIOD = 1280;
    /**
     * A chunk counts as speech when its average absolute sample value is at least this.
     */
    private static final int SPEECH_LEVEL = 500;
    private static long nextSessionId = 1;

    private AudioDataListener listener;
    private int silenceLimit = 50;
    private int maxMs;
    private boolean begun;
    private boolean ended;
    private boolean heardSpeech;
    private long silentBytes;
    private long totalBytes;
    private long sessionId;

    @Override
    public void init(Context context) {
        reset();
    }

    @Override
    public void start() {
        ended = false;
    }

    @Override
    public void setListener(AudioDataListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void reset() {
        begun = false;
        ended = false;
        heardSpeech = false;
        silentBytes = 0;
        totalBytes = 0;
        sessionId = nextSessionId++;
    }

    @Override
    public void setSilenceLimit(int periods) {
        silenceLimit = periods;
    }

    @Override
    public void setSampleCount(int maxMs) {
        this.maxMs = maxMs;
    }

    /**
     * Ignored: this segmenter cuts the same way whatever the engine says of its network.
     */
    @Override
    public void setCancelled(boolean cancelled) {
    }

    @Override
    public void write(byte[] data, int length) {
        AudioDataListener target;
        int type;
        synchronized (this) {
            if (ended) {
                return;
            }
            target = listener;
            // A null or empty write ends the segment. Later writes are dropped until start or
            // reset.
            if (data == null || length <= 0) {
                ended = true;
                type = 3;
            } else {
                int level = averageLevel(data, length);
                if (target != null) {
                    // A level of 8000 maps to 100, so a level of 4000 reports 50. Anything above
                    // 8000 is capped at 100.
                    target.onRecordVolume(Math.min(100, level * 100 / 8000));
                }
                if (level >= SPEECH_LEVEL) {
                    heardSpeech = true;
                    silentBytes = 0;
                } else {
                    silentBytes += length;
                }
                totalBytes += length;
                type = begun ? 2 : 1;
                begun = true;
            }
        }
        // With no listener the chunk is dropped, and the limits are not checked.
        if (target == null) {
            return;
        }
        target.onAudioDataWithType(data, type == 3 ? 0 : length, type);
        // The limits are checked after delivery, so the chunk that reaches a limit still goes out,
        // followed by a type 3 with no data.
        if (type != 3 && endReached()) {
            synchronized (this) {
                ended = true;
            }
            target.onAudioDataWithType(null, 0, 3);
        }
    }

    private synchronized boolean endReached() {
        if (heardSpeech && silenceLimit > 0 && silentBytes >= (long) silenceLimit * BYTES_PER_PERIOD) {
            return true;
        }
        // At 32 bytes per ms, a maxMs of 10000 ends the segment at 320000 bytes.
        return maxMs > 0 && totalBytes / 32 >= maxMs;
    }

    private static int averageLevel(byte[] data, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            // Samples are little-endian: the low byte is masked and the high byte keeps its sign.
            // An odd trailing byte is skipped.
            sum += Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8)));
        }
        return samples == 0 ? 0 : (int) (sum / samples);
    }

    @Override
    public synchronized long getSessionId(Context context) {
        return sessionId;
    }
}
