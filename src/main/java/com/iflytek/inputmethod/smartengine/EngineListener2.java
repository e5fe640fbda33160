/*
 * Callback for a recognition engine: results come as packets, and errors as a code with a text.
 */
package com.iflytek.inputmethod.smartengine;

public interface EngineListener2 {

    public void onResult(RecognitionPacket packet);

    public void onError(int code, String result);


}
