/*
 * Parcelable snapshot of panel state: typed arrays of SavedState2 and SavedEntry, an int order
 * array, a selected index and a page count. writeToParcel and the Parcel constructor must keep the
 * same field order, because a Parcel is read back in the order it was written. CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedState implements Parcelable {
    public static final Creator<SavedState> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new SavedState(parcel);
        }
        @Override
        public final Object[] newArray(int size) {
            return new SavedState[size];
        }
    };
    /**
     * Starts at -1 only for the no-argument constructor; the Parcel constructor overwrites it.
     */
    int selectedIndex = -1;
    SavedState2[] panels;
    int[] panelOrder;
    SavedEntry[] entries;
    int pageCount;

    public SavedState() {
    }

    public SavedState(Parcel in) {
        panels = in.createTypedArray(SavedState2.CREATOR);
        panelOrder = in.createIntArray();
        entries = in.createTypedArray(SavedEntry.CREATOR);
        selectedIndex = in.readInt();
        pageCount = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeTypedArray(panels, flags);
        out.writeIntArray(panelOrder);
        out.writeTypedArray(entries, flags);
        out.writeInt(selectedIndex);
        out.writeInt(pageCount);
    }
}
