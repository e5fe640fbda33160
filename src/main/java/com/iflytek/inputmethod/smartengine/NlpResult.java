/*
 * Result typed nlp, holding the raw JSON in data plus fields such as intent, slot and a JSON array
 * of items.
 */
package com.iflytek.inputmethod.smartengine;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NlpResult extends BaseResult {

    public JSONObject data;
    public String apiVersion;
    public String domain;
    public String intent;
    public String slot;
    public String language;
    public String query;
    public JSONArray items;
    public String status;
    public String service;
    public String category;
    public String operation;

    public NlpResult() {
        super("nlp");
    }
}
