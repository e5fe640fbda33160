package com.iflytek.crashcollect.feature;

/**
 * A crash stack from which no feature can be extracted.
 */
public class StackException extends Exception {
    public StackException(String message) {
        super(message);
    }
}
