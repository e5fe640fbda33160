package com.iflytek.inputmethod.smartengine;

/**
 * Opens an audio recognition on the stream.
 */
public final class RecognizeRequest extends Packet {
    public String requestId;
    public String replyKey;
    public boolean enableVad;
    public String profile;
    public String format;

    public RecognizeRequest() {
        super("recognizer.audio_in");
    }
}
