/*
 * Wraps a crash as its JSON text so it can cross a Parcel. The text is written and read as one
 * string, and getCrashInfo parses it again on each call, giving a new CrashInfo each time.
 */
package com.iflytek.crashcollect.collectcontrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a crash through an Intent as its JSON text.
 */
public class CrashInfoWrapper implements Parcelable {

    private final String json;

    public CrashInfoWrapper(CrashInfo crashInfo) {
        // A null crash keeps null text, which getCrashInfo turns back into null.
        json = crashInfo == null ? null : crashInfo.toJson();
    }

    private CrashInfoWrapper(Parcel in) {
        json = in.readString();
    }

    public CrashInfo getCrashInfo() {
        return CrashInfo.fromJson(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    public static final Creator<CrashInfoWrapper> CREATOR = new Creator<CrashInfoWrapper>() {
        @Override
        public CrashInfoWrapper createFromParcel(Parcel in) {
            return new CrashInfoWrapper(in);
        }

        @Override
        public CrashInfoWrapper[] newArray(int size) {
            return new CrashInfoWrapper[size];
        }
    };
}
