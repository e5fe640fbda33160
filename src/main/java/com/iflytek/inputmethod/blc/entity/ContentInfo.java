/*
 * Parcelable holder for a typed byte payload: the parcel carries the type, then the length, then
 * the array, and the Parcel constructor reads them back in that same order.
 */
package com.iflytek.inputmethod.blc.entity;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public class ContentInfo implements Parcelable {

    public int mType;

    public int mDataLength;

    public byte[] mData;

    public ContentInfo(int type, byte[] data) {
        mType = type;
        mData = data;
        // The length is taken from the array, so a null data array throws NullPointerException
        // here.
        mDataLength = mData.length;
    }

    public ContentInfo(Parcel in) {
        mType = in.readInt();
        mDataLength = in.readInt();
        // Rejects a negative length, or one larger than the bytes still unread, before allocating;
        // for example, a length of 1000 with 200 bytes left throws.
        if (mDataLength < 0 || mDataLength > in.dataAvail()) {
            throw new BadParcelableException("bad array length: " + mDataLength);
        }
        mData = new byte[mDataLength];
        // readByteArray checks the array's own length prefix against mData.length and throws if
        // they differ, so the written mDataLength must equal the real array length.
        in.readByteArray(mData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mDataLength);
        dest.writeByteArray(mData);
    }

    public static final Parcelable.Creator<ContentInfo> CREATOR = new Parcelable.Creator<ContentInfo>() {
        @Override
        public ContentInfo createFromParcel(Parcel in) {
            return new ContentInfo(in);
        }

        @Override
        public ContentInfo[] newArray(int size) {
            return new ContentInfo[size];
        }
    };

}
