package com.iflytek.inputmethod.smartengine;

/**
 * One line of a url result.
 */
public class UrlItem {
    public String[] urls;
    public int confidence;
}
