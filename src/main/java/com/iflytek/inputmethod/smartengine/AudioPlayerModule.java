package com.iflytek.inputmethod.smartengine;

/**
 * The "audio_player" channel of a semantic request: what the device is playing.
 */
public final class AudioPlayerModule extends Channel {
    public String version;
    public PlaybackState playback;

    public AudioPlayerModule() {
        super("audio_player");
    }

    public static final class PlaybackState {
        public String state;
        public String resourceId;
        public long offset;

        public PlaybackState(String state) {
            this.state = state;
        }
    }
}
