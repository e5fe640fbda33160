package com.iflytek.inputmethod.service.smart.engine;

/**
 * Stand-in for the Java binding of the RNN decoder library (rnn.so), which can't be had. The
 * native is implemented by the engine stand-in in stubs/native, which has no RNN decoder and
 * reports that with a 0 handle.
 */
public class LocalEngineRnn {
    public static native int nativeSmartCreatRnnDecode();
}
