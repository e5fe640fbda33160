package com.iflytek.inputmethod.smartengine;

import android.content.Context;

import com.iflytek.inputmethod.wear.ImeHost;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the engine tests: the engine the IME holds, its library installed, started
 * with the settings of a host without stored preferences and with the listener given.
 */
final class EngineTestHost {

    static EngineController start(SessionListener listener) {
        Context context = RuntimeEnvironment.getApplication();
        ImeHost.installEngineLibrary(context);
        EngineController engine = SmartEngineHolder.getInstance();
        engine.init(context, settings());
        engine.setSessionListener(listener);
        engine.onReset();
        return engine;
    }

    /** The settings a host without stored preferences gives: their defaults. */
    private static EngineInfo settings() {
        return new EngineInfo() {
            @Override
            public int getWriteDelay() {
                return 400;
            }

            @Override
            public boolean isTraditionalChinese() {
                return false;
            }

            @Override
            public int getHcrAdaptLevel() {
                return -1;
            }

            @Override
            public void setHcrAdaptLevel(int value) {
            }

            @Override
            public String getEditorText() {
                return "";
            }

            @Override
            public int getCandidateMode() {
                return 0;
            }
        };
    }

    private EngineTestHost() {
    }
}
