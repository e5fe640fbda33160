package com.iflytek.inputmethod.smartengine;

import android.content.Context;

/**
 * Cuts the recorded audio into speech segments and hands them on, typed, to its listener.
 */
public interface AudioSession {

    void init(Context context);

    void start();

    void setListener(AudioDataListener listener);

    /**
     * Starts a new segment.
     */
    void reset();

    /**
     * Trailing silence, in 40 ms periods, that ends a segment once speech was heard.
     */
    void setSilenceLimit(int periods);

    /**
     * The longest segment in ms; 0 or less for no limit.
     */
    void setSampleCount(int maxMs);

    /**
     * Set by the engine from its network check before each segment.
     */
    void setCancelled(boolean cancelled);

    /**
     * 16 kHz 16-bit mono PCM; a null or empty write ends the segment.
     */
    void write(byte[] data, int length);

    long getSessionId(Context context);
}
