package com.iflytek.inputmethod.smartengine;

/**
 * Receives the recorder's volume and the audio an AudioSession has cut into speech segments.
 */
public interface AudioDataListener {

    void onRecordVolume(int volume);

    /**
     * @param type 1 the first audio of a segment, 2 more audio of it, 3 the end of the segment
     */
    void onAudioDataWithType(byte[] data, int length, int type);
}
