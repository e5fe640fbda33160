/*
 * Turns a SecurityException thrown further down the OkHttp chain into HttpException 715, which is
 * an IOException, so callers that handle only I/O failures still receive it. Every other throwable
 * is rethrown unchanged.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wrap the multifarious {@code SecurityException}s.
 */
public final class SecurityWrapInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (Throwable e) {
            if (e instanceof SecurityException) {
                // 715 - security exception
                throw new HttpException(715, "okhttp has a SecurityException", e);
            } else {
                throw e;
            }
        }
    }
}
