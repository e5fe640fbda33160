/*
 * Receives recorded PCM chunks, a finished signal and error states.
 */
package com.iflytek.inputmethod.smartengine;

public interface PcmCallback {
    void onAudioData(byte[] data, int length);

    void onFinished();

    void onError(int state);
}
