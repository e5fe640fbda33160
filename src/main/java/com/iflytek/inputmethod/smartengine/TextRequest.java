package com.iflytek.inputmethod.smartengine;

/**
 * A text to be understood by the semantic service.
 */
public final class TextRequest extends Packet {
    public String requestId;
    public String replyKey;
    public String query;
    public boolean withTts;
    public String ttsOptions;

    public TextRequest() {
        super("recognizer.text_in");
    }
}
