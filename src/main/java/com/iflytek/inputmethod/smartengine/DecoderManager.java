/*
 * Puts a keystroke decoder and a handwriting (hcr) decoder behind one Engine, and passes each
 * input event only to the decoder whose readiness flag is set. The first setConfig builds both
 * decoders around one shared SessionState and LocalKeystokeInput. It initializes the keystroke
 * decoder first and the handwriting decoder only if that succeeded; later calls made while ready
 * just push in the new config. keystrokeReady, hcrReady and ready record the outcome, isRunning
 * recomputes them for the existing decoders, and start commits dictionaries, releases native
 * resources and clears all three. User-dictionary edits and queued contact imports go straight to
 * the shared LocalKeystokeInput and the native engine.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.util.Pair;

import com.iflytek.inputmethod.service.smart.engine.LocalEngineRnn;
import com.iflytek.inputmethod.smartengine.engine.listener.EngineListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.TreeMap;

public final class DecoderManager implements Engine {

	/**
	 * Set from the handwriting init or availability result and cleared by start; every hcr
	 * forwarding method checks it first. Being volatile, a write made on one thread is seen by
	 * readers on another.
	 */
	volatile boolean hcrReady;

	/**
	 * The LocalKeystokeInput handed to both decoders when setConfig builds them; the
	 * user-dictionary methods below call it directly rather than through a decoder.
	 */
	LocalKeystokeInput engineState;

	LocalHcrDecoder hcrDecoder;

	private EngineListener listener;

	volatile boolean keystrokeReady;

	private SmartNodePool dataSource;

	volatile boolean importStopped;

	private Context context;

	/**
	 * Passed to both decoders only when setConfig builds them, so it must be set before that first
	 * call. Assigning a new value to this field afterwards does not change what the decoders were
	 * given. onComposingText also uses it directly when the keystroke engine is down.
	 */
	EngineCallback commitSink;

	private EngineProcessor options;

	private EngineConfig config;

	private int inputMode;

	LocalKeystokeDecoder keystrokeDecoder;

	/**
	 * Queue of (name, add) pairs drained by importContacts: true adds the name through addSegment,
	 * false passes it to insertWord.
	 */
	private Queue<Pair<String, Boolean>> pendingContacts;

	/**
	 * Starts at construction time, so a non-immediate cleanup only commits once three hours have
	 * passed since the manager was created.
	 */
	private long lastCleanupTime = System.currentTimeMillis();

	/**
	 * True only when both decoders came up; keystrokeReady and hcrReady can still be true on their
	 * own.
	 */
	private volatile boolean ready;

	/**
	 * Only stores collaborators; no decoder exists until setConfig runs, so isRunning and
	 * maintainHcr must not be called before it.
	 */
	public DecoderManager(Context ime, SmartNodePool dataSource, EngineProcessor options, EngineListener listener) {
		context = ime;
		ready = false;
		keystrokeReady = false;
		hcrReady = false;
		this.dataSource = dataSource;
		this.options = options;
		this.listener = listener;
	}

	@Override
	public final void setConfig(EngineConfig config) {
		// Once both decoders are up, only the config reference is swapped into them. After a
		// partial failure ready stays false, so each later call builds a fresh pair of decoders.
		if (ready) {
			this.config = config;
			if (keystrokeDecoder != null) {
				keystrokeDecoder.inputConfig = config;
				keystrokeDecoder.engine.resourceProvider = config;
			}
			if (hcrDecoder != null) {
				hcrDecoder.callback2 = config;
			}
		} else {
			this.config = config;
			// One session object is shared by both decoders so they work on the same session.
			SessionState sessionState =  new SessionState();
			engineState = new LocalKeystokeInput(dataSource, options, listener);
			keystrokeDecoder = new LocalKeystokeDecoder(context, sessionState, engineState);
			keystrokeDecoder.setCallback(commitSink);
			this.config.getSession();
			// The message handler is attached before init, so it already exists while init runs.
			keystrokeDecoder.handler = new LocalKeystokeDecoder.MessageHandler(keystrokeDecoder);

			boolean keystokeInit  = keystrokeDecoder.init(config);
			// Replays an input mode stored by setInputMode before the keystroke decoder was
			// ready; 0 means nothing is pending.
			if (inputMode != 0) {
				keystrokeDecoder.setInputMode(inputMode);
			}

			hcrDecoder = new LocalHcrDecoder(context, sessionState, engineState);
			hcrDecoder.setCallback(commitSink);

			boolean hcrInit = false;
			// Handwriting init is attempted only after a successful keystroke init, so a keystroke
			// failure leaves hcrInit, and with it hcrReady, false.
			if (keystokeInit) {
				hcrInit = hcrDecoder.initRecognizer(config);
				hcrDecoder.setStrokeCapture(false);
			}
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug("DecoderManager", "handleInit : keystokeInit " + keystokeInit + ", hcrInit " + hcrInit);
			}
			// Example: keystroke true and handwriting false gives ready false and keystrokeReady
			// true, so keyboard input keeps working while every hcr call is ignored and onUpdate
			// throws.
			ready = keystokeInit & hcrInit;
			hcrReady = hcrInit;
			keystrokeReady = keystokeInit;
			// The Traditional Chinese setting and the contact import are applied only when both
			// decoders came up.
			if (ready) {
				keystrokeDecoder.setTraditionalChinese(this.config.isEnabled());
				importContacts();
			}
			// Reports keystroke readiness to the config on both outcomes.
			this.config.setFlag(keystrokeReady);
		}
	}

	@Override
	public final void setInputMode(int type) {
		// The latest mode is always kept; until keystroke init succeeds it is applied later by
		// setConfig or isRunning. The stored value is never cleared, so every reload applies it again.
		inputMode = type;
		if (!keystrokeReady) {
			DebugLog.logDebug("DecoderManager", "setInputMode fail : " + type);
		} else {
			DebugLog.logDebug("DecoderManager", "setInputMode success : " + type);
			keystrokeDecoder.setInputMode(type);
		}
	}

	public final int getCount() {
		// Reads inputMode from the shared LocalKeystokeInput; -1 means the keystroke engine is not
		// ready.
		return keystrokeReady ? engineState.inputMode : -1;
	}

	@Override
	public final CandidateList getStatus() {
		return null;
	}

	/**
	 * Reloads personal dictionaries. With no configured name list the work goes to
	 * DictLoader.loadDictList. Otherwise each name is looked up in the map from
	 * DictLoader.buildDictMap and loaded by its md5 and encrypted flag, and names not in the map
	 * are skipped.
	 */
	@Override
	public final void reset() {
		if (keystrokeReady) {
			List<String> dictNames = config.getUserWords();
			if (dictNames == null) {
				DictLoader.loadDictList(this);
			} else {
				TreeMap<String, DictInfo> existing = DictLoader.buildDictMap(context, this);
				for (String dictName : dictNames) {
					DictInfo dictInfo = existing.get(dictName);
					if (null != dictInfo) {
						engineState.loadPersonalEntry(dictInfo.md5, dictInfo.encrypted);
					}
				}
			}
		}
	}

	@Override
	public final boolean isRunning() {
		boolean keystokeInit = keystrokeDecoder.isAvailable();
		if (inputMode != 0) {
			keystrokeDecoder.setInputMode(inputMode);
		}

		hcrDecoder.callback2 = config;
		boolean hcrInit = hcrDecoder.isAvailable();
		hcrDecoder.setStrokeCapture(false);

		if (DebugLog.isEnabled()) {
			DebugLog.logDebug("DecoderManager", "handleInit : keystokeInit " + keystokeInit + ", hcrInit " + hcrInit);
		}
		keystrokeDecoder.setTraditionalChinese(config.isEnabled());

		ready = keystokeInit & hcrInit;
		keystrokeReady = keystokeInit;
		hcrReady = hcrInit;

		config.setFlag(keystrokeReady);
		importContacts();
		return ready;
	}

	/**
	 * Returns false when the keystroke engine is down or the native call returns a negative value.
	 * On success it commits the user dictionary, deletes the new association dictionary file if a
	 * path is set and drops its writer.
	 */
	public final boolean clearUserData() {
		boolean result = true;
		if (!keystrokeReady) {
			result = false;
		} else {
			LocalKeystokeInput engine = engineState;
			String pinyin = " ";
			if (NativeEngine.smartControlUserAssociate(pinyin.toCharArray(), null, 1, pinyin.toCharArray(),
							null, 1, 4) < 0) {
				result = false;
			}
			if (result) {
				engine.commitUserDict();
				if (engine.newUserAssocDictPath != null) {
					File assocFile = new File(engine.newUserAssocDictPath);
					if (assocFile.exists()) {
						assocFile.delete();
					}
					engine.assocDictWriter = null;
				}
			}
		}
		return result;
	}

	/**
	 * Option 1 toggles the personal dictionary, 2 turns the RNN model on or off, 3 reloads the
	 * blacklist and 4 the hotwords; any other value, or a missing decoder or engine, does nothing.
	 */
	public final void setEngineOption(int opt, boolean on) {
		if (null != keystrokeDecoder && null != keystrokeDecoder.engine) {
			if (opt == 1) {
				keystrokeDecoder.engine.loadPersonalDict(on);
			} else if (opt == 2) {
				keystrokeDecoder.smartEnabled = on;
				LocalKeystokeInput engine = keystrokeDecoder.engine;
				if (on) {
					Context appContext = engine.appContext;
					// The library is loaded only when none is loaded yet; releaseRnn runs before
					// System.load, so a load failure returns with the RNN released.
					if (!engine.rnnLoaded) {
						if (engine.isEngineReady() && appContext != null && appContext.getFilesDir() != null) {
							String filesDir = appContext.getFilesDir().getAbsolutePath() + File.separator;
							String rnnPath = filesDir + "rnn.so";
							if (FileUtils.fileExists(rnnPath)) {
								engine.releaseRnn();
								try {
									System.load(rnnPath);
								} catch (Throwable ex) {
									return;
								}
								engine.rnnHandle = LocalEngineRnn.nativeSmartCreatRnnDecode();
								if (engine.rnnHandle == 0) {
								}
							} else if (DebugLog.isEnabled()) {
								DebugLog.logDebug("LocalKeystokeInput", "do not have rnn resource ");
							}
						} else if (DebugLog.isEnabled()) {
							DebugLog.logDebug("LocalKeystokeInput", "cpu not support neon!!");
						}
					}
				} else {
					engine.releaseRnn();
				}
			} else if (opt == 3) {
				keystrokeDecoder.engine.loadBlackList();
			} else if (opt == 4) {
				keystrokeDecoder.engine.loadHotword();
			}
		}
	}

	@Override
	public final void start() {
		if (keystrokeReady) {
			LocalKeystokeInput engine = keystrokeDecoder.engine;
			engine.commitUserDict();
			engine.commitAssocDict();
			NativeEngine.smartReleaseEngine();
			engine.mappingCache.clear();
			engine.mappingCache = null;
			engine.resourceProvider = null;
			engine.bufferPool = null;
			engine.listItemFactory.clear();
			engine.listItemFactory = null;
			engine.entryFactory.clear();
			engine.entryFactory = null;
		}
		if (hcrReady) {
			LocalHcrDecoder hcrEngine = hcrDecoder;
			if (hcrEngine.strokes != null) {
				hcrEngine.strokes.clear();
			}
			if (hcrEngine.recognizer != null) {
				if (DebugLog.isEnabled()) {
					DebugLog.logInfo("LocalHcrInput", "destroyRelearn c_close");
				}
				// Saves the recognizer's learned data before dropping the reference.
				hcrEngine.recognizer.saveAndUpdate();
				hcrEngine.recognizer = null;
			}
		}
		ready = false;
		hcrReady = false;
		keystrokeReady = false;
	}

	@Override
	public final void stop() {
		// Only marks the handwriting decoder for a reset; the decoder acts on that flag itself.
		if (hcrReady) {
			hcrDecoder.resetPending = true;
		}
	}

	@Override
	public final void release() {
		// Clears the stop flag so the pending contact queue drains again from where it stopped.
		importStopped = false;
		importContacts();
	}

	public final void cleanup(boolean immediate) {
		// Commits when forced or when more than 10800000 ms (three hours) have passed. Math.abs
		// means a clock set back by more than three hours also triggers it; for example, a 4-hour
		// gap commits and a 2-hour gap does not.
		if (keystrokeReady && (immediate || (10800000L < Math.abs(System.currentTimeMillis() - lastCleanupTime)))) {
			lastCleanupTime = System.currentTimeMillis();
			engineState.commitUserDict();
			engineState.commitAssocDict();
		}
	}

	public final boolean addSegment(char[] segment, int order) {
		// Adds the word with the given order through the shared engine; importContacts passes
		// order 1.
		return keystrokeReady && engineState.addUserWord(segment, order);
	}

	public final boolean insertWord(char[] word, boolean flag) {
		boolean result = false;
		if (keystrokeReady) {
			LocalKeystokeInput engine = engineState;
			// Removes the word through the native user-dictionary delete; any non-negative return
			// counts as success and is committed at once.
			if (NativeEngine.smartDeleteUserWord(word, word.length, flag) >= 0) {
				result = true;
			}
			if (result) {
				engine.commitUserDict();
			}
		}
		return result;
	}

	public final boolean addKeyCode(int keyCode) {
		boolean result = false;
		if (keystrokeReady) {
			LocalKeystokeInput engine = engineState;
			// Native bulk delete keyed by the given code; a non-negative return is committed at
			// once.
			if (NativeEngine.smartDeleteUserWords(keyCode) >= 0) {
				result = true;
			}
			if (result) {
				engine.commitUserDict();
			}
		}
		return result;
	}

	@Override
	public final DictInfo loadPersonalEntry(String path, boolean fromAsset) {
		return keystrokeReady ? engineState.loadPersonalEntry(path, fromAsset) : null;
	}

	@Override
	public final DictInfo loadClassDict(String path, boolean fromAsset) {
		return keystrokeReady ? engineState.loadClassDict(path, fromAsset, true) : null;
	}

	@Override
	public final String convertChinese(char[] keysPinyin, int type) {
		String result;
		if (!keystrokeReady) {
			result = null;
		} else {
			LocalKeystokeInput engine = engineState;
			// The buffer requested is one char longer than the input, and its actual length is
			// passed as the capacity. Example: a 3-char input asks for 4; a count of 2 returns the
			// first 2 chars, and a negative count returns the input unchanged.
			char[] temp = engine.bufferPool.obtain(keysPinyin.length + 1);
			int cnt = NativeEngine.smartUtilChineseConvert(keysPinyin, keysPinyin.length, temp, temp.length, type);
			if (cnt < 0) {
				result = new String(keysPinyin, 0, keysPinyin.length);
			} else {
				result = new String(temp, 0, cnt);
			}
		}
		return result;
	}

	/**
	 * Drains pendingContacts one pair per loop, re-checking importStopped each time, so setting it
	 * mid-way leaves the rest queued. An empty queue is set to null and returns without a commit;
	 * a queue that runs dry forces cleanup(true) so the imported words are committed.
	 */
	private void importContacts() {
		if (!importStopped) {
			if (pendingContacts == null || pendingContacts.isEmpty()) {
				pendingContacts = null;
			}
			if (pendingContacts == null || pendingContacts.isEmpty()) {
				return;
			}
			Pair pair;
			while (!importStopped) {
				pair = pendingContacts.poll();
				if (pair == null) {
					cleanup(true);
					return;
				}
				String name = (String) pair.first;
				boolean add = (Boolean) pair.second;
				if (DebugLog.isEnabled()) {
					DebugLog.logDebug("DecoderManager", "importContacts, name : " + name + ", add : " + add);
				}
				if (add) {
					addSegment(name.toCharArray(), 1);
					continue;
				}
				insertWord(name.toCharArray(), false);
			}
		}
	}

	public final void setWordsLimit(int count) {
		if (keystrokeReady) {
			keystrokeDecoder.setWordsLimit(count);
		}
	}

	public final void setKeystrokeParams(int leftSim, int rightSim, int middlePos, int secondSame,
                                         int aroundSame, int secondSimZh, int middleSim, int firstSimAllEn) {
		if (keystrokeReady) {
			LocalKeystokeDecoder decoder = keystrokeDecoder;
			LocalKeystokeInput engine = decoder.engine;
			int mode = decoder.inputType;
			if (engine.keystrokeParams == null) {
				// The nine-int array is allocated once and then overwritten on each call. Slot 0
				// holds the decoder's current input type, and clearing keystrokeParamsApplied
				// marks the set as not yet applied.
				engine.keystrokeParams = new int[9];
			}
			engine.keystrokeParamsApplied = false;
			engine.keystrokeParams[0] = mode;
			engine.keystrokeParams[1] = leftSim;
			engine.keystrokeParams[2] = rightSim;
			engine.keystrokeParams[3] = middlePos;
			engine.keystrokeParams[4] = secondSame;
			engine.keystrokeParams[5] = aroundSame;
			engine.keystrokeParams[6] = secondSimZh;
			// the last two values are stored in swapped slots
			engine.keystrokeParams[7] = firstSimAllEn;
			engine.keystrokeParams[8] = middleSim;
			if (DebugLog.isEnabled()) {
				int[] params = engine.keystrokeParams;
				if (DebugLog.isEnabled()) {
					StringBuilder builder = new StringBuilder();
					if (params != null) {
						for (int param : params) {
							builder.append(param).append(',');
						}
					}
					DebugLog.logInfo("LocalKeystokeInput", "parms:" + builder.toString());
				}
			}
			NativeEngine.smartSetKeyboardLayout(engine.keystrokeParams, 0);
		}
	}

	@Override
	public final void onCommitText(String spelling) {
		if (keystrokeDecoder != null) {
			keystrokeDecoder.setSpelling(spelling, null);
		}
	}

	@Override
	public final void onRangeChanged(int startIndex, int endIndex, int duration, int length) {
		if (hcrReady) {
			hcrDecoder.onRangeChanged(startIndex, endIndex, duration, length);
		}
	}

	@Override
	public final void onFocusChanged(int focus) {
		if (hcrReady) {
			hcrDecoder.onFocusChanged(focus);
		}
	}

	/**
	 * Requires a live recognizer; start nulls it but also clears hcrReady, so this stays skipped.
	 * With pending strokes there are three cases. No top candidate, or one whose attrMid has the
	 * high bit set, discards the strokes. A single-character word is learned, saved and closed
	 * before clearing. A longer word just clears the stroke list.
	 */
	public final void maintainHcr() {
		if (hcrReady) {
			LocalHcrDecoder hcrEngine = hcrDecoder;
			ArrayList<TextCandidate> candidates = hcrEngine.recognizer.results;
			TextCandidate candidate = candidates.isEmpty()
							? null
							: candidates.get(0);
			if (hcrEngine.strokes != null && !hcrEngine.strokes.points.isEmpty()) {
				if (candidate == null) {
					hcrEngine.clearStrokes();
				} else if (WordFlags.hasHighBit(candidate.getAttributes().attrMid)) {
					hcrEngine.clearStrokes();
				} else {
					String word = candidate.getWord();
					if (word != null && word.length() == 1) {
						LocalHcrEngine learn = hcrEngine.recognizer;
						hcrEngine.strokes.learn();
						hcrEngine.strokes.save();
						learn.stmLearnCharClose();
						hcrEngine.clearStrokes();
					} else {
						hcrEngine.strokes.clear();
					}
				}
			}
			// Every 86400000 ms (24 hours) since startTime, the recognizer's updates and
			// dictionary are flushed and the timer restarts.
			if (Math.abs(System.currentTimeMillis() - hcrEngine.startTime) > 86400000L) {
				hcrEngine.recognizer.stmUpdateClose();
				hcrEngine.recognizer.stmSaveDictClose();
				hcrEngine.startTime = System.currentTimeMillis();
			}
		}
	}

	@Override
	public final void onUpdate(int mode, int range, int count) {
		if (hcrReady) {
			hcrDecoder.onUpdate(mode, range, count);
		} else if (!keystrokeReady) {
			throw new RuntimeException("smart & hcr engine init failed!!");
		} else {
			throw new RuntimeException("only hcr engine init failed!!");
		}
	}

	@Override
	public final void onKeyCode(int keyCode) {
		if (keystrokeReady) {
			keystrokeDecoder.onKeyCode(keyCode);
		}
	}

	@Override
	public final void onComposingText(String text, int start, int end) {
		// Without a keystroke engine the text is committed straight to commitSink with mode 0 and
		// the end offset, and is dropped if no sink is set.
		if (!keystrokeReady) {
			if (commitSink != null) {
				commitSink.commitText(0, text, end);
			}
		} else {
			keystrokeDecoder.onComposingText(text, start, end);
		}
	}

	@Override
	public final void setSessionListener(SessionListener sessionState) {
	}

	@Override
	public final void onCursorMove(int keyCode, int fixed) {
		if (keystrokeReady) {
			keystrokeDecoder.onCursorMove(keyCode, fixed);
		}
	}

	@Override
	public final void onSelectIndex(int index) {
		if (keystrokeReady) {
			keystrokeDecoder.onSelectIndex(index);
		}
	}

	@Override
	public final void onReset() {
		if (keystrokeReady) {
			keystrokeDecoder.resetComposition(true, false);
		}
		if (hcrReady) {
			hcrDecoder.onReset();
		}
	}

	@Override
	public final void onDelete() {
		// Deleting also resets the handwriting decoder, the same as onReset.
		if (keystrokeReady) {
			keystrokeDecoder.onDelete();
		}
		if (hcrReady) {
			hcrDecoder.onReset();
		}
	}

	@Override
	public final void onEnter() {
		if (keystrokeReady) {
			keystrokeDecoder.onEnter();
		}
	}

	@Override
	public final void onCharKey(char letter, int keyCode, int fixed) {
		if (keystrokeReady) {
			keystrokeDecoder.onCharKey(letter, keyCode, fixed);
		}
	}

	@Override
	public final void setFuzzyEnabled(boolean enabled) {
		if (keystrokeReady) {
			keystrokeDecoder.setFuzzyEnabled(enabled);
		}
	}

	@Override
	public final void setTraditionalChinese(boolean traditional) {
		if (keystrokeReady) {
			keystrokeDecoder.setTraditionalChinese(traditional);
		}
	}

	@Override
	public final void onFinish() {
		if (keystrokeReady) {
			keystrokeDecoder.resetState(true);
		}
	}
}
