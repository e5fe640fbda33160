/*
 * Wraps a WebSocketListener so each of its four callbacks runs as a task on the given Executor.
 * With no executor, the callbacks run directly on the calling thread. Arguments are captured as
 * finals, and ordering between callbacks is whatever the executor provides.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Executor;

public final class ExecutorListener implements WebSocketListener {

    WebSocketListener delegate;

    private Executor executor;

    public ExecutorListener(WebSocketListener listener, Executor executor) {
        this.delegate = listener;
        this.executor = executor;
    }

    @Override
    public final void onMessage(final WebSocket session, final BaseResult response) {

        dispatch(new Runnable() {
            @Override
            public final void run() {
                delegate.onMessage(session, response);
            }
        });
    }

    @Override
    public final void onOpen(final WebSocket session) {

        dispatch(new Runnable() {
            @Override
            public final void run() {
                delegate.onOpen(session);
            }
        });
    }

    @Override
    public final void onClosed(final WebSocket session) {

        dispatch(new Runnable() {
            @Override
            public final void run() {
                delegate.onClosed(session);
            }
        });
    }

    @Override
    public final void onFailure(final WebSocket session, final WebSocketException t) {

        dispatch(new Runnable() {
            @Override
            public final void run() {
                delegate.onFailure(session, t);
            }
        });
    }

    /**
     * A null executor makes the wrapper a pass-through on the caller's thread.
     */
    private void dispatch(Runnable task) {
        if (executor != null) {
            executor.execute(task);
        } else {
            task.run();
        }
    }
}
