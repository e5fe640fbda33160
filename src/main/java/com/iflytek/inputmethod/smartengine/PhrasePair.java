/*
 * Holds a key string and a value string in two mutable public fields.
 */
package com.iflytek.inputmethod.smartengine;

public final class PhrasePair {
    public String key;
    public String value;
}
