/*
 * Client that makes request calls from a codec and a config, takes a listener, and reports stats
 * and a name.
 */
package com.iflytek.inputmethod.smartengine;

public interface Client2 {

    <Req, Resp> RequestCall<Req, Resp> newCall(Codec<Req, Resp> codec,
                                               RequestConfig config);

    void setListener(Listener observer);

    CallRecord getStats();

    String getName();

}
