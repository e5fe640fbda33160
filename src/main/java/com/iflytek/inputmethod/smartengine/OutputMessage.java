package com.iflytek.inputmethod.smartengine;

/**
 * Any other message of the service, kept as its name and raw payload.
 */
public final class OutputMessage extends BaseResult {
    public String requestId;
    public String payload;

    public OutputMessage(String name) {
        super(name);
    }

    @Override
    public String toString() {
        return super.toString() + ",payload=" + payload;
    }
}
