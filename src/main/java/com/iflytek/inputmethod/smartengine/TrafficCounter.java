/*
 * Totals bytes read and written from transfer callbacks; every access to the two counters is
 * synchronized, so getters see updates made on other threads.
 */
package com.iflytek.inputmethod.smartengine;

public final class TrafficCounter extends TransferListener {

    private long sent;

    private long received;

    @Override
    public final synchronized void onBytesRead(long numBytes) {
        received += numBytes;
    }

    @Override
    public final synchronized void onBytesWritten(long numBytes) {
        sent += numBytes;
    }

    public final synchronized long getReceived() {
        return received;
    }

    public final synchronized long getSent() {
        return sent;
    }
}
