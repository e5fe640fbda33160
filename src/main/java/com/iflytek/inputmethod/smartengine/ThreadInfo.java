/*
 * Holds one thread's id, name and stack text, and converts it to and from a JSONObject with the
 * keys threadId, threadName and threadStack. toString yields that JSON text.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class ThreadInfo implements Serializable {

    public long threadId;
    public String threadName;
    public String threadStack;

    /**
     * isDaemon is not part of the JSON form, and threadState appears only as a prefix of
     * threadStack.
     */
    public boolean isDaemon;
    public String threadState;

    public ThreadInfo(long id, String name, String stack) {
        threadId = id;
        threadName = name;
        threadStack = stack;
    }

    @Override
    public final String toString() {
        return toJsonString();
    }

    public final JSONObject toJSONObject() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.putOpt("threadId", threadId);
            obj.putOpt("threadName", threadName);
            if (TextUtils.isEmpty(threadState)) {
                obj.putOpt("threadStack", threadStack);
            } else {
                // A non-empty state is placed in front of the stack, separated by a space. putOpt
                // skips a null value, so a null name or stack leaves its key out.
                obj.putOpt("threadStack", threadState + " " + threadStack);
            }
        } catch (Exception e) {
            DebugLog.logDebugWithException("ThreadInfo", "toJSONObject error", e);
        }
        return obj;
    }

    private String toJsonString() {
        String ret = "";
        try {
            JSONObject obj = toJSONObject();
            // If toJSONObject returned null, the NullPointerException here is caught and an empty
            // string is returned.
            ret = obj.toString();
        } catch (Exception e) {
            DebugLog.logDebugWithException("ThreadInfo", "toJson error", e);
        }
        return ret;
    }

    public static ThreadInfo fromJson(JSONObject obj) {
        ThreadInfo info = null;
        try {
            if (null != obj) {
                // Missing keys give 0 and empty strings, and a state prefix written by
                // toJSONObject stays inside threadStack.
                long threadid = obj.optLong("threadId");
                String threadName = obj.optString("threadName");
                String threadStack = obj.optString("threadStack");
                info = new ThreadInfo(threadid, threadName, threadStack);
            }
        } catch (Exception e) {
            DebugLog.logDebugWithException("ThreadInfo", "toJson error", e);
            info = null;
        }
        return info;
    }
}
