/*
 * Declares a lookup that returns the SessionState tied to an Android Message.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Message;

interface SessionProvider {
    SessionState getSession(Message message);
}
