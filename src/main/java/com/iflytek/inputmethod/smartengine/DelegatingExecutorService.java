/*
 * Wraps an ExecutorService and forwards execute and every lifecycle call to it unchanged. The
 * submit and invoke methods inherited from AbstractExecutorService wrap their work and end in
 * execute, so they also reach the wrapped service.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class DelegatingExecutorService extends AbstractExecutorService {

    /**
     * Protected so subclasses can hand work straight to the wrapped service, bypassing their own
     * overrides of execute.
     */
    protected ExecutorService delegate;

    public DelegatingExecutorService(ExecutorService service) {
        this.delegate = service;
    }

    public void shutdown() {
        this.delegate.shutdown();
    }

    public List<Runnable> shutdownNow() {
        return this.delegate.shutdownNow();
    }

    public boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    public boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }

    public void execute(Runnable command) {
        this.delegate.execute(command);
    }
}
