package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;

/**
 * Receives recognition lifecycle events and result lists tagged with a type.
 */
public interface RecognizeResultListener {

    void onAitalkAddLexicon();

    void onAitalkInit();

    void onAitalkDestroy();

    void onEngineChange();

    /**
     * @param results    识别结果集合
     * @param resultType 结果的类型
     */
    void onAitalkResult(ArrayList<RecognizerResult> results, int resultType);

    /**
     * A result of either engine is about to be delivered.
     */
    default void onResultArrived() {
    }
}
