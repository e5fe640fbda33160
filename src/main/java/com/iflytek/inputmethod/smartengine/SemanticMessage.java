package com.iflytek.inputmethod.smartengine;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "interceptor.transfer_semantic": what the service understood of a text, with the edit it made
 * of it in data.
 */
public final class SemanticMessage extends BaseResult {
    public String requestId;
    public String rawText;
    public String service;
    public String domain;
    public String category;
    public String operation;
    public JSONArray slots;
    public JSONObject data;

    public SemanticMessage() {
        super("interceptor.transfer_semantic");
    }
}
