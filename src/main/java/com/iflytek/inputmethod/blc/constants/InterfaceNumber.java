package com.iflytek.inputmethod.blc.constants;

/**
 * Constants of the request protocol.
 */
public final class InterfaceNumber {

    /**
     * The content type of an uploaded part whose data type has no type of its own.
     */
    public static final String DEFAULT_CONTENT_TYPE = "binary/octet-stream";

    private InterfaceNumber() {
    }

    /**
     * The MIME type of an uploaded part of the given data type. The parts are raw file bytes, so
     * every type goes as an octet stream.
     */
    public static String getContentType(int type) {
        return DEFAULT_CONTENT_TYPE;
    }
}
