/*
 * Receiver for token-keyed extracted-text updates and finish notices, with a check on whether it
 * is active.
 */
package com.iflytek.inputmethod.smartengine;

import android.view.inputmethod.ExtractedText;

public interface ExtractedTextListener {
    public void onFinish();
    public void onUpdate(int token, ExtractedText text);
    public boolean isActive();
}
