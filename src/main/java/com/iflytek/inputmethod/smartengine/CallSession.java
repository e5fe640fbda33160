/*
 * Runs one HTTP request per session over OkHttp and reports the outcome to one WebSocketListener.
 * The caller registers the listener with addListener, then sends a Packet. The subclass builds the
 * Call in createCall and turns the Response into a result in parseResponse. Three terminal flags,
 * cancelRequested, cancelled and completed, are guarded by the instance lock; once any is set,
 * later callbacks and close() stop notifying. Success reaches the listener as onMessage followed
 * by onOpen, failures as onFailure and close as onClosed.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class CallSession<Req, Resp extends BaseResult> implements WebSocket {

    /**
     * Created by the first accepted send and read by cancelCall from OkHttp threads and close()
     * outside the lock.
     */
    private volatile Call      call;
    private volatile Throwable     error;
    /**
     * Set once by addListener; send throws until it is set.
     */
    private          boolean       started;
    /**
     * Set by the first accepted send and never cleared, so each session issues at most one
     * request.
     */
    private          boolean       executing;
    /**
     * Expected response type; a successful response of any other type is turned into an error, and
     * it must be non-null for that comparison.
     */
    String  action;
    /**
     * cancelRequested comes from close(), cancelled from any failure, completed from a matching
     * successful response.
     */
    boolean cancelRequested;
    boolean cancelled;
    boolean completed;
    volatile WebSocketListener listener;

    public CallSession(String action) {
        this.action = action;
    }

    @Override
    public void addListener(WebSocketListener listener) {
        boolean canceled;

        synchronized (this) {
            // Only the first registration counts; later listeners are silently dropped.
            if (started) {
                return;
            }
            started = true;
            this.listener = listener;
            canceled = cancelRequested;
        }

        // A close() that ran before registration had no listener to tell, so it is reported to the
        // new listener here.
        if (canceled) {
            cancelCall();
            notifyFinish();
        }
    }

    private void notifyFinish() {
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    final void notifyError(WebSocketException exception) {
        if(listener != null) {
            listener.onFailure(this, exception);
        }
    }

    @Override
    public final void send(Packet request) {
        Call call;
        Throwable error;

        synchronized (this) {
            // Sending before addListener throws rather than being queued.
            if (!started) {
                throw new RuntimeException("you need to call method start() first.");
            }
            // Sends after close, failure or completion are dropped without notice.
            if(cancelRequested || cancelled || completed) {
                return;
            }
            // A second send, whether the first is still in flight or finished, is ignored.
            if(executing) {
                return;
            }

            executing = true;
            call = this.call;
            error = this.error;
            // The call is built only once; an already stored error skips straight to reporting.
            if(call == null && this.error == null) {
                try {
                    this.call = call = createCall(request);
                    if(AixLog.enabled) {
                        AixLog.log("AixSession", "class: " + this.getClass().getSimpleName() + ", url: " + call.request().url());
                    }
                } catch (Throwable error2) {
                    error = error2;
                    // JVM-level errors are rethrown; any other throwable becomes a local failure
                    // with code "2".
                    if(error instanceof VirtualMachineError) {
                        throw (VirtualMachineError) error;
                    }
                    if(error instanceof ThreadDeath) {
                        throw (ThreadDeath) error;
                    }
                    if(error instanceof LinkageError) {
                        throw (LinkageError) error;
                    }
                    // Marking cancelled makes later callbacks and close() treat the session as
                    // ended.
                    this.error = error;
                    cancelled = true;
                }
            }
        }
        if(error != null) {
            notifyError(ErrorDetail.createLocal(this, null, "2", error).toException());
        } else {
            call.enqueue(new Callback() {
                @Override
                public final void onFailure(Call call, IOException e) {
                    int code;
                    // Socket errors, timeouts and unknown hosts get code 14, any other IOException
                    // code 2; a SocketTimeoutException, for example, is reported as "14".
                    if(e instanceof SocketException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                        code = 14;
                    } else {
                        code = 2;
                    }
                    synchronized (CallSession.this) {
                        // A failure arriving after close() or another outcome is swallowed, so the
                        // listener hears one terminal event.
                        if(cancelRequested || cancelled || completed) {
                            return;
                        }
                        cancelled = true;
                    }
                    cancelCall();
                    notifyError(ErrorDetail.createLocal(CallSession.this, null, String.valueOf(code), e).toException());
                }

                @Override
                public final void onResponse(Call call, Response response) {
                    Throwable error = null;
                    Resp output = null;
                    boolean cancel = false;
                    boolean finish = false;
                    WebSocketException exception = null;
                    String actualType = null;
                    try {
                        // Parsing runs outside the lock; a null result is treated like a thrown
                        // exception.
                        if((output = parseResponse(response)) == null) {
                            error = new RuntimeException("output is null");
                        }
                    } catch (Throwable e) {
                        error = e;
                    }
                    synchronized (CallSession.this) {
                        // Checked after parsing so a close() that happened during parsing still
                        // suppresses the outcome.
                        if(cancelRequested || cancelled || completed) {
                            return;
                        }
                        if(output != null) {
                            actualType = output.type;
                        }
                        if(error == null) {
                            // A result with success false becomes a remote error whose detail
                            // fields are filled from the result's sessionId, code and description,
                            // in that order.
                            if(!output.success) {
                                cancelled = cancel = true;
                                String code = output.sessionId;
                                String description = output.code;
                                String tag = output.description;
                                exception = new ErrorDetail(CallSession.this != null ? (CallSession.this.getClass().getSimpleName()) : null, "remote", code, description, tag, null).toException();
                            } else if(!action.equals(actualType)) {
                                cancelled = cancel = true;
                                exception = ErrorDetail.createLocal(CallSession.this, output.sessionId, "2", new RuntimeException("type : " + actualType + " is illegal , actions = " + action)).toException();
                            } else {
                                // Only this branch completes the session; finish triggers the
                                // onOpen call below.
                                finish = completed = true;
                            }
                        } else {
                            cancelled = cancel = true;
                            exception = ErrorDetail.createLocal(CallSession.this, null, "2", error).toException();
                        }
                    }
                    // The call is cancelled before the listener is told, so it is released even if
                    // the listener throws.
                    if(cancel) {
                        cancelCall();
                        notifyError(exception);
                    } else {
                        if(listener != null) {
                            listener.onMessage(CallSession.this, output);
                        }
                        if(finish) {
                            cancelCall();
                            if(listener != null) {
                                listener.onOpen(CallSession.this);
                            }
                        }
                    }
                }
            });
        }
    }

    private synchronized boolean isTerminated() {
        return cancelRequested || cancelled || completed;
    }

    @Override
    public final void close() {
        boolean notify;
        synchronized (this) {
            // notify is true only if nothing had ended the session, so close() after completion or
            // failure reports nothing.
            notify = !isTerminated();
            cancelRequested = true;
        }
        cancelCall();
        if(notify) {
            notifyFinish();
        }
    }

    /**
     * Used after every terminal outcome, success included, to release the OkHttp call.
     */
    final void cancelCall() {
        if(call != null) {
            call.cancel();
        }
    }

    /**
     * Called at most once per session, under the instance lock; a thrown exception is reported as
     * a local failure.
     */
    public abstract Call createCall(Packet request);

    /**
     * Called on an OkHttp thread outside the lock; returning null or throwing fails the session.
     */
    public abstract Resp parseResponse(Response response);
}
