package com.iflytek.inputmethod.smartengine;

/**
 * States of the escape-aware splitter that reads '|'-separated lists where '\' escapes.
 */
public final class EscapeParser {
    public static final class State {
        public static final int NORMAL = 0;
        public static final int ESCAPE = 1;

        private State() {
        }
    }

    private EscapeParser() {
    }
}
