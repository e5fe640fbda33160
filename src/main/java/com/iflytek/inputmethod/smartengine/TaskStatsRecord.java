package com.iflytek.inputmethod.smartengine;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the timings, counters and error data of one task session, plus a free-form voiceValues
 * map, and turns them into a flat string map for statistics. Callers fill it through setters and
 * the record* methods, which keep a first and a last time for responses, launches and videos;
 * complete stamps the end time. toMap derives a state, a status code and many durations measured
 * from startTime. Parcel reads mirror writes field by field after the BaseStats part. voiceValues
 * is not written here, so a copy built from a parcel starts with an empty map.
 */
public final class TaskStatsRecord extends BaseStats implements Parcelable, Serializable {
    
    /**
     * The long fields below are timestamps. toMap writes their own keys only when they are above
     * 0, so 0 means unset.
     */
    protected int netType;
    protected int signalDbm;
    protected long sendRequestTime;
    protected long recordTime;
    protected long startTime;
    protected long endTime;
    protected int startMode;
    protected int errorType;
    protected int attemptCount;
    protected long serviceBindTime;
    protected String sessionId;
    protected int retryCount;
    protected long firstAttemptTime;
    protected String errorDetail;
    protected int errorCode;
    protected long firstMediaTime;
    protected String namespace;
    protected int triggerType;
    protected long lastMediaTime;
    protected int languageType;
    protected long firstResponseTime;
    protected long lastResponseTime;
    protected int pageCount;
    protected long requestOpenTime;
    protected long firstLaunchTime;
    protected long lastLaunchTime;
    protected long cancelTime;
    protected long firstVideoTime;
    protected long lastVideoTime;
    protected int stopCount;
    protected int sourceFlag;
    
    public TaskStatsRecord() {
        super();
    }

    /**
     * Reads must follow writeToParcel's order exactly, after the BaseStats part read by super(in).
     * That order differs from the declaration order; for example, sessionId comes after errorType.
     * Moving one read or write without the other shifts every later field.
     */
    protected TaskStatsRecord(Parcel in) {
        super(in);
        netType = in.readInt();
        signalDbm = in.readInt();
        sendRequestTime = in.readLong();
        recordTime = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        startMode = in.readInt();
        errorType = in.readInt();
        sessionId = in.readString();
        attemptCount = in.readInt();
        serviceBindTime = in.readLong();
        firstAttemptTime = in.readLong();
        firstMediaTime = in.readLong();
        lastMediaTime = in.readLong();
        firstResponseTime = in.readLong();
        lastResponseTime = in.readLong();
        requestOpenTime = in.readLong();
        firstLaunchTime = in.readLong();
        lastLaunchTime = in.readLong();
        firstVideoTime = in.readLong();
        lastVideoTime = in.readLong();
        cancelTime = in.readLong();
        retryCount = in.readInt();
        errorCode = in.readInt();
        errorDetail = in.readString();
        namespace = in.readString();
        stopCount = in.readInt();
        triggerType = in.readInt();
        languageType = in.readInt();
        sourceFlag = in.readInt();
        pageCount = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The BaseStats part goes first, matching super(in) in the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(netType);
        dest.writeInt(signalDbm);
        dest.writeLong(sendRequestTime);
        dest.writeLong(recordTime);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(startMode);
        dest.writeInt(errorType);
        dest.writeString(sessionId);
        dest.writeInt(attemptCount);
        dest.writeLong(serviceBindTime);
        dest.writeLong(firstAttemptTime);
        dest.writeLong(firstMediaTime);
        dest.writeLong(lastMediaTime);
        dest.writeLong(firstResponseTime);
        dest.writeLong(lastResponseTime);
        dest.writeLong(requestOpenTime);
        dest.writeLong(firstLaunchTime);
        dest.writeLong(lastLaunchTime);
        dest.writeLong(firstVideoTime);
        dest.writeLong(lastVideoTime);
        dest.writeLong(cancelTime);
        dest.writeInt(retryCount);
        dest.writeInt(errorCode);
        dest.writeString(errorDetail);
        dest.writeString(namespace);
        dest.writeInt(stopCount);
        dest.writeInt(triggerType);
        dest.writeInt(languageType);
        dest.writeInt(sourceFlag);
        dest.writeInt(pageCount);
    }

    /**
     * Required by Parcelable; newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<TaskStatsRecord> CREATOR = new Parcelable.Creator<TaskStatsRecord>() {
        @Override
        public TaskStatsRecord createFromParcel(Parcel in) {
            return new TaskStatsRecord(in);
        }

        @Override
        public TaskStatsRecord[] newArray(int size) {
            return new TaskStatsRecord[size];
        }
    };

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // An error code wins over a cancel: errorCode 5 with cancelTime 900 still gives "failure".
        // A positive cancelTime gives "cancel" only when errorCode is 0.
        if (errorCode != 0) {
            map.put("state", "failure");
        } else if (cancelTime > 0) {
            map.put("state", "cancel");
        } else {
            map.put("state", "success");
        }
        map.put("ec", String.valueOf(errorCode));
        if (!TextUtils.isEmpty(errorDetail)) {
            map.put("ed", errorDetail);
        }
        map.put("et", String.valueOf(errorType));
        map.put("sm", String.valueOf(startMode));
        if (startTime > 0) {
            map.put("st", String.valueOf(startTime));
        }
        if (sendRequestTime > 0) {
            map.put("sr", String.valueOf(sendRequestTime));
        }
        if (recordTime > 0) {
            map.put("erec", String.valueOf(recordTime));
        }
        if (firstResponseTime > 0) {
            map.put("fr", String.valueOf(firstResponseTime));
        }
        if (lastResponseTime > 0) {
            map.put("lr", String.valueOf(lastResponseTime));
        }
        if (endTime > 0) {
            map.put("etime", String.valueOf(endTime));
        }
        if (cancelTime > 0) {
            map.put("ct", String.valueOf(cancelTime));
        }
        if (!TextUtils.isEmpty(sessionId)) {
            map.put("sid", sessionId);
        }
        if (!TextUtils.isEmpty(appName)) {
            map.put("apn", appName);
        }
        if (!TextUtils.isEmpty(namespace)) {
            map.put("ns", namespace);
        }
        if (retryCount > 0) {
            map.put("t_rcount", String.valueOf(retryCount));
        }
        // Each offset is measured from startTime, or is "0" when the event time is unset. With
        // startTime 1000 and serviceBindTime 1250, sbt is "250". If startTime is 0, the offset
        // equals the raw timestamp.
        map.put("sbt", serviceBindTime > 0 ? String.valueOf(serviceBindTime - startTime) : "0");
        map.put("t_rot", requestOpenTime > 0 ? String.valueOf(requestOpenTime - startTime) : "0");
        map.put("t_fat", firstAttemptTime > 0 ? String.valueOf(firstAttemptTime - startTime) : "0");
        map.put("fvt", firstVideoTime > 0 ? String.valueOf(firstVideoTime - startTime) : "0");
        map.put("fmt", firstMediaTime > 0 ? String.valueOf(firstMediaTime - startTime) : "0");
        map.put("lvt", lastVideoTime > 0 ? String.valueOf(lastVideoTime - startTime) : "0");
        map.put("lmt", lastMediaTime > 0 ? String.valueOf(lastMediaTime - startTime) : "0");
        map.put("fst", firstLaunchTime > 0 ? String.valueOf(firstLaunchTime - startTime) : "0");
        map.put("lst", lastLaunchTime > 0 ? String.valueOf(lastLaunchTime - startTime) : "0");
        // stu status codes. An error without a cancel gives 1 for codes 10000 to 20000 inclusive
        // and 2 otherwise; 10500 gives 1 and 20001 gives 2. With a cancel, the code is 3 if the
        // cancel came before recordTime, 4 if it came after with no error, and 5 otherwise, which
        // covers a cancel equal to recordTime or a cancel plus an error. If recordTime is unset
        // (0), any cancel without an error gives 4. No error and no cancel gives 0.
        if (errorCode != 0 && cancelTime == 0) {
            if (errorCode >= 10000 && errorCode <= 20000) {
                map.put("stu", "1");
            } else {
                map.put("stu", "2");
            }
        } else if (cancelTime > 0) {
            if (cancelTime < recordTime) {
                map.put("stu", "3");
            } else if (cancelTime > recordTime && errorCode == 0) {
                map.put("stu", "4");
            } else {
                map.put("stu", "5");
            }
        } else {
            map.put("stu", "0");
        }
        // These pairwise durations appear only when both times are set; t_wrt also needs startTime
        // above 0. With firstAttemptTime 1300 and requestOpenTime 1100, t_ady is "200".
        if (firstAttemptTime > 0 && requestOpenTime > 0) {
            map.put("t_ady", String.valueOf(firstAttemptTime - requestOpenTime));
        }
        if (firstResponseTime > 0 && startTime > 0) {
            map.put("t_frt", String.valueOf(firstResponseTime - startTime));
        }
        if (lastResponseTime > 0 && startTime > 0) {
            map.put("t_lrt", String.valueOf(lastResponseTime - startTime));
        }
        if (lastResponseTime > 0 && startTime > 0 && lastMediaTime > 0) {
            map.put("t_wrt", String.valueOf(lastResponseTime - lastMediaTime));
        }
        if (firstMediaTime > 0 && firstVideoTime > 0) {
            map.put("t_vt", String.valueOf(firstMediaTime - firstVideoTime));
        }
        if (recordTime > 0 && sendRequestTime > 0) {
            map.put("t_trt", String.valueOf(recordTime - sendRequestTime));
        }
        // Total time is clamped at 0 when endTime is not after startTime, so an unset end gives
        // "0".
        map.put("t_tut", String.valueOf(endTime > startTime ? endTime - startTime : 0));
        map.put("stp", String.valueOf(stopCount));
        map.put("at", String.valueOf(triggerType));
        // appParams comes from BaseStats and is set through setExtraParams. It is put even when
        // null.
        map.put("app", appParams);
        map.put("lang", String.valueOf(languageType));
        map.put("sf", String.valueOf(sourceFlag));
        map.put("pgs", String.valueOf(pageCount));
        map.put("netc", String.valueOf(netType));
        map.put("dbm", String.valueOf(signalDbm));
        map.put("atm", String.valueOf(attemptCount));
        // ctp is written only for cancelled records: 1 if the service had bound, else 2 when
        // startMode is 1, else 0.
        if (cancelTime > 0) {
            if (serviceBindTime > 0) {
                map.put("ctp", "1");
            } else if (startMode == 1) {
                map.put("ctp", "2");
            } else {
                map.put("ctp", "0");
            }
        }
        // Added last, so a voiceValues key equal to a computed key would replace it. The keys used
        // by the setters below do not clash with those written above.
        map.putAll(voiceValues);
        return map;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setSignalDbm(int signalDbm) {
        this.signalDbm = signalDbm;
    }

    public void setSendRequestTime(long sendRequestTime) {
        this.sendRequestTime = sendRequestTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartMode(int startMode) {
        this.startMode = startMode;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public void setServiceBindTime(long serviceBindTime) {
        this.serviceBindTime = serviceBindTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Adds to the running total rather than replacing it; reset sets it back to 0.
     */
    public void addRetryCount(int count) {
        this.retryCount += count;
    }

    public void setFirstAttemptTime(long firstAttemptTime) {
        this.firstAttemptTime = firstAttemptTime;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFirstMediaTime(long firstMediaTime) {
        this.firstMediaTime = firstMediaTime;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public void setLastMediaTime(long lastMediaTime) {
        this.lastMediaTime = lastMediaTime;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    /**
     * The first call with no earlier response sets both times; later calls move only the last.
     * Calls at 100 and then 250 give firstResponseTime 100 and lastResponseTime 250, so t_lrt
     * exceeds t_frt by 150.
     */
    public void recordResponse(long time) {
        if (this.firstResponseTime <= 0) {
            this.firstResponseTime = time;
        }
        this.lastResponseTime = time;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRequestOpenTime(long requestOpenTime) {
        this.requestOpenTime = requestOpenTime;
    }

    /**
     * Same first/last pattern as recordResponse, for launch times, which toMap reports as fst and
     * lst.
     */
    public void recordFirstLaunch(long time) {
        if (this.firstLaunchTime <= 0) {
            this.firstLaunchTime = time;
        }
        this.lastLaunchTime = time;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    /**
     * Same first/last pattern, for video times, which toMap reports as fvt and lvt.
     */
    public void recordFirstVideo(long time) {
        if (this.firstVideoTime <= 0) {
            this.firstVideoTime = time;
        }
        this.lastVideoTime = time;
    }

    public void resetStopCount() {
        this.stopCount = 0;
    }

    public void resetSourceFlag() {
        this.sourceFlag = 0;
    }

    /**
     * Clears the session id, the error code, the per-attempt first and last times and the retry
     * count. startTime, endTime, cancelTime, recordTime, sendRequestTime, requestOpenTime, the
     * other counters, errorType, errorDetail and voiceValues are kept, so an earlier cancel still
     * shows as "cancel" in toMap.
     */
    public void reset() {
        this.sessionId = null;
        this.errorCode = 0;
        this.serviceBindTime = 0;
        this.firstAttemptTime = 0;
        this.firstMediaTime = 0;
        this.lastMediaTime = 0;
        this.firstResponseTime = 0;
        this.lastResponseTime = 0;
        this.firstLaunchTime = 0;
        this.lastLaunchTime = 0;
        this.firstVideoTime = 0;
        this.lastVideoTime = 0;
        this.retryCount = 0;
    }


    /**
     * The speech session's own values (the "mvoice" record), added to toMap as they are.
     */
    protected final Map<String, String> voiceValues = new LinkedHashMap<String, String>();

    /**
     * Null values are skipped, leaving any earlier value for that key. Any other value is stored
     * as its String.valueOf text and replaces the old one. Primitive arguments are boxed, so they
     * are never null.
     */
    private void putVoiceValue(String key, Object value) {
        if (value != null) {
            voiceValues.put(key, String.valueOf(value));
        }
    }

    /**
     * Each setter in this block either fills voiceValues under a short key or forwards to a typed
     * field, from which toMap derives its keys.
     */
    public void setDeviceId(String deviceId) { putVoiceValue("imei", deviceId); }

    public void setAppId(String appId) { putVoiceValue("appid", appId); }

    public void setLanguage(int language) { setLanguageType(language); }

    /**
     * Sets startTime, the base of every offset that toMap computes.
     */
    public void setBeginTime(long time) { setStartTime(time); }

    public void setRecordFlag(int flag) { putVoiceValue("recf", flag); }

    public void setAction(String action) { putVoiceValue("act", action); }

    public void setNetworkName(String name) { putVoiceValue("netn", name); }

    public void setNetworkClass(int networkClass) { setNetType(networkClass); }

    public int getNetworkClass() { return getNetType(); }

    public void setWifiName(String name) { putVoiceValue("wifi", name); }

    public void setOperator(String operator) { putVoiceValue("op", operator); }

    public void setSessionType(int type) { putVoiceValue("stype", type); }

    /**
     * Replaces appParams, which is written as the "app" key.
     */
    public void setExtraParams(String params) { appParams = params; }

    /**
     * Overwrites errorDetail, so the value shows as "ed" when not empty.
     */
    public void setExtraInfo(String info) { setErrorDetail(info); }

    public void setAudioBeginTime(long time) { putVoiceValue("abt", time); }

    public void setAudioEndTime(long time) { putVoiceValue("aet", time); }

    public void setAudioEventTime(long time) { putVoiceValue("aevt", time); }

    public void setLastAudioTime(long time) { putVoiceValue("lat", time); }

    /**
     * Sets sendRequestTime, which is used for sr and t_trt.
     */
    public void setMscStartTime(long time) { setSendRequestTime(time); }

    public void setRecordOpenTime(long time) { putVoiceValue("rot", time); }

    /**
     * Sets recordTime, which decides between stu 3, 4 and 5 for cancelled records.
     */
    public void setRecordStartTime(long time) { setRecordTime(time); }

    public void setResultLength(int length) { putVoiceValue("rlen", length); }

    /**
     * Goes through recordResponse, so only the first call sets firstResponseTime.
     */
    public void setResultTime(long time) { recordResponse(time); }

    public void setSmsResultTime(long time) { putVoiceValue("srt", time); }

    /**
     * Sets cancelTime, which switches state to "cancel" when there is no error code and adds ct
     * and ctp.
     */
    public void setUserCancelTime(long time) { setCancelTime(time); }

    public void setVoiceBeginTime(long time) { putVoiceValue("vbt", time); }

    public void setWeakCheckDelay(int delay) { putVoiceValue("wcd", delay); }

    /**
     * Counts the attempt that has just ended.
     */
    public void calculate() { attemptCount++; }

    /**
     * Marks the record finished, at the end time if one was set.
     */
    public void complete() {
        // Keeps an end time that is already set; otherwise stamps System.currentTimeMillis(). If
        // startTime is 0, t_tut then becomes the full current millisecond value.
        if (endTime <= 0) {
            endTime = System.currentTimeMillis();
        }
    }

    /**
     * Builds a fresh map on each call through toMap; HashMap gives no fixed key order.
     */
    @Override
    public String toString() { return String.valueOf(toMap()); }
}
