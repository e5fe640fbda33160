package com.iflytek.crashcollect.feature;

/**
 * A Java crash stack from which no feature can be extracted.
 */
public class JavaStackException extends Exception {
    public JavaStackException(String message) {
        super(message);
    }
}
