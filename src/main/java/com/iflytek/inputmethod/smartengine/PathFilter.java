/*
 * Single test that decides whether a path is accepted.
 */
package com.iflytek.inputmethod.smartengine;

public interface PathFilter {
    public boolean accept(String path);
}
