package com.iflytek.inputmethod.smartengine;

import java.util.UUID;

/**
 * Session and trace ids of token requests: 32 hex digits.
 */
public final class SidGenerator {
    private SidGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
