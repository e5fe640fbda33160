package com.iflytek.inputmethod.smartengine;

import android.os.RemoteException;

import java.util.List;

/**
 * The speech engine's side of the offline recognizer: binding, initialisation, speech begin,
 * results and errors, as AitalkClient reports them.
 */
public interface AitalkClientListener {

    void onBind() throws RemoteException;

    void onUnbind() throws RemoteException;

    void onInitFinish(int code) throws RemoteException;

    void onDestroyFinish() throws RemoteException;

    void onVolumeChanged(int category, int volume) throws RemoteException;

    void onStatusChanged(int category, int status) throws RemoteException;

    void onBeginOfSpeech() throws RemoteException;

    void onResult(List<RecognizerResult> results, int status) throws RemoteException;

    String getLogId() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    /**
     * Base for the engine's in-process implementation.
     */
    abstract class Stub implements AitalkClientListener {
    }
}
