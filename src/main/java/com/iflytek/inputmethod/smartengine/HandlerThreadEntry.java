/*
 * Record that ThreadManager keeps for each thread name: the priority first requested and the last
 * HandlerThread started for it.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.HandlerThread;

public final class HandlerThreadEntry {
    private String name;
    int priority;
    HandlerThread thread;

    public HandlerThreadEntry(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }
}
