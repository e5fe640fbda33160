/*
 * Callback that receives one integer code when a selection is made, such as a swipe direction.
 */
package com.iflytek.inputmethod.smartengine;

public interface ModeListener {
    public void onSelected(int code);
}
