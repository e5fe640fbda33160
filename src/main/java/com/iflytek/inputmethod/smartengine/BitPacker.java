package com.iflytek.inputmethod.smartengine;

/**
 * The BitPacker namespace provides methods for packing integer values into a single integer.
 */
public final class BitPacker {

    /**
     * Packs three values into a single int. The first two values are only
     * included when insideFlag is 0.
     *
     * @param frequency stored at bit 4
     * @param scope stored at bit 0
     * @param insideFlag stored at bit 8
     *
     * @return the packed value
     */
    public static int packCode(int frequency, int scope, int insideFlag) {
        // Example: frequency 3, scope 5, flag 0 gives 0x35 (53). Values are not masked, so a scope
        // above 15 overlaps the frequency bits, and a frequency above 15 overlaps the flag bits.
        int packed = 0;
        if (insideFlag == 0) {
            packed |= frequency << 4;
            packed |= scope << 0;
        }
        packed |= insideFlag << 8;
        return packed;
    }
}
