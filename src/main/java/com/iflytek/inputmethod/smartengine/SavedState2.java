/*
 * Parcels the saved state of one panel; with no fields, writing adds nothing to the parcel and
 * reading builds an empty object.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved state of one panel, kept in a {@link SavedState}.
 */
final class SavedState2 implements Parcelable {
    public static final Creator<SavedState2> CREATOR = new Creator<SavedState2>() {
        @Override
        public SavedState2 createFromParcel(Parcel parcel) {
            // Consumes no bytes, mirroring writeToParcel, so every restored panel state is a new
            // empty object.
            return new SavedState2();
        }

        @Override
        public SavedState2[] newArray(int size) {
            return new SavedState2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
