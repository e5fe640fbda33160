/*
 * Describes one dictionary file (text metadata, path, key, checksum, type, weight and flag bits)
 * and carries it between processes as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order, or every later field reads the wrong slot.
 * DictLoader reads the flags and the weight to decide which entry is kept for each path.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Parcel;
import android.os.Parcelable;

public final class DictInfo implements Parcelable {
    public static final Creator<DictInfo> CREATOR = new Creator<DictInfo>() {
        public final DictInfo createFromParcel(Parcel source) {
            return new DictInfo(source);
        }

        public final DictInfo[] newArray(int size) {
            return new DictInfo[size];
        }
    };
    public String author;
    public String description;
    public boolean encrypted;
    public String extra;
    public int flags;
    public String key;
    public String language;
    public String md5;
    public String path;
    public String title;
    public int type;
    public String url;
    private boolean valid;
    public int weight;

    public DictInfo() {
    }

    /**
     * Mirrors writeToParcel field for field; booleans travel as ints, and any nonzero int reads
     * back as true.
     */
    protected DictInfo(Parcel in) {
        boolean z = true;
        this.title = in.readString();
        this.author = in.readString();
        this.description = in.readString();
        this.language = in.readString();
        this.path = in.readString();
        this.key = in.readString();
        this.md5 = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
        this.weight = in.readInt();
        this.encrypted = in.readInt() != 0;
        this.extra = in.readString();
        this.flags = in.readInt();
        if (in.readInt() == 0) {
            z = false;
        }
        this.valid = z;
    }

    /**
     * Usable means builtin (flag bits 0xF0 clear) and a low nibble of exactly 1; for example flags
     * 0x01 passes, while 0x11 fails the builtin test and 0x03 fails the nibble test.
     */
    public final boolean isUsable() {
        return isBuiltin() && (this.flags & 15) == 1;
    }

    /**
     * Bits 4 to 7 (mask 0xF0) must all be zero; DictLoader.putIfNewer also admits entries where
     * these bits equal 0x20.
     */
    public final boolean isBuiltin() {
        return (this.flags & 240) == 0;
    }

    public final String toString() {
        return new StringBuffer().append(this.path).append(",").append(this.key).append(",").append(this.title).append(",").append(this.author).append(",").append(this.description).append(",").append(this.language).append(",").append(this.type).append(",").append(this.weight).toString();
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Keep in step with the Parcel constructor: a new field has to be written here and read there
     * at the same position.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.description);
        dest.writeString(this.language);
        dest.writeString(this.path);
        dest.writeString(this.key);
        dest.writeString(this.md5);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeInt(this.weight);
        dest.writeInt(this.encrypted ? 1 : 0);
        dest.writeString(this.extra);
        dest.writeInt(this.flags);
        dest.writeInt(this.valid ? 1 : 0);
    }
}
