/*
 * IOException that carries a numeric error code alongside its message, so the code survives OkHttp
 * paths that deal only in IOException. Codes used in this package include 700, 705, 712 and 715.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.IOException;

/**
 * Provides a http exception based on {@code IOException}.
 */
public class HttpException extends IOException {
    public final String message;
    public final int errorCode;

    public HttpException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.message = errorMessage;
        this.errorCode = errorCode;
    }

    public HttpException(int errorCode, String errorMessage, Throwable throwable) {
        super(errorMessage, throwable);
        this.message = errorMessage;
        this.errorCode = errorCode;
    }
}
