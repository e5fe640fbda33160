/*
 * Turns a TokenRequest into an in-memory UTF-8 JSON stream for the token call.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a token request as the JSON body of the token service's call. It never reads.
 */
public final class RequestSerializer implements Marshaller<TokenRequest> {

    @Override
    public InputStream serialize(TokenRequest request) {
        try {
            // org.json drops a key whose value is null, so unset string fields are left out of the
            // body rather than sent as null.
            JSONObject json = new JSONObject();
            json.put("source", request.source);
            json.put("platform", request.platform);
            json.put("version", request.version);
            json.put("sid", request.sid);
            json.put("timestamp", request.timestamp);
            json.put("appid", request.appId);
            json.put("channel", request.channel);
            return new ByteArrayInputStream(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            // JSONException is checked, so the caller sees it wrapped in a RuntimeException
            // instead.
            throw new RuntimeException(e);
        }
    }

    @Override
    public TokenRequest deserialize(InputStream in) {
        return null;
    }
}
