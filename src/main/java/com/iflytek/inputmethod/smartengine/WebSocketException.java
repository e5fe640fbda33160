/*
 * Exception built from an ErrorDetail; its message joins class, tag, id, code, description and
 * extra as cls=...,tag=..., and its cause is the detail's.
 */
package com.iflytek.inputmethod.smartengine;

public final class WebSocketException extends Exception {
    public ErrorDetail detail;

    public WebSocketException(ErrorDetail detail) {
        super("cls=" + detail.className + ",tag=" + detail.tag + ",id=" + detail
                .callId + ",code=" + detail.code
                + ",desc=" + detail.description + ",extra=" + detail.extra, detail
                .cause);
        this.detail = detail;
    }


}
