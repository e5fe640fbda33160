/*
 * Binds the offline recognizer service as soon as it is constructed. When the connection arrives,
 * it wraps the binder in a Service holding the remote interface. The public methods forward to
 * that remote once it is set. Before then they do nothing or return -1, and every RemoteException
 * is logged or turned into a failure value. Engine callbacks arrive on Service.events, which
 * passes volume, status, results and log-id requests to the listener. A bind that fails outright
 * is reported at once through onInitFinish.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.iflytek.inputmethod.aitalk.impl.AitalkService;

import java.util.List;

/**
 * Client of the offline recognizer service (AitalkService): binds it, starts the engine, feeds it
 * audio and hands its results to the speech engine's listener.
 */
public final class AitalkClient {
    private static final String TAG = "AitalkClient";
    /**
     * Engine level 4 selects the Aitalk5 engine.
     */
    private static final int ENGINE_LEVEL = 4;
    private static final int ERROR_NO_ENGINE = 800014;
    private static final int MSG_UNBIND = 2;

    final Context context;
    Service service;
    AitalkClientListener listener;
    boolean binding;
    boolean bound;
    final ThreadHandler handler;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Stores the remote and marks the client bound before notifying the listener, so a
            // listener that calls back from onBind finds the service set.
            service = new Service(IAitalkRecognizer.Stub.asInterface(binder));
            bound = true;
            binding = false;
            try {
                if (listener != null) {
                    listener.onBind();
                }
            } catch (RemoteException e) {
                DebugLog.logErrorWithException(TAG, "onBind", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only passes the event to the listener; service and bound keep their current values.
            try {
                if (listener != null) {
                    listener.onUnbind();
                }
            } catch (RemoteException e) {
                DebugLog.logErrorWithException(TAG, "onUnbind", e);
            }
        }
    };

    public AitalkClient(Context context, AitalkClientListener listener) {
        // Keeps the application context when there is one, so the service connection belongs to
        // the application rather than to the caller's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        // Unbinding runs on this handler's own thread. If Android throws IllegalArgumentException
        // because the connection is not registered, the error is logged instead of propagated.
        this.handler = new ThreadHandler("aitalk_client") {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_UNBIND) {
                    try {
                        AitalkClient.this.context.unbindService(connection);
                    } catch (IllegalArgumentException e) {
                        DebugLog.logErrorWithException(TAG, "unbind", e);
                    }
                }
            }
        };
        bind();
        binding = true;
    }

    public void bind() {
        Intent intent = new Intent(context, AitalkService.class);
        // A false result means no connection will be made and onServiceConnected will not come.
        // The listener is told at once with ERROR_NO_ENGINE instead of waiting.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            binding = false;
            try {
                if (listener != null) {
                    listener.onInitFinish(ERROR_NO_ENGINE);
                }
            } catch (RemoteException e) {
                DebugLog.logErrorWithException(TAG, "bind", e);
            }
        }
    }

    public boolean isReady() {
        // Ready only when connected and the remote reports it is running; a remote failure counts
        // as not ready.
        if (!bound || service == null) {
            return false;
        }
        try {
            return service.remote.isRunning();
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Audio parameter 0 of the engine: the size of the chunks it is fed.
     */
    public void setParam(int frameSize) {
        // Without a connection, the call is dropped with no report.
        if (service != null) {
            try {
                service.remote.setValue(0, frameSize);
            } catch (RemoteException e) {
                DebugLog.logErrorWithException(TAG, "setParam", e);
            }
        }
    }

    /**
     * Routes the engine's events to this client's listener.
     */
    public void prepare() {
        if (service != null) {
            try {
                service.remote.removeListener(service.events);
            } catch (RemoteException e) {
                DebugLog.logErrorWithException(TAG, "prepare", e);
            }
        }
    }

    public int writeAudio(byte[] data, int length) {
        try {
            // -1 stands for both "not connected" and a remote failure; otherwise the remote's own
            // return value is passed back.
            return service == null ? -1 : service.remote.writeAudio(data, length);
        } catch (RemoteException e) {
            return -1;
        }
    }

    /**
     * Ends the audio of the current recognition; the engine's getVolume call does that.
     */
    public int endData() {
        try {
            return service == null ? -1 : service.remote.getVolume();
        } catch (RemoteException e) {
            return -1;
        }
    }

    public void stopRecognition() {
        if (service != null) {
            try {
                service.remote.cancel();
            } catch (RemoteException e) {
                DebugLog.logErrorWithException(TAG, "stopRecognition", e);
            }
        }
    }

    /**
     * The bound service, and the engine events it passes on to the listener.
     */
    final class Service {
        final IAitalkRecognizer remote;
        /**
         * The callback object that startTalk hands to the remote through addListener. Only volume,
         * status, results and the log-id request reach the listener; the other events are ignored.
         */
        final RecognizerListener.Stub events = new RecognizerListener.Stub() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onVolume(int volume) throws RemoteException {
                if (listener != null) {
                    // Volume and status are always passed on with category 0.
                    listener.onVolumeChanged(0, volume);
                }
            }

            @Override
            public void onRange(int startPos, int endPos) {
            }

            @Override
            public void onSegment(int repair, int length) {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onStatus(int status) throws RemoteException {
                if (listener != null) {
                    listener.onStatusChanged(0, status);
                }
            }

            @Override
            public void onResults(List<RecognizerResult> results, int endFlag) throws RemoteException {
                if (listener != null) {
                    listener.onResult(results, endFlag);
                }
            }

            @Override
            public String getText() throws RemoteException {
                // Returns null when no listener is set.
                return listener != null ? listener.getLogId() : null;
            }
        };

        Service(IAitalkRecognizer remote) {
            this.remote = remote;
        }

        /**
         * Loads the engine library and creates the engine; the listener learns the outcome.
         */
        void init(AitalkClientListener client) {
            try {
                // Passes the absolute path of the library file that NativeLibLoader locates. The
                // boolean result decides whether the engine option is set and which code the
                // listener gets.
                boolean loaded = remote.setParameter(NativeLibLoader.getLibFile(context, "Aitalk5").getAbsolutePath());
                if (loaded) {
                    remote.setOption(ENGINE_LEVEL, null, 0);
                }
                // The listener gets 0 on success or ERROR_NO_ENGINE otherwise. A RemoteException
                // is only logged, and in that case onInitFinish is not called.
                client.onInitFinish(loaded ? 0 : ERROR_NO_ENGINE);
            } catch (RemoteException e) {
                DebugLog.logErrorWithException(TAG, "init", e);
            }
        }

        /**
         * Starts recognition with the given grammar; speech begins at once when it starts.
         */
        boolean startTalk(AitalkClientListener client, String grammar) {
            try {
                // onBeginOfSpeech fires only when addListener returns true. A false return or a
                // RemoteException yields false with no callback.
                boolean started = remote.addListener(events, grammar);
                if (started) {
                    client.onBeginOfSpeech();
                }
                return started;
            } catch (RemoteException e) {
                return false;
            }
        }
    }
}
