/*
 * HttpException raised by CryptoInterceptor, which reports header, encryption and decryption
 * failures under codes 705 and 712 and passes this type through unchanged.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 拦截器发生异常时，throw此类
 */
public final class InterceptorException extends HttpException {

    public InterceptorException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public InterceptorException(int errorCode, String errorMessage, Throwable throwable) {
        super(errorCode, errorMessage, throwable);
    }
}
