package com.iflytek.inputmethod.smartengine;

/**
 * The StateChecker class provides methods to check the validity of states.
 */
public final class StateChecker {

    /**
     * Checks if the specified state is valid.
     *
     * @param state the state to check
     *
     * @return true if the state is 0, 2, 3, 5 or 6, otherwise false
     */
    public static boolean isValidState(int state) {
        // Accepts exactly 0, 2, 3, 5 and 6. Values 1 and 4, negatives, and anything above 6 are
        // rejected.
        if (state == 2 || state == 3) {
            return true;
        }
        if (state == 0) {
            return true;
        }

        if (state == 5) {
            return true;
        }
        if (state == 6) {
            return true;
        }
        return false;
    }
}
