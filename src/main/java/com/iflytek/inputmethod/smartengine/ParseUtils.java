package com.iflytek.inputmethod.smartengine;

/**
 * Lenient number parsing for codes that arrive as text.
 */
public final class ParseUtils {
    private ParseUtils() {
    }

    /**
     * 0 for null or text that is not a whole number.
     */
    public static int toInt(String value) {
        return CallbackForwarder.parseIntSafe(value == null ? null : value.trim());
    }
}
