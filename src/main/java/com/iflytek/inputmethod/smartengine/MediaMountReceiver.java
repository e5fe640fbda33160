/*
 * Restarts the watcher's storage retry cycle on a media-mount broadcast: only while the watcher is
 * still retrying, queued retries are dropped, the attempt count goes back to zero and a check is
 * posted at once.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MediaMountReceiver extends BroadcastReceiver {
	final MediaMountWatcher watcher;

	MediaMountReceiver(MediaMountWatcher mediaMount) {
		super();
		watcher = mediaMount;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.MEDIA_MOUNTED") && watcher.retrying) {
			watcher.handler.removeMessages(2);
			watcher.handler.retryCount = 0;
			watcher.handler.sendEmptyMessage(2);
		}
	}
}
