package com.iflytek.inputmethod.smartengine;

import java.io.InputStream;
import java.util.List;

/**
 * What the decoders ask of their host: the raw resources they load, the dictionary ids, the
 * settings they read and the status they report back. ResourceProvider implements it.
 */
public interface EngineConfig {

    /**
     * The raw resources the engine loads.
     */
    enum Resource {
        eSymbols, ePinyinMap, eEnglishMap, eStrokeMap, eEmojiAss, eSequenceCorrect
    }

    InputStream openStream(Resource type);

    InputStream openAsset(String fileName);

    void setFlag(boolean enable);

    String getVersion();

    int getStatus();

    int getInputType();

    boolean isEnabled();

    BaseEngineSession getSession();

    List<String> getUserWords();

    void flush();

    void setMode(int modeType);

    int getHcrState();

    /**
     * How long the handwriting recogniser waits after a stroke before it recognises, in ms.
     */
    int getHcrDelay();

    int getSmartState();

    boolean isSupported(int type);

    int getEngineState();

    IdResolver getIdResolver();

    boolean isAutoEnterMode();
}
