/*
 * Base for byte-count callbacks; both methods do nothing unless overridden.
 */
package com.iflytek.inputmethod.smartengine;

public abstract class TransferListener {

    public void onBytesWritten(long length) {

    }

    public void onBytesRead(long length) {

    }

}
