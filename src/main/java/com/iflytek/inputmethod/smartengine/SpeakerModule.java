package com.iflytek.inputmethod.smartengine;

/**
 * The "speaker" channel of a semantic request: the device's volume.
 */
public final class SpeakerModule extends Channel {
    public String version;
    public int volume;
    public String type;

    public SpeakerModule() {
        super("speaker");
    }
}
