package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;

/**
 * Receives recognition lifecycle events and result lists tagged with a type.
 */
public interface RecognizeResultListener {

    void onVolume();

    void onStart();

    void onStop();

    void onError();

    /**
     * @param results    识别结果集合
     * @param resultType 结果的类型
     */
    void onResult(ArrayList<SentenceResult> results, int resultType);
}
