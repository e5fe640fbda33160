/*
 * Supplies the flag that HcrManager.clear passes as the brush's second setEnabled argument.
 */
package com.iflytek.inputmethod.smartengine;

public interface StrokeCondition{
        boolean isStrokeEnabled();
    }
