/*
 * A checked exception whose message carries the channel log JSON; the same text also goes to the
 * debug log when debug logging is enabled.
 */
package com.iflytek.inputmethod.smartengine;

final class WrongChannelException extends Exception {
    WrongChannelException(String info) {
        super("Wrong channel content, info :" + info);
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("ChannelUtils", "Wrong channel content, info :" + info);
        }
    }

}
