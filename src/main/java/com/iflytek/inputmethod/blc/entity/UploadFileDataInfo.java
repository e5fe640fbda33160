/*
 * Parcelable record of a file to upload: a resource id, a type, a path and a count. writeToParcel
 * and the Parcel constructor use one field order, resId, type, path, count, which differs from the
 * public constructor's type-first argument order.
 */
package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadFileDataInfo implements Parcelable {

    public int mResId;

    public int mType;

    public String mPath;

    public int mCount;

    /**
     * Type comes before resId here, the reverse of the parcel order, and swapping them at a call
     * site still compiles because both are int.
     */
    public UploadFileDataInfo(int type, int resId, String path, int count) {
        mType = type;
        mResId = resId;
        mPath = path;
        mCount = count;
    }

    public UploadFileDataInfo(Parcel in) {
        mResId = in.readInt();
        mType = in.readInt();
        // A null path survives the round trip, since writeString and readString both carry null.
        mPath = in.readString();
        mCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mResId);
        dest.writeInt(mType);
        dest.writeString(mPath);
        dest.writeInt(mCount);
    }

    public static final Parcelable.Creator<UploadFileDataInfo> CREATOR = new Parcelable.Creator<UploadFileDataInfo>() {
        @Override
        public UploadFileDataInfo createFromParcel(Parcel in) {
            return new UploadFileDataInfo(in);
        }

        @Override
        public UploadFileDataInfo[] newArray(int size) {
            return new UploadFileDataInfo[size];
        }
    };

}
