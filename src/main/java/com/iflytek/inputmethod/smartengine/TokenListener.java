/*
 * Receives each token obtained by a fetch or a refresh.
 */
package com.iflytek.inputmethod.smartengine;

public interface TokenListener {
    public void onTokenReceived(String token);
}
