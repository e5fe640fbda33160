package com.iflytek.inputmethod.smartengine;

/**
 * A task cached by a {@link HostBase}: started on demand, and kept on removal while retaining.
 */
class DataTask extends AbstractTask {
    boolean started;
    boolean retaining;

    void start() {
        started = true;
    }

    void destroy() {
        started = false;
    }
}
