/*
 * Declares the recognizer operations with the same signatures as IAitalkRecognizer but without
 * RemoteException, so implementations need not go through Binder. Listeners are still typed as
 * RecognizerListener.
 */
package com.iflytek.inputmethod.smartengine;

public interface Recognizer {

    public boolean setParameter(String param);

    public void setOption(int optID, String optValue, int modID);

    public void setListener(RecognizerListener listener);

    public boolean addListener(RecognizerListener listener, String key);

    public void removeListener(RecognizerListener listener);

    public int getState();

    public int getVolume();

    public boolean isRunning();

    public void start();

    public void stop();

    public void cancel();

    public int getResult();

    public int writeAudio(byte buf[], int size);

    public int setHotWords(String[] words);

    public void setValue(int id, int value);

    public int getValue(int id);
}
