package com.iflytek.inputmethod.smartengine;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * Base of the stats records: the app name and parameters every record carries, parcelled first.
 */
public abstract class BaseStats implements Parcelable {
    public String appName;
    public String appParams;

    public BaseStats() {
    }

    protected BaseStats(Parcel in) {
        appName = in.readString();
        appParams = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(appParams);
    }

    /**
     * The record as the key-value pairs of its log event.
     */
    public abstract Map<String, String> toMap();
}
