/*
 * Builder-style call: each setter returns a RequestCall, so steps can be chained.
 */
package com.iflytek.inputmethod.smartengine;

public interface RequestCall<Req, Resp> {
    RequestCall<Req, Resp> setRequest(Req packet);

    RequestCall<Req, Resp> prepare();

    RequestCall<Req, Resp> setCallback(Callback<Resp> callback);
}
