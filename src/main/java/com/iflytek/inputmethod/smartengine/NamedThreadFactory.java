/*
 * Names threads iFlyIME_<part>#<n>, counting from 1 (for example iFlyIME_common#1), and wraps each
 * command so that its thread drops to background priority first.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public NamedThreadFactory(String namePart) {
        this.prefix = "iFlyIME_" + namePart + "#";
    }

    private final AtomicInteger counter = new AtomicInteger(1);
    private final String prefix;

    @Override
    public final Thread newThread(Runnable command) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(command);
        return new Thread(priorityRunnable, this.prefix + this.counter.getAndIncrement());
    }

    static final class PriorityRunnable implements Runnable {
        private Runnable delegate;

        PriorityRunnable(Runnable command) {
            this.delegate = command;
        }

        @Override
        public final void run() {
            // Runs on the new thread itself, because this call with no thread id changes the
            // calling thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            this.delegate.run();
        }
    }
}
