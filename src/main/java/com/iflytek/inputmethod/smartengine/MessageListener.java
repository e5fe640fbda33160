/*
 * Receiver for Android messages, such as those WeakMessageHandler passes on.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Message;

public interface MessageListener {
	public void onMessage(Message message);
}
