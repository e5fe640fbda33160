/*
 * Holds a key/value string pair with an enabled flag the constructor sets true.
 */
package com.iflytek.inputmethod.smartengine;

public final class KeyValue {

    public String  key;

    public String  value;

    public boolean enabled;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
        this.enabled = true;
    }
}
