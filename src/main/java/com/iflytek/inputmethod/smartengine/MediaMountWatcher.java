/*
 * Waits for external storage to become available and then resets the EmojiCatalog. While retrying
 * is set, RetryHandler handles message 2 up to five times, ten seconds apart. Once storage is
 * available it clears retrying, resets the catalog and unregisters the mount receiver; after five
 * failed tries it only unregisters. A mount broadcast restarts the count, and the weak reference
 * makes queued messages do nothing once the watcher is collected.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MediaMountWatcher {
	boolean retrying;

	RetryHandler handler;

	BroadcastReceiver mediaReceiver = null;

	private EmojiCatalog engine;

	Context context;

	volatile boolean registered;

	final void reset() {
		engine.reset();
		unregister();
	}

	final void unregister() {
		// Unregistering a receiver the context does not hold throws IllegalArgumentException,
		// which is swallowed; registered is cleared either way.
		if (mediaReceiver != null && registered) {
			try {
				context.unregisterReceiver(mediaReceiver);
			} catch (IllegalArgumentException ex) {
			}
			registered = false;
		}
	}

	MediaMountWatcher(EmojiCatalog engine, Context context) {
		this.engine = engine;
		this.context = context;
	}

	final static class RetryHandler extends Handler {
		private WeakReference<MediaMountWatcher> owner;

		int retryCount;

		RetryHandler(MediaMountWatcher keyboards) {
			owner = new WeakReference<MediaMountWatcher>(keyboards);
			retryCount = 0;
		}

		@Override
		public final void handleMessage(Message message) {
			MediaMountWatcher mediaMount = owner.get();
			if (mediaMount != null) {
				switch (message.what) {
					case 2:
						if (retryCount < 5 && mediaMount.retrying) {
							retryCount++;
							// retrying becomes the negation of availability, so it turns false
							// exactly when storage is available, and that branch resets the
							// catalog.
							if (!(mediaMount.retrying = !StorageUtils.isExternalStorageAvailable())) {
								mediaMount.reset();
							} else {
								sendEmptyMessageDelayed(2, 10000L);
							}
						} else {
							mediaMount.unregister();
						}
						break;
				}
			}
		}
	}
}
