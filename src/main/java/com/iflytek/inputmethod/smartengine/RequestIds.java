package com.iflytek.inputmethod.smartengine;

import java.util.UUID;

/**
 * Ids of the requests sent to the semantic service.
 */
public final class RequestIds {
    private RequestIds() {
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
