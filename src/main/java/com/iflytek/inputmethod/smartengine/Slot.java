/*
 * Holds one named slot, made of position and string-value arrays of length size plus a type. It is
 * packed into and read out of a Parcel in the same field order.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public class Slot implements Parcelable {
    public static final Parcelable.Creator<Slot> CREATOR = new Parcelable.Creator() {
        public final Object createFromParcel(Parcel in) {
            return new Slot(in);
        }

        public final Object[] newArray(int size) {
            return new Slot[size];
        }
    };
    public final String name;
    public final int size;
    public final int[] positions;
    public final int type;
    public final String[] values;

    @Override
    public int describeContents() {
        return 0;
    }

    public Slot(String slotName, int size, int[] positions, String[] values, int type) {
        this.size = size;
        this.positions = positions;
        this.values = values;
        this.name = slotName;
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeInt(this.size);
        out.writeIntArray(this.positions);
        out.writeStringArray(this.values);
        out.writeInt(this.type);
    }

    public Slot(Parcel in) {
        this.name = in.readString();
        this.size = in.readInt();
        // Each int takes at least 4 bytes, so a size above the remaining bytes divided by 4 cannot
        // be real; with 40 bytes left, 10 is the limit. This keeps a bad count from forcing a huge
        // allocation.
        if (this.size < 0 || this.size > in.dataAvail() / 4) {
            throw new BadParcelableException("bad slot size " + this.size);
        }
        this.positions = new int[this.size];
        this.values = new String[this.size];
        // These reads require the written lengths to equal size, so positions and values must each
        // hold exactly size items when written.
        in.readIntArray(this.positions);
        in.readStringArray(this.values);
        this.type = in.readInt();
    }
}
