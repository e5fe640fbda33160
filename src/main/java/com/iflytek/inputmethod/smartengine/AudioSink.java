/*
 * Callback contract for a recording session: it receives audio bytes and volume, gets timeout,
 * event, error and result notices, and reports frame, sample, duration and cancel state.
 */
package com.iflytek.inputmethod.smartengine;

public interface AudioSink {
    void reset();

    int getState();

    void writeAudio(byte[] buffer, int length);

    void onVolume(int volume);

    void onTimeout(int audioStatus);

    void onEvent(int event);

    int getFrameCount();

    void finishRecording();

    int getSampleCount();

    int getDuration();

    boolean isCancelled();

    void onResultReady(int isLast);

    void onStart();

    void onStop();

    void onError(int errorCode);

    /**
     * The recorder is about to start.
     */
    void onRecorderStarting();
}
