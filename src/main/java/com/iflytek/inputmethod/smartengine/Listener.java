/*
 * Empty interface; Client2.setListener takes an instance of it.
 */
package com.iflytek.inputmethod.smartengine;

public interface Listener {
}
