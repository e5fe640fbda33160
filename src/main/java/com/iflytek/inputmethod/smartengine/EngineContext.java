package com.iflytek.inputmethod.smartengine;

import android.inputmethodservice.InputMethodService;

/**
 * Holder whose getters return the public fields as assigned; each returns null until its field is
 * set, and nothing is checked.
 */
public final class EngineContext implements Environment2 {
	
	public InputViewManagerImpl config;
	public InputMethodService service;
	public EditorContext inputHelper;
	public ResultProviderImpl candidateManager;
	public KeyboardProviderImpl keyboardView;
	public ImeEventListener themeManager;
	public ExtractedTextManager settingsStore;
	
	@Override
	public final InputViewManager getConfig() {
		return config;
	}

	@Override
	public final InputMethodService getService() {
		return service;
	}

	@Override
	public final EditorContext getInputHelper() {
		return inputHelper;
	}

	@Override
	public final ResultProvider getCandidateManager() {
		return candidateManager;
	}

	@Override
	public final KeyboardProvider getKeyboardView() {
		return keyboardView;
	}

	@Override
	public final ImeEventListener getThemeManager() {
		return themeManager;
	}

	@Override
	public final ExtractedTextManager getSettingsStore() {
		return settingsStore;
	}
}
