/*
 * An empty type; PopupWindowHelper keeps a field of it that onDismiss clears.
 */
package com.iflytek.inputmethod.smartengine;

public interface PopupCallback {
    }
