package com.iflytek.inputmethod.smartengine;

/**
 * Events of a speech input session, delivered on the main thread: recording, volume, results of
 * the cloud engine, the end of speech and of the session, and errors.
 */
public interface EngineEventListener extends RecognizeResultListener {

    void onAsrResult();

    void onRecognitionResult(RecognitionPacket packet);

    void onStartRecord();

    void onAudioLevel(int level);

    void onSpeechEnd(boolean userStopped);

    void onSessionEnd(String sessionId);

    void onError(int errorCode);

    /**
     * The cloud result may come late.
     */
    void onMscMaybeTimeOut();

    /**
     * Voice has begun.
     */
    void doVibrate();

    void onSpeechCancel();

    void onRecorderClosed();
}
