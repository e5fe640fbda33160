/*
 * Runs one streaming request through a RequestCall and reports to one WebSocketListener.
 * addListener comes first: it has the subclass build the Client2 request info and the stream, then
 * routes stream callbacks into handleResponse or a failure path. The cancelled and failed flags,
 * guarded by the instance lock, end the session. Hooks run in fixed order: onRequest after each
 * send, onResponse before the listener, onError then onFinish on failure, onCancel then onFinish
 * on close.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

public abstract class StreamSession<Req, Resp extends BaseResult> implements WebSocket {

    private          boolean               started;
    private          boolean               executing;
    private          boolean               cancelled;
    private          boolean               failed;
    private volatile WebSocketListener     listener;
    protected volatile Client2             requestInfo;
    volatile           String              requestId;
    private volatile   RequestCall<Req, Resp> stream;

    @Override
    public void addListener(WebSocketListener listener) {
        Throwable error;
        boolean cancel;

        synchronized (this) {
            // Only the first listener is kept.
            if (started) {
                return;
            }
            started = true;
            this.listener = listener;
            error = null;
            try {
                // Both are built under the lock; an ordinary exception marks the session failed
                // and is reported with code "2".
                requestInfo = buildRequestInfo();
                this.stream = createStream(requestInfo);
                if(AixLog.enabled) {
                    AixLog.log("AixSession", "class: " + this.getClass().getSimpleName() + ", url: " + requestInfo.getName());
                }
            } catch (Throwable ex) {
                error = ex;
                if (error instanceof VirtualMachineError) {
                    throw (VirtualMachineError) error;
                }
                if (error instanceof ThreadDeath) {
                    throw (ThreadDeath) error;
                }
                if (error instanceof LinkageError) {
                    throw (LinkageError) error;
                }
                failed = true;
            }
            cancel = cancelled;
        }

        // If close() ran before registration, the newly built stream is closed and the cancel
        // hooks run now.
        if(cancel) {
            closeStream();
            onCancel();
            onFinish();
        } else if(error != null) {
            notifyError(ErrorDetail.createLocal(this, null,"2", error).toException());
        } else {
            stream.setCallback(new Callback<Resp>() {
                @Override
                public final void onSuccess(Resp response) {
                    handleResponse(response);
                }

                @Override
                public final void onFailure(int status, Throwable ex) {
                    synchronized (StreamSession.this) {
                        // Only the first failure is reported, and none after close().
                        if(cancelled || failed) {
                            return;
                        }
                        failed = true;
                    }
                    closeStream();
                    // The stream's status becomes the error code, paired with whatever requestId
                    // has been seen so far.
                    notifyError(ErrorDetail.createLocal(StreamSession.this, requestId, String.valueOf(status), ex).toException());
                }
            });
        }
    }

    protected abstract RequestCall<Req, Resp> createStream(Client2 requestInfo);

    protected abstract void sendRequest(RequestCall<Req, Resp> stream, Packet request);

    protected abstract Client2 buildRequestInfo();

    protected void onRequest(Packet request) {
    }

    protected void onResponse(BaseResult result) {
    }

    protected void onCancel() {
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    protected void onError(WebSocketException ex) {
    }

    private void notifyError(WebSocketException ex) {
        onError(ex);
        onFinish();
        if (listener != null) {
            listener.onFailure(this, ex);
        }
    }

    protected void onFinish() {
    }

    protected final void handleResponse(Resp response) {
        // The first response with a non-empty sessionId fixes requestId, even when that response
        // is then dropped.
        if(TextUtils.isEmpty(requestId)) {
            requestId = response.sessionId;
        }
        synchronized (this) {
            if (cancelled || failed) {
                return;
            }
        }
        onResponse(response);
        if(listener != null) {
            listener.onMessage(this, response);
        }
    }

    @Override
    public final void send(Packet request) {
        synchronized (this) {
            if (!started) {
                throw new RuntimeException("you need to call method start() first.");
            }
            // Sends after close or failure are dropped; the failed check also keeps a stream that
            // was never built from being used.
            if (cancelled || failed) {
                return;
            }
            executing = true;
        }

        sendRequest(stream, request);
        onRequest(request);
    }

    private synchronized boolean isDone() {
        return cancelled || failed;
    }

    @Override
    public final void close() {
        boolean cancel;
        synchronized (this) {
            // Only the first close() of a live session runs onCancel and onFinish.
            cancel = !isDone();
            cancelled = true;
        }
        closeStream();
        if(cancel) {
            onCancel();
            onFinish();
        }
    }

    private void closeStream() {
        if (stream != null) {
            // Used on close, on stream failure and when addListener finds the session already
            // cancelled.
            stream.prepare();
        }
    }
}
