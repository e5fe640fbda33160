/*
 * Supplies the engine configuration: it opens bundled resources and assets with up to three
 * attempts, reads settings from an EngineInfo and passes mode and readiness calls on to a
 * SmartEngineCallback. Most getters have a fallback for null settings. getStatus, isEnabled and
 * getEngineState read settings directly, so they need it set.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

final class ResourceProvider implements EngineConfig {
	private Context context;

	private SmartEngineCallback inputEngine;

	EngineInfo settings;

	private IdResolver callback;

	private long startTime;

	ResourceProvider(Context context, EngineInfo settings,
                     SmartEngineCallback inputEngine, IdResolver callback) {
		this.settings = settings;
		this.context = context;
		this.inputEngine = inputEngine;
		this.callback = callback;
		startTime = System.currentTimeMillis();
	}

	/**
	 * Prefers a raw resource named st_map in the app package; without one it opens st_map.jet
	 * under the files directory if readable, and otherwise returns null.
	 */
	private static InputStream openStMapStream(Context context) {
		InputStream stream = null;
		int id = context.getResources().getIdentifier("st_map", "raw", context.getPackageName());
		if (id != 0) {
			stream = context.getResources().openRawResource(id);
		} else {
			File sdLocal = new File(context.getFilesDir().getParent() + "/files" +
							"/" + "st_map" + ".jet");
			if (sdLocal.canRead()) {
				try {
					stream = new BufferedInputStream(new FileInputStream(sdLocal));
				} catch (FileNotFoundException ex) {
				}
			}
		}
		return stream;
	}

	/**
	 * Maps each resource kind to a raw resource id, and eEnglishMap opens the same py_map resource
	 * as ePinyinMap. A missing resource is caught and gives null.
	 */
	private InputStream openResource(EngineConfig.Resource type) {
		InputStream stream = null;
		try {
			switch (type) {
				case eSymbols: {
					stream = context.getResources().openRawResource(th.DataIds.key_sym);
					break;
				}
				case ePinyinMap: {
					stream = context.getResources().openRawResource(th.DataIds.py_map);
					break;
				}
				case eStrokeMap: {
					stream = openStMapStream(context);
					break;
				}
				case eEnglishMap: {
					stream = context.getResources().openRawResource(th.DataIds.py_map);
					break;
				}
				case eSequenceCorrect: {
					stream = context.getResources().openRawResource(th.DataIds.seq_cor);
					break;
				}
			}
		} catch (Resources.NotFoundException ex) {
		}
		return stream;
	}

	@Override
	public final InputStream openStream(EngineConfig.Resource type) {
		int i = 0;
		InputStream stream;
		// At most three attempts: i goes 0, 1, 2, and the pre-increment to 3 stops the loop; null
		// is returned if all fail.
		do {
			stream = openResource(type);
		} while (stream == null && ++i < 3);
		return stream;
	}

	@Override
	public final InputStream openAsset(String fileName) {
		InputStream stream = null;
		int i = 0;
		do {
			try {
				stream = context.getAssets().open(fileName);
			} catch (Exception ex) {
			}
		} while (stream == null && ++i < 3);
		return stream;
	}

	@Override
	public final void setFlag(boolean enable) {
		// Turns media watching on or off in the engine callback.
		inputEngine.enableMediaWatch(enable);
	}

	@Override
	public final String getVersion() {
		if (settings == null) {
			return null;
		}
		return settings.getEditorText();
	}

	@Override
	public final int getStatus() {
		return settings.getHcrAdaptLevel();
	}

	@Override
	public final int getInputType() {
		// 3 while the network is connected, 1 otherwise.
		return NetworkUtils.isConnected(context) ? 3 : 1;
	}

	@Override
	public final boolean isEnabled() {
		return settings.isTraditionalChinese();
	}

	@Override
	public final BaseEngineSession getSession() {
		return null;
	}

	@Override
	public final List<String> getUserWords() {
		int i = 0;
		List<String> result;
		// str is a local null, so the second branch returns null and DecoderManager.reset falls
		// back to DictLoader.loadDictList; the parsing below runs only for a non-empty string.
		String str = null;
		if (settings == null) {
			result = null;
		} else if (TextUtils.isEmpty(str)) {
			result = null;
		} else {
			String[] values;
			if (TextUtils.isEmpty(str)) {
				values = new String[0];
			} else if (!str.contains("\\")) {
				// StringTokenizer skips empty tokens, so "a||b" gives ["a", "b"].
				StringTokenizer tokenizer = new StringTokenizer(str, "|", false);
				int countTokens = tokenizer.countTokens();
				if (countTokens <= 0) {
					values = new String[0];
				} else {
					values = new String[countTokens];
					for (; i < countTokens; i++) {
						values[i] = tokenizer.nextToken();
					}
				}
			} else {
				// entries are separated by '|'; '\\' escapes a separator or a backslash
				List<String> parts = new ArrayList<>();
				StringBuilder builder = new StringBuilder();
				int state = EscapeParser.State.NORMAL;
				// Example: "a\|b|c" gives ["a|b", "c"]. A backslash before any other char is kept,
				// so "a\xb" stays as is. Empty pieces are dropped, and a trailing lone backslash
				// is discarded.
				for (int pos = 0; pos < str.length(); pos++) {
					char ch = str.charAt(pos);
					if (state == EscapeParser.State.NORMAL) {
						if (ch != '\\' && ch != '|') {
							builder.append(ch);
						} else if (ch == '\\') {
							state = EscapeParser.State.ESCAPE;
						} else if (builder.length() != 0) {
							parts.add(builder.toString());
							builder.delete(0, builder.length());
						}
					} else if (state == EscapeParser.State.ESCAPE) {
						if (ch != '\\' && ch != '|') {
							builder.append('\\').append(ch);
						} else if (ch == '\\') {
							builder.append('\\');
						} else {
							builder.append('|');
						}
						state = EscapeParser.State.NORMAL;
					}
				}
				if (builder.length() != 0) {
					parts.add(builder.toString());
				}
				values = parts.toArray(new String[parts.size()]);
			}
			// Arrays.asList returns a fixed-size list backed by the array.
			result = Arrays.asList(values);
		}
		return result;
	}

	@Override
	public final void flush() {
		// Passes straight to the engine callback's disable.
		inputEngine.disable();
	}

	@Override
	public final void setMode(int modeType) {
		inputEngine.setMode(modeType);
	}

	@Override
	public final int getHcrState() {
		// 0 when settings exist, -1 when they don't; getSmartState follows the same rule.
		return settings != null ? 0 : -1;
	}

	/**
	 * The write delay from the settings; 400 ms without settings, as the setting's default.
	 */
	@Override
	public final int getHcrDelay() {
		return settings != null ? settings.getWriteDelay() : 400;
	}

	@Override
	public final int getSmartState() {
		return settings != null ? 0 : -1;
	}

	@Override
	public final boolean isSupported(int type) {
		if ((type != 1 && type != 2 || Build.VERSION.SDK_INT >= 19) && settings != null && type != 1 && type == 2) {
		}
		// no type is reported as supported
		return false;
	}

	@Override
	public final int getEngineState() {
		return settings.getCandidateMode();
	}

	@Override
	public final IdResolver getIdResolver() {
		return callback;
	}

	/**
	 * No setting turns auto-enter on, so handwritten words are always learned.
	 */
	@Override
	public final boolean isAutoEnterMode() {
		return false;
	}

	/**
	 * Writes the handwriting adapt level that getStatus reads back; does nothing without settings.
	 */
	public final void setCandidateCount(int value) {
		if (settings != null) {
			settings.setHcrAdaptLevel(value);
		}
	}
}
