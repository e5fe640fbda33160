/*
 * Fired by HcrManager on a claimed down event, whether a stroke starts or continues, before the
 * point is recorded.
 */
package com.iflytek.inputmethod.smartengine;

public interface StrokeStartListener {
        void onStrokeStart();
    }
