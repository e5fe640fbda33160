package com.iflytek.inputmethod.smartengine;

/**
 * "system.error": the service refused a request; code 401 means the access token was not
 * accepted.
 */
public final class SystemErrorMessage extends BaseResult {
    public String message;

    public SystemErrorMessage() {
        super("system.error");
    }
}
