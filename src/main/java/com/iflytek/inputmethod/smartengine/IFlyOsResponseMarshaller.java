package com.iflytek.inputmethod.smartengine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the stream's messages, {"header":{"name":..,"request_id":..},"payload":{..}}, into the
 * result type of their name. It never writes requests.
 */
public final class IFlyOsResponseMarshaller implements Marshaller<BaseResult> {

    @Override
    public InputStream serialize(BaseResult result) {
        return null;
    }

    @Override
    public BaseResult deserialize(InputStream in) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return parse(new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    static BaseResult parse(JSONObject message) {
        JSONObject header = message.optJSONObject("header");
        JSONObject payload = message.optJSONObject("payload");
        if (payload == null) {
            payload = new JSONObject();
        }
        String name = header != null ? header.optString("name") : "";
        String requestId = header != null ? header.optString("request_id", null) : null;
        BaseResult result;
        switch (name) {
            case "system.error": {
                SystemErrorMessage error = new SystemErrorMessage();
                error.code = payload.optString("code");
                error.message = payload.optString("message");
                error.description = error.message;
                result = error;
                break;
            }
            case "audio_player.audio_out": {
                AudioOutMessage audioOut = new AudioOutMessage();
                audioOut.payload = new AudioOutMessage.Payload();
                audioOut.payload.message = payload.optString("message", null);
                audioOut.payload.url = payload.optString("url", null);
                audioOut.success = true;
                result = audioOut;
                break;
            }
            case "interceptor.transfer_semantic": {
                SemanticMessage semantic = new SemanticMessage();
                semantic.requestId = requestId;
                semantic.rawText = payload.optString("raw_text", null);
                semantic.service = payload.optString("service", null);
                semantic.domain = payload.optString("domain", null);
                semantic.category = payload.optString("category", null);
                semantic.operation = payload.optString("operation", null);
                semantic.slots = payload.optJSONArray("slots");
                semantic.data = payload.optJSONObject("data");
                semantic.code = "0";
                semantic.success = true;
                result = semantic;
                break;
            }
            case "system.ping":
                result = new BaseResult(name);
                result.success = true;
                break;
            default: {
                OutputMessage output = new OutputMessage(name);
                output.requestId = requestId;
                output.payload = payload.toString();
                output.success = true;
                result = output;
                break;
            }
        }
        result.sessionId = requestId;
        result.valid = true;
        return result;
    }
}
