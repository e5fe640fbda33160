/*
 * Collects per-session timing and position metrics for a recognition session and turns them into a
 * JSON string. Integer metrics use -1 to mean unset and are left out of the JSON because putInt
 * skips negative values; string fields are left out when null. The two VAD wait lists are the only
 * state guarded by the static LOCK, in reset and toJson; callers write the other public fields
 * directly. App version and device text are captured once, in the constructor.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecognitionStats {
    /**
     * Static, so every instance shares this lock around the wait-time lists.
     */
    public static final byte[] LOCK = new byte[0];
    public String appCallerId;
    private String pendingResult;
    public int startSpeechBegin;
    public int stopTime;
    public int firstAudioUpload;
    public int lastAudioUpload;
    public int firstResultTime;
    public int lastResultSeen;
    public int networkSlowCount;
    public int uiLastResult;
    /**
     * Filled by callers and written as vad_auwt and vad_auwl; each is omitted from the JSON when
     * empty.
     */
    public ArrayList<Integer> vadAudioWaitTimes;
    public ArrayList<Integer> vadAudioWaitLengths;
    public int recordOpenTime;
    public int recordReadyTime;
    public int recordStartTime;
    public int recordCloseTime;
    public int recordUserStop;
    public int vadFirstAudio;
    public int vadLastAudio;
    public int firstVoiceTime;
    public int vadEndOfSpeech;
    public int vadVoicePos;
    public int vadStartPos;
    public int vadEndPos;
    public long startElapsed;
    public boolean hasResult;
    public int uiFirstResult;
    public int endpointTime;
    public int recordStopTime;
    public int recordReleaseTime;
    public int firstVadRecordTime;
    public int lastVadRecordTime;
    private String sessionTag;
    private int errorCount = 0;
    private String appVersion;
    public String startTime;
    private String deviceInfo;

    public RecognitionStats(Context ctx) {
        this.vadAudioWaitTimes = new ArrayList<>();
        this.vadAudioWaitLengths = new ArrayList<>();
        this.appVersion = PackageUtils.getPackageVersionName(ctx.getPackageName(), ctx);
        // Joins manufacturer, model and product with '|', then appends ANDROID and the release
        // string. A null property shows up as the text null, through string concatenation.
        this.deviceInfo = DisplayUtils.getBuildProperty("MANUFACTURER") +
                "|" + DisplayUtils.getBuildProperty("MODEL") + "|" +
                DisplayUtils.getBuildProperty("PRODUCT") + "|ANDROID" +
                Build.VERSION.RELEASE;
        // reset gives every metric its unset value before first use.
        this.reset();
    }

    /**
     * startTime, startElapsed and hasResult are not cleared here and carry over between sessions.
     */
    public final void reset() {
        this.appCallerId = null;
        this.sessionTag = null;
        this.pendingResult = null;
        // Clears the lists under LOCK, so a concurrent toJson sees them either fully before or
        // fully after clearing.
        synchronized (LOCK) {
            this.vadAudioWaitTimes.clear();
            this.vadAudioWaitLengths.clear();
        }
        this.startSpeechBegin = -1;
        this.stopTime = -1;
        this.firstAudioUpload = -1;
        this.lastAudioUpload = -1;
        this.firstResultTime = -1;
        this.lastResultSeen = -1;
        this.networkSlowCount = -1;
        this.recordOpenTime = -1;
        this.recordReadyTime = -1;
        this.recordStartTime = -1;
        this.recordCloseTime = -1;
        // recordUserStop resets to 0, not -1, so it is never treated as unset.
        this.recordUserStop = 0;
        this.vadFirstAudio = -1;
        this.vadLastAudio = -1;
        this.firstVoiceTime = -1;
        this.vadEndOfSpeech = -1;
        this.vadStartPos = -1;
        this.vadEndPos = -1;
        this.vadVoicePos = -1;
        this.uiFirstResult = -1;
        this.uiLastResult = -1;
        this.endpointTime = -1;
        this.recordStopTime = -1;
        this.recordReleaseTime = -1;
        this.firstVadRecordTime = -1;
        this.lastVadRecordTime = -1;
    }

    /**
     * Builds a new JSON object on each call. Integer keys appear only for values set since the
     * last reset. String keys appear whenever non-null, and rec_ustop is always present.
     */
    public final String toJson() {
        JSONObject jsonObj = new JSONObject();
        putString(jsonObj, "app_caller_appid", this.appCallerId);
        putString(jsonObj, "app_cver", this.appVersion);
        putInt(jsonObj, "app_ssb", this.startSpeechBegin);
        putString(jsonObj, "app_start", this.startTime);
        putInt(jsonObj, "app_stop", this.stopTime);
        putInt(jsonObj, "app_fau", this.firstAudioUpload);
        putInt(jsonObj, "app_lau", this.lastAudioUpload);
        putInt(jsonObj, "app_frs", this.firstResultTime);
        putInt(jsonObj, "app_lrs", this.lastResultSeen);
        putInt(jsonObj, "app_netslow", this.networkSlowCount);
        putInt(jsonObj, "rec_open", this.recordOpenTime);
        putInt(jsonObj, "rec_ready", this.recordReadyTime);
        putInt(jsonObj, "rec_start", this.recordStartTime);
        putInt(jsonObj, "rec_close", this.recordCloseTime);
        // Converted to text, so it is never null and never skipped, unlike the putInt fields.
        putString(jsonObj, "rec_ustop", this.recordUserStop + "");
        putInt(jsonObj, "vad_fau", this.vadFirstAudio);
        putInt(jsonObj, "vad_lau", this.vadLastAudio);
        putInt(jsonObj, "vad_fos", this.firstVoiceTime);
        putInt(jsonObj, "vad_eos", this.vadEndOfSpeech);
        putInt(jsonObj, "vad_spos", this.vadStartPos);
        putInt(jsonObj, "vad_epos", this.vadEndPos);
        putInt(jsonObj, "vad_vpos", this.vadVoicePos);
        // Reads the lists under LOCK so a concurrent reset cannot clear them during iteration.
        synchronized (LOCK) {
            putIntList(jsonObj, "vad_auwt", this.vadAudioWaitTimes);
            putIntList(jsonObj, "vad_auwl", this.vadAudioWaitLengths);
        }
        putInt(jsonObj, "ui_frs", this.uiFirstResult);
        putInt(jsonObj, "ui_lrs", this.uiLastResult);
        putString(jsonObj, "app_model", this.deviceInfo);
        String jsonStr = jsonObj.toString();
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("MSC", "jsonobj = " + jsonStr);
        }

        return jsonStr;
    }

    /**
     * Skips null values. A JSONException is only logged, so the failed key is simply missing from
     * the output.
     */
    private static void putString(JSONObject jsonObj, String key, String value) {
        if (value != null) {
            try {
                jsonObj.put(key, value);
            } catch (JSONException e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException("MscSessionInfo", "putJsonObj JSONException", e);
                }
            }
        }
    }

    /**
     * Negative values mark unset metrics and are skipped, while 0 is written. For example,
     * stopTime -1 omits app_stop, but 0 writes "app_stop":0.
     */
    private static void putInt(JSONObject jsonObj, String key, int value) {
        if (value >= 0) {
            try {
                jsonObj.put(key, value);
            } catch (JSONException e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException("MscSessionInfo", "putJsonObj JSONException", e);
                }
            }
        }

    }

    /**
     * Writes an array only for a non-empty list; for example [120, 80] becomes
     * "vad_auwt":[120,80].
     */
    private static void putIntList(JSONObject jsonObj, String key, ArrayList<Integer> list) {
        try {
            if (list != null && list.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                Iterator<Integer> it = list.iterator();

                while (it.hasNext()) {
                    Integer val = it.next();
                    jsonArray.put(val.intValue());
                }

                jsonObj.put(key, jsonArray);
            }
        } catch (JSONException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logErrorWithException("MscSessionInfo", "putJsonObj JSONException", e);
            }
        }
    }
}
