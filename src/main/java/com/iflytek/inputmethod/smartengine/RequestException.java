/*
 * HttpException for failures in request handling. The form that takes a cause always uses code
 * 700, and the other form takes any code.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 请求拦截器发生异常时，throw此类
 */
public final class RequestException extends HttpException {
    public RequestException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public RequestException(String errorMessage, Throwable throwable) {
        super(700, errorMessage, throwable);
    }
}
