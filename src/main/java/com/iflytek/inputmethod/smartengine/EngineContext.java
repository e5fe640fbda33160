/*
 * Holds the engine's collaborators in public fields and returns each one through an Environment2
 * getter, so a getter yields whatever its field was last set to, and null before that.
 */
package com.iflytek.inputmethod.smartengine;

import android.inputmethodservice.InputMethodService;

public final class EngineContext implements Environment2 {
	
	public InputPanelManager config;
	public InputMethodService service;
	public EditorContext inputHelper;
	public InputBridge candidateManager;
	public KeyboardController keyboardView;
	public ImeEventListener themeManager;
	public ExtractedTextManager settingsStore;
	
	@Override
	public final InputViewManager getInputViewManager() {
		// The InputPanelManager field serves as the InputViewManager, and likewise the InputBridge
		// field serves as the ResultProvider.
		return config;
	}

	@Override
	public final InputMethodService getInputMethodService() {
		return service;
	}

	@Override
	public final EditorContext getEditorContext() {
		return inputHelper;
	}

	@Override
	public final ResultProvider getResultProvider() {
		return candidateManager;
	}

	@Override
	public final KeyboardProvider getKeyboardProvider() {
		return keyboardView;
	}

	@Override
	public final ImeEventListener getEventListener() {
		return themeManager;
	}

	@Override
	public final ExtractedTextManager getExtractedTextManager() {
		return settingsStore;
	}
}
