/*
 * Relays dictionary events to an optional listener and drops them while none is set; also offers
 * lenient integer parsing.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

public final class CallbackForwarder {
    public DictEventListener listener;

    public final void dispatch(int event, String arg1, String arg2, int arg3) {
        if (this.listener != null) {
            this.listener.onDictEvent(event, arg1, arg2, arg3);
        }
    }

    /**
     * Null, empty or non-numeric text such as "12a" yields 0, so callers cannot tell a parse
     * failure from a real zero.
     */
    public static int parseIntSafe(String s) {
        int value = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                value = Integer.parseInt(s);
            } catch (NumberFormatException ex) {

            }
        }
        return value;
    }
}
