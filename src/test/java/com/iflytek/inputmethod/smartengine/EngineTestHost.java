package com.iflytek.inputmethod.smartengine;

/**
 * The settings the engine tests give the engine: those of a host without stored preferences.
 */
final class EngineTestHost {

    /** The settings a host without stored preferences gives: their defaults. */
    static EngineInfo settings() {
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
