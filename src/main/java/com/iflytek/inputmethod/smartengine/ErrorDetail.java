/*
 * Describes one error by source class, tag, call id, code and text, and can turn into a
 * WebSocketException carrying itself.
 */
package com.iflytek.inputmethod.smartengine;

public final class ErrorDetail {

    String className;
    public String tag;
    String callId;
    public String code;
    public String description;
    public Object extra;
    public Throwable cause;

    public ErrorDetail(String className, String tag, String callId, String
            code, String description, Throwable cause) {
        this.className = className;
        this.tag = tag;
        this.callId = callId;
        this.code = code;
        this.description = description;
        this.cause = cause;
    }

    public boolean isRemote() {
        return "remote".equals(this.tag);
    }

    /**
     * Tags the error local, takes the stub's simple class name or null, and copies the description
     * from cause, which must be non-null.
     */
    public static ErrorDetail createLocal(WebSocket stub, String callId, String
            code, Throwable cause) {
        return new ErrorDetail(stub != null ? stub.getClass().getSimpleName() : null,
                "local", callId, code, cause.getMessage(), cause);
    }

    public WebSocketException toException() {
        return new WebSocketException(this);
    }

}
