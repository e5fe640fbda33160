/*
 * Forwards execute and the lifecycle calls (shutdown, shutdownNow, isShutdown, isTerminated,
 * awaitTermination) to the wrapped ExecutorService. The submit and invoke methods inherited from
 * AbstractExecutorService wrap their tasks and call execute, so they also reach the delegate
 * unless a subclass overrides execute.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class DelegatingExecutorService2 extends AbstractExecutorService {
    /**
     * Protected so that subclasses such as KeyedSerialExecutor can hand work straight to the
     * wrapped service, past their own overrides.
     */
    protected ExecutorService delegate;

    public DelegatingExecutorService2(ExecutorService executorService) {
        this.delegate = executorService;
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public void execute(Runnable runnable) {
        delegate.execute(runnable);
    }
}
