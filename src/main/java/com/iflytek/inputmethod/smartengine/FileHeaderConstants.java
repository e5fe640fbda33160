/*
 * Fixed byte layouts for two storage files: a data file that starts with a 4-byte marker, and an
 * info file whose 4-byte marker is followed by a one-byte slot and five 4-byte values. Offsets are
 * chained from the marker length, giving 4, 5, 9, 13, 17 and 21, and a total info size of 25
 * bytes.
 */
package com.iflytek.inputmethod.smartengine;

public final class FileHeaderConstants {
    public static final byte[] magicA;
    public static final byte[] magicB;
    public static final byte[] versionMarker;
    public static final int offsetMagicB;
    public static final int firstValueOffset;
    public static final int secondValueOffset;
    public static final int thirdValueOffset;
    public static final int fourthValueOffset;
    public static final int fifthValueOffset;
    public static final int headerEndOffset;
    public static final int magicASize;

    static {
        magicA = new byte[]{83, 65, 68, 84};
        magicB = new byte[]{83, 65, 73, 70};
        versionMarker = new byte[]{121, 102};
        // Each offset adds the width of the field before it: 4 for the marker, 1 for the byte at
        // offset 4, then 4 per int value.
        offsetMagicB = FileHeaderConstants.magicB.length + 0;
        firstValueOffset = FileHeaderConstants.offsetMagicB + 1;
        secondValueOffset = FileHeaderConstants.firstValueOffset + 4;
        thirdValueOffset = FileHeaderConstants.secondValueOffset + 4;
        fourthValueOffset = FileHeaderConstants.thirdValueOffset + 4;
        fifthValueOffset = FileHeaderConstants.fourthValueOffset + 4;
        headerEndOffset = FileHeaderConstants.fifthValueOffset + 4;
        magicASize = FileHeaderConstants.magicA.length + 0;
    }

    // The names the storage files use for the same header values.
    public static final byte[] dataFileHeader = magicA;
    public static final byte[] infoFileHeader = magicB;
    public static final int dataHeaderSize = magicASize;
    /**
     * The single byte at offset 4, between the marker and the first value, is the lock slot.
     */
    public static final int lockOffset = offsetMagicB;
    public static final int sequenceOffset = firstValueOffset;
    public static final int dataEndOffset = secondValueOffset;
    public static final int generationOffset = thirdValueOffset;
    public static final int capacityOffset = fourthValueOffset;
    public static final int fileIndexOffset = fifthValueOffset;
    public static final int infoFileSize = headerEndOffset;
}
