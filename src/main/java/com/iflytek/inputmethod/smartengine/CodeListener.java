/*
 * Single-method callback that receives one integer code.
 */
package com.iflytek.inputmethod.smartengine;

public interface CodeListener {

    void onCode(int code);
}
