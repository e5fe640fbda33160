/*
 * Front end for the rest of the input method. Nearly every EngineController call is forwarded to
 * one static Engine that all instances share, built on first init as SmartDecodeImpl. init also
 * builds or updates the ResourceProvider and hands it to the engine as configuration, and
 * enableMediaWatch arranges a retry when external storage is not mounted. Apart from onCommitText,
 * the forwarders dereference engine without a check, so init must run first.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.IntentFilter;

public class SmartEngine implements EngineController, SmartEngineCallback {
	private static final String TAG = SmartEngine.class.getSimpleName();
	/**
	 * Static, so every SmartEngine shares one engine, created only while it is null.
	 */
	private static Engine engine;

	private Context context;

	ResourceProvider core;

	private IdResolver inputStats;

	private static volatile boolean enabled = true;

	private static volatile int mode = 0;

	private static volatile boolean initialized;
	
	public SmartEngine() {
		// Debug logging starts off until setDebug turns it on.
		DebugLog.setEnabled(false);
	}

	@Override
	public final void init(Context context, EngineInfo settings) {
		this.context = context.getApplicationContext();
		// A new InternalDictSource is made on each init, but an existing ResourceProvider keeps
		// the one it was built with; only its settings are replaced.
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
		// CPU with fewer than 2 cores gives 0, otherwise 8.
		ExecutorHelper.execute(new Runnable() {
			@Override
			public final void run() {
				int level = core.settings != null ? core.settings.getHcrAdaptLevel()
						: 0;
				// Levels other than -1 leave the candidate count unchanged.
				if (level == -1) {
					if (NetworkInfo2.countCpuCores() < 2) {
						core.setCandidateCount(0);
					} else {
						core.setCandidateCount(8);
					}
				}
			}
		});

		engine.setConfig(core);
	}

	@Override
	public final void setDebug(boolean enabled) {
		DebugLog.setEnabled(enabled);
	}

	@Override
	public final DictInfo loadPersonalEntry(String path, boolean fromAsset) {
		return engine.loadPersonalEntry(path, fromAsset);
	}

	@Override
	public final DictInfo loadClassDict(String path, boolean fromAsset) {
		return engine.loadClassDict(path, fromAsset);
	}

	@Override
	public final String convertChinese(char[] ch, int type) {
		return engine.convertChinese(ch, type);
	}

	@Override
	public final void setInputMode(int type) {
		engine.setInputMode(type);
	}

	@Override
	public final void setTraditionalChinese(boolean traditional) {
		engine.setTraditionalChinese(traditional);
	}

	@Override
	public final void setFuzzyEnabled(boolean enabled) {
		engine.setFuzzyEnabled(enabled);
	}

	@Override
	public final void onRangeChanged(int left, int top, int right, int bottom) {
		engine.onRangeChanged(left, top, right, bottom);
	}

	/**
	 * Does nothing, and the engine's own start is not called from here.
	 */
	@Override
	public final void start() {
	}

	@Override
	public final void onFocusChanged(int mode) {
		engine.onFocusChanged(mode);
	}

	@Override
	public final void setConfig(EngineConfig settings) {
		engine.setConfig(settings);
	}

	@Override
	public final boolean isRunning() {
		// Resets mode to 0 before polling the engine.
		mode = 0;
		return engine.isRunning();
	}

	@Override
	public final void onKeyCode(int primaryCode) {
		engine.onKeyCode(primaryCode);
	}

	@Override
	public final void onCursorMove(int pos, int mode) {
		engine.onCursorMove(pos, mode);
	}

	@Override
	public final void onSelectIndex(int page) {
		engine.onSelectIndex(page);
	}

	@Override
	public final void onReset() {
		engine.onReset();
	}

	@Override
	public final void onDelete() {
		engine.onDelete();
	}

	@Override
	public final void setSessionListener(SessionListener listener) {
		engine.setSessionListener(listener);
	}

	@Override
	public final void onCharKey(char ch, int nano, int state) {
		engine.onCharKey(ch, nano, state);
	}

	@Override
	public final void onComposingText(String text, int nano, int state) {
		engine.onComposingText(text, nano, state);
	}

	@Override
	public final void onEnter() {
		engine.onEnter();
	}

	@Override
	public final void onFinish() {
		engine.onFinish();
	}

	@Override
	public final void onUpdate(int downX, int downY, int reason) {
		engine.onUpdate(downX, downY, reason);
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
		// With flag false, only initialized is set.
		if (flag) {
			MediaMountWatcher watcher = new MediaMountWatcher(engine, context);
			// Waits only when storage is not mounted. It then retries after 10 s and also listens
			// for MEDIA_MOUNTED on the file scheme. registered keeps the receiver from
			// being registered twice.
			watcher.retrying = !StorageUtils.isExternalStorageAvailable();
			if (watcher.retrying) {
				// storage not ready yet: retry later and listen for the mount broadcast
				watcher.handler = new MediaMountWatcher.RetryHandler(watcher);
				watcher.handler.sendEmptyMessageDelayed(2, 10000L);
				if (!watcher.registered) {
					watcher.mediaReceiver = new MediaMountReceiver(watcher);
					IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
					filter.addDataScheme("file");
					watcher.context.registerReceiver(watcher.mediaReceiver, filter);
					watcher.registered = true;
				}
			} else {
				// Storage is already available, so the watcher is reset at once without waiting.
				watcher.reset();
			}
		}
		// Set whether or not watching was enabled.
		initialized = true;
	}

    @Override
    public final void reset() {
        engine.reset();
    }

	@Override
	public final void onCommitText(String s) {
		// The only forwarder that checks engine, so a commit made before init is dropped.
		if (engine != null){
			engine.onCommitText(s);
		}
	}
}
