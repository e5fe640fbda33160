package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.IntentFilter;

/**
 * Public facade. Every call goes to one process-wide Engine.
 */
public class SmartEngine implements EngineController, SmartEngineCallback {
	private static final String TAG = SmartEngine.class.getSimpleName();
	/**
	 * Static and shared by all instances: created on the first init and kept. Later init calls
	 * only replace settings.
	 */
	private static Engine engine;

	private Context context;

	ResourceProvider core;

	private IdResolver inputStats;

	private static volatile boolean enabled = true;

	private static volatile int mode = 0;

	private static volatile boolean initialized;
	
	public SmartEngine() {
		DebugLog.setEnabled(false);
	}

	@Override
	public final void init(Context context, EngineInfo settings) {
		// The application context is kept, so the static engine holds no activity.
		this.context = context.getApplicationContext();
		inputStats = new InternalDictSource(this.context);

		if (engine == null) {
			engine = new SmartDecodeImpl(this.context);
		}
		if (core == null) {
			core = new ResourceProvider(this.context, settings, this, inputStats);
		} else {
			core.settings = settings;
		}

		// The candidate count is decided off the calling thread. When settings report -1, a
		// network type below 2 gives 0, otherwise 8.
		ExecutorHelper.execute2(new Runnable() {
			@Override
			public final void run() {
				int level = core.settings != null ? core.settings.getStatus()
						: 0;
				if (level == -1) {
					if (NetworkInfo2.getNetworkType() < 2) {
						core.setCandidateCount(0);
					} else {
						core.setCandidateCount(8);
					}
				}
			}
		});

		// This is queued at once and does not wait for the posted task.
		engine.setConfig(core);
	}

	@Override
	public final void setDebug(boolean enabled) {
		DebugLog.setEnabled(enabled);
	}

	@Override
	public final DictInfo queryEntry(String s, boolean flag) {
		return engine.queryEntry(s, flag);
	}

	@Override
	public final DictInfo queryEntryNoCache(String s, boolean flag) {
		return engine.queryEntryNoCache(s, flag);
	}

	@Override
	public final String convertPinyin(char[] ch, int flag) {
		return engine.convertPinyin(ch, flag);
	}

	@Override
	public final void setInputType(int type) {
		engine.setInputType(type);
	}

	@Override
	public final void setCorrectionEnabled(boolean enabled) {
		engine.setCorrectionEnabled(enabled);
	}

	@Override
	public final void setFuzzyEnabled(boolean enabled) {
		engine.setFuzzyEnabled(enabled);
	}

	@Override
	public final void setWritingArea(int left, int top, int right, int bottom) {
		engine.setWritingArea(left, top, right, bottom);
	}

	@Override
	public final void setWritingAreaPlaceholder() {
	}

	@Override
	public final void setRecogMode(int mode) {
		engine.setRecogMode(mode);
	}

	@Override
	public final void setConfig(EngineConfig settings) {
		engine.setConfig(settings);
	}

	@Override
	public final boolean isRunning() {
		// Clears the shared mode first. The result is always true, since the engine only queues
		// the request.
		mode = 0;
		return engine.isRunning();
	}

	@Override
	public final void sendKeyCode(int primaryCode) {
		engine.sendKeyCode(primaryCode);
	}

	@Override
	public final void selectIndex(int pos, int mode) {
		engine.selectIndex(pos, mode);
	}

	@Override
	public final void setCandidatePage(int page) {
		engine.setCandidatePage(page);
	}

	@Override
	public final void clearInput() {
		engine.clearInput();
	}

	@Override
	public final void finishInput() {
		engine.finishInput();
	}

	@Override
	public final void setSessionListener(SessionListener listener) {
		engine.setSessionListener(listener);
	}

	@Override
	public final void decodeChar(char ch, int nano, int state) {
		engine.decodeChar(ch, nano, state);
	}

	@Override
	public final void decodeText(String text, int nano, int state) {
		engine.decodeText(text, nano, state);
	}

	@Override
	public final void pauseSession() {
		engine.pauseSession();
	}

	@Override
	public final void flush() {
		engine.flush();
	}

	@Override
	public final void updateState(int downX, int downY, int reason) {
		engine.updateState(downX, downY, reason);
	}

	@Override
	public final void stop() {
		engine.stop();
	}

	@Override
	public final void release() {
		engine.release();
	}

	@Override
	public final CandidateList getStatus() {
		return engine.getStatus();
	}

	@Override
	public final void setMode(int mode) {
		SmartEngine.mode = mode;
	}

	@Override
	public final void disable() {
		enabled = false;
	}

	@Override
	public final void enableMediaWatch(boolean flag) {
		if (flag) {
			MediaMountWatcher watcher = new MediaMountWatcher(engine, context);
			// Waits only when storage is not mounted. It then retries after 10 s and also listens
			// for MEDIA_MOUNTED on the file scheme. receiverRegistered keeps the receiver from
			// being registered twice.
			watcher.waiting = !StorageState.isMounted();
			if (watcher.waiting) {
				// storage not ready yet: retry later and listen for the mount broadcast
				watcher.handler = new MediaMountWatcher.WatchHandler(watcher);
				watcher.handler.sendEmptyMessageDelayed(2, 10000L);
				if (!watcher.receiverRegistered) {
					watcher.receiver = new MediaMountWatcher.MountReceiver(watcher);
					IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
					filter.addDataScheme("file");
					watcher.context.registerReceiver(watcher.receiver, filter);
					watcher.receiverRegistered = true;
				}
			} else {
				watcher.onStorageReady();
			}
		}
		// Set even when flag is false.
		initialized = true;
	}

    @Override
    public final void syncState() {
        engine.syncState();
    }

	@Override
	public final void setDictPath(String s) {
		// The other methods throw NullPointerException if init has never created the engine.
		if (engine != null){
			engine.setDictPath(s);
		}
	}
}
