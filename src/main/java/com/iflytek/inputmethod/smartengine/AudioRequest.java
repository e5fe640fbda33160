package com.iflytek.inputmethod.smartengine;

import java.util.Arrays;

/**
 * A chunk of audio of an open recognition, sent as it is.
 */
public final class AudioRequest extends Packet {
    public byte[] audio;

    public AudioRequest(byte[] audio) {
        super("recognizer.audio_in.audio");
        this.audio = audio;
    }

    @Override
    public String toString() {
        return "audio " + (audio == null ? 0 : audio.length) + " bytes " + Arrays.hashCode(audio);
    }
}
