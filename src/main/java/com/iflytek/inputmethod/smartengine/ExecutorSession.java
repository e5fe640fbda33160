/*
 * Adds executor dispatch and a stored ChannelRegistry to CallSession: with an executor, every
 * listener callback is re-posted through ExecutorListener. No statistics are kept, so getStats
 * always returns null.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Executor;

public abstract class ExecutorSession<Req, Resp extends BaseResult> extends CallSession<Req, Resp> {

    protected volatile Executor executor;

    protected volatile ChannelRegistry context;

    public ExecutorSession(Executor executor, String action) {
        super(action);
        this.executor = executor;
    }

    @Override
    public final void addListener(WebSocketListener listener) {
        super.addListener(executor != null ? new ExecutorListener(listener, executor) : listener);
    }

    @Override
    public final void setState(ChannelRegistry context) {
        this.context = context;
    }

    @Override
    public final ChannelRegistry getState() {
        return context;
    }

    @Override
    public final CallInfo getStats() {
        return null;
    }
}
