/*
 * Holds one result, made of a sentence id, a confidence, a slot number and a list of Slot objects,
 * and carries it across process boundaries as a Parcelable.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class RecognizerResult implements Parcelable {
    public static final Parcelable.Creator<RecognizerResult> CREATOR = new Parcelable.Creator() {
        public final Object createFromParcel(Parcel in) {
            return new RecognizerResult(in);
        }

        public final Object[] newArray(int size) {
            return new RecognizerResult[size];
        }
    };
    public final int confidence;
    public final int sentenceId;
    public final int slot;
    public final List<Slot> slotList;

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel out, int flags) {
        // The order sentenceId, confidence, slot, list must match the Parcel constructor below, or
        // values land in the wrong fields.
        out.writeInt(this.sentenceId);
        out.writeInt(this.confidence);
        out.writeInt(this.slot);
        // writeList tags each Slot with its class name, so readList needs Slot's class loader to
        // find its CREATOR.
        out.writeList(this.slotList);
    }

    public RecognizerResult(Parcel in) {
        this.sentenceId = in.readInt();
        this.confidence = in.readInt();
        this.slot = in.readInt();
        this.slotList = new ArrayList();
        in.readList(this.slotList, Slot.class.getClassLoader());
    }

    public RecognizerResult(int confidence, int slotId) {
        // Results built locally always carry sentence id 0.
        this.sentenceId = 0;
        this.confidence = confidence;
        this.slot = slotId;
        this.slotList = new ArrayList();
    }

    public final void addSlot(String slotName, int size, int[] positions, String[] values, int languageType) {
        // The parameters are passed on in the order Slot's constructor expects, with languageType
        // becoming the slot's type.
        this.slotList.add(new Slot(slotName, size, positions, values, languageType));
    }

    public final String toString() {
        return "[mSentenceId=" + this.sentenceId + ", mConfidence=" + this.confidence + ", mSlot=" + this.slot + ", mSlotList=" + this.slotList.size() + "]";
    }
}
