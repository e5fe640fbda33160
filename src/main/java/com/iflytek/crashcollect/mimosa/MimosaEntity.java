/*
 * Holds one crash record (an int id, a file path, a crash id and a creation time kept as a string)
 * and converts it to and from JSON text. toJson builds on toJSONObject, and fromJson(String)
 * parses the text and then hands the object to fronJson(JSONObject), so both directions use the
 * same four keys. Each conversion catches its own exceptions, logs them only when DebugLog is
 * enabled, and returns null or an empty string instead of throwing.
 */
package com.iflytek.crashcollect.mimosa;

import android.text.TextUtils;

import com.iflytek.inputmethod.smartengine.DebugLog;

import org.json.JSONObject;

public class MimosaEntity {

    public int    id;
    public String filepath;
    public String crashid;
    public String createtime;

    /**
     * putOpt skips an entry whose value is null, so a null field is left out of the object rather
     * than written as JSON null; the result is null only if building the object throws.
     */
    public JSONObject toJSONObject() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.putOpt("id", id);
            json.putOpt("filepath", filepath);
            json.putOpt("crashid", crashid);
            json.putOpt("createtime", createtime);
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebugWithException("crashcollector_MimosaEntity", "toJSONObject error", e);
            }
        }
        return json;
    }

    /**
     * If toJSONObject returns null, the toString call throws, the exception is caught, and the
     * method returns the empty string it started with.
     */
    public String toJson() {
        String json = "";
        try {
            json = toJSONObject().toString();
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebugWithException("crashcollector_MimosaEntity", "toJson error", e);
            }
        }
        return json;
    }

    /**
     * optInt and optString fill in defaults for absent keys, 0 for id and "" for the strings, so a
     * record saved without "crashid" comes back with an empty crash id rather than null; only null
     * input returns null.
     */
    public static MimosaEntity fronJson(JSONObject json) {
        MimosaEntity mimosaEntity = null;
        if (json == null) {
            return mimosaEntity;
        }
        try {
            int id = json.optInt("id");
            String filepath = json.optString("filepath");
            String crashid = json.optString("crashid");
            String createtime = json.optString("createtime");
            mimosaEntity = new MimosaEntity();
            mimosaEntity.id = id;
            mimosaEntity.filepath = filepath;
            mimosaEntity.crashid = crashid;
            mimosaEntity.createtime = createtime;
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebugWithException("crashcollector_MimosaEntity", "fromJson error", e);
            }
        }
        return mimosaEntity;
    }

    /**
     * Null or empty text returns null without parsing, and malformed JSON is caught and also
     * yields null.
     */
    public static MimosaEntity fromJson(String json) {
        MimosaEntity mimosaEntity = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                mimosaEntity = fronJson(jo);
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebugWithException("crashcollector_MimosaEntity", "fromJson error", e);
                }
            }
        }
        return mimosaEntity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MimosaEntity that = (MimosaEntity) o;

        // All four fields must match, and a null string field is equal only to another null.
        if (id != that.id) return false;
        if (createtime != null ? !createtime.equals(that.createtime) : that.createtime != null) return false;
        if (filepath != null ? !filepath.equals(that.filepath) : that.filepath != null) {
            return false;
        }
        return crashid != null ? crashid.equals(that.crashid) : that.crashid == null;

    }

    @Override
    public String toString() {
        return "MimosaEntity{" +
                "id=" + id +
                ", filepath='" + filepath + '\'' +
                ", crashid='" + crashid + '\'' +
                ", createtime='" + createtime + '\'' +
                '}';
    }
}
