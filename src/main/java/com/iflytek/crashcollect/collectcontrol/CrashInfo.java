/*
 * Holds one captured crash as public fields and converts it to and from JSON by reflection. The
 * JSON key of each value is its field name, so adding or renaming a public field changes the
 * format. toJSONObject walks the non-static public fields and turns the thread list and the
 * custom-data map into JSON containers; fromJson reads them back by field type. getCrashType gives
 * the display label of the numeric type, and addCustomData builds the ordered custom-data map.
 */
package com.iflytek.crashcollect.collectcontrol;

import android.text.TextUtils;

import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.ThreadInfo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One captured crash. Every public field is written to and read back from JSON under its own name.
 */
public class CrashInfo implements Serializable {

    /**
     * TAG is private, so the reflection over public fields never sees it.
     */
    private static final String TAG = "crashcollector_CrashInfo";

    public String id;
    /**
     * The crash kind, labelled by getCrashType; CrashDispatcher sends type 4 to
     * DefaultCrashProcessor.
     */
    public int type;
    public String crashStack;
    public String crashMsg;
    public String exname;
    public long crashThread;
    public String crashThreadName;
    /** Formatted as yyyy-MM-dd HH:mm:ss.SSS. */
    public String crashTime;
    public long crashTimeStamp;
    public long millisSinceStart;
    public boolean isStartupCrash;
    public boolean isForeground;
    public String appId;
    public String uid;
    public String channel;
    public String appVersion;
    public String packagename;
    public String sdkVersion;
    public String usedApp;
    public String apptype;
    public String plgpkg;
    public String plgver;
    public String apn;
    public String deviceImei;
    public String deviceMac;
    public int deviceApiLevel;
    public long deviceMemoryTotal;
    public String deviceName;
    public boolean deviceRooted;
    public String deviceSystemVersion;
    public long inneralSpaceTotal;
    public long inneralSpaceAvailable;
    public long sdcardSpaceTotal;
    public long sdcardSpaceAvailable;
    public int sdcardType;
    public long maxCpuFreq;
    public long memoryAvailable;
    public String anrmsg;
    public String anrthread;
    public String anrtraces;
    public String javaStack;
    /**
     * Written through ThreadInfo.toJSONObject and read back through ThreadInfo.fromJson; any List
     * field is treated as a list of ThreadInfo.
     */
    public List<ThreadInfo> threadsInfos;
    public String customLog;
    public String systemLogCat;
    public String opLogs;
    public String crashSetups;
    /**
     * Created on the first addCustomData and stays null when nothing is added; a null field is
     * left out of the JSON.
     */
    public Map<String, String> customDatas;

    public CrashInfo() {
    }

    /**
     * Sets the five given fields; every other field keeps its default until it is filled
     * elsewhere.
     */
    public CrashInfo(int type, String crashStack, String crashMsg, long crashThread, String crashThreadName) {
        this.type = type;
        this.crashStack = crashStack;
        this.crashMsg = crashMsg;
        this.crashThread = crashThread;
        this.crashThreadName = crashThreadName;
    }

    public void addCustomData(String key, String value) {
        // Null or empty keys are dropped.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The LinkedHashMap keeps insertion order; a repeated key replaces its value but keeps its
        // first position.
        if (customDatas == null) {
            customDatas = new LinkedHashMap<String, String>();
        }
        customDatas.put(key, value);
    }

    public void addCustomData(Map<String, String> datas) {
        // A null map adds nothing. Each entry goes through the single-pair overload, so empty keys
        // are dropped here too.
        if (datas != null) {
            for (Map.Entry<String, String> entry : datas.entrySet()) {
                addCustomData(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Label of a crash type: 0 java, 1 native, 2 anr, 3 java (other), 4 exception. */
    public static String getCrashType(int type) {
        // For example, 1 gives "native", 2 gives "anr" and 4 gives "exception", while 0, 3 or any
        // unknown value falls through to "java".
        switch (type) {
            case 1:
                return "native";
            case 2:
                return "anr";
            case 4:
                return "exception";
            default:
                return "java";
        }
    }

    private static List<Field> fields() {
        List<Field> list = new ArrayList<Field>();
        for (Field field : CrashInfo.class.getFields()) {
            // getFields returns only public fields, and statics are filtered out so class
            // constants are never serialized.
            if (!Modifier.isStatic(field.getModifiers())) {
                list.add(field);
            }
        }
        return list;
    }

    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            for (Field field : fields()) {
                Object value = field.get(this);
                if (value instanceof List) {
                    JSONArray array = new JSONArray();
                    for (Object item : (List<?>) value) {
                        // Every list element is cast to ThreadInfo; any other element type throws
                        // and ends the loop.
                        array.put(((ThreadInfo) item).toJSONObject());
                    }
                    value = array;
                } else if (value instanceof Map) {
                    value = new JSONObject((Map<?, ?>) value);
                }
                // putOpt does nothing for a null value, so unset strings, a null list and a null
                // map produce no key.
                obj.putOpt(field.getName(), value);
            }
        } catch (Exception e) {
            // Any reflection or JSON failure stops the loop, and the object built so far is
            // returned, so keys after the failing field are missing.
            if (DebugLog.isEnabled()) DebugLog.logErrorWithException(TAG, "toJSONObject error", e);
        }
        return obj;
    }

    public String toJson() {
        return toJSONObject().toString();
    }

    /** Returns null for empty or malformed text. */
    public static CrashInfo fromJson(String json) {
        // Null and empty text give null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            CrashInfo info = new CrashInfo();
            for (Field field : fields()) {
                String name = field.getName();
                // A key absent from the JSON leaves the field at its default, such as 0 or false.
                if (!obj.has(name)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(info, obj.getInt(name));
                } else if (type == long.class) {
                    field.setLong(info, obj.getLong(name));
                } else if (type == boolean.class) {
                    field.setBoolean(info, obj.getBoolean(name));
                } else if (type == String.class) {
                    field.set(info, obj.getString(name));
                } else if (type == List.class) {
                    JSONArray array = obj.getJSONArray(name);
                    List<ThreadInfo> threads = new ArrayList<ThreadInfo>();
                    for (int i = 0; i < array.length(); i++) {
                        threads.add(ThreadInfo.fromJson(array.getJSONObject(i)));
                    }
                    field.set(info, threads);
                } else {
                    // Any other field type is read as the custom-data map; its entries go through
                    // addCustomData, so empty keys are dropped.
                    JSONObject map = obj.getJSONObject(name);
                    for (Iterator<String> keys = map.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        info.addCustomData(key, map.getString(key));
                    }
                }
            }
            return info;
        } catch (Exception e) {
            // Any parse error, such as a value of the wrong type, discards the whole crash and
            // returns null.
            if (DebugLog.isEnabled()) DebugLog.logErrorWithException(TAG, "fromJson error", e);
            return null;
        }
    }
}
