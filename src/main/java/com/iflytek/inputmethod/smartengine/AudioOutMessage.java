package com.iflytek.inputmethod.smartengine;

/**
 * "audio_player.audio_out": the service answered with audio to play instead of an edit.
 */
public final class AudioOutMessage extends BaseResult {
    public Payload payload;

    public AudioOutMessage() {
        super("audio_player.audio_out");
    }

    public static final class Payload {
        public String message;
        public String url;
    }
}
