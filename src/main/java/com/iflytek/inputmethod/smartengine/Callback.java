/*
 * Receives a response on success, or an error code and throwable.
 */
package com.iflytek.inputmethod.smartengine;

public interface Callback<Resp> {
    void onSuccess(Resp resp);

    void onFailure(int errorCode, Throwable throwable);
}
