package com.iflytek.inputmethod.smartengine;

/**
 * The InputEventListener interface for listen and handle the output 
 * from local job.
 * 
 */
public interface InputEventListener {
    /**
     * This is called when the input job writes out a new text.
     */
    void commitText(String input);
    /**
     * Called when the input job has no more text to write.
     */
    void onFinish();
    
}
