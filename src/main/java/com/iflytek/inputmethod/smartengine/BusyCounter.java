/*
 * Process-wide nesting counter: enter and exit change one shared depth under a single lock, and
 * isBusy reports whether any enter still lacks its exit.
 */
package com.iflytek.inputmethod.smartengine;

public final class BusyCounter {
    private static volatile long depth = 0;
    private static byte[] lock = new byte[1];

    public static void enter() {
        synchronized (lock) {
            ++depth;
        }
    }

    /**
     * An exit without a matching enter pushes depth below zero, hiding the next enter from isBusy.
     */
    public static void exit() {
        synchronized (lock) {
            --depth;
        }
    }

    public static boolean isBusy() {
        boolean busy;
        synchronized (lock) {
            busy = depth > 0;
        }
        return busy;
    }
}
