/*
 * Parcels the saved state of one back-stack entry; the entry has no fields, so it writes and reads
 * nothing.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved state of one back-stack entry, kept in a {@link SavedState}.
 */
final class SavedEntry implements Parcelable {
    public static final Creator<SavedEntry> CREATOR = new Creator<SavedEntry>() {
        @Override
        public SavedEntry createFromParcel(Parcel parcel) {
            // Reads nothing from the parcel, matching writeToParcel, so each restore yields a
            // fresh empty entry.
            return new SavedEntry();
        }

        @Override
        public SavedEntry[] newArray(int size) {
            return new SavedEntry[size];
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
