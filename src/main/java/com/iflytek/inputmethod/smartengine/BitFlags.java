package com.iflytek.inputmethod.smartengine;

/**
 * Utility class for testing {@code long} bit flags.
 */
public final class BitFlags {

    /**
     * Test whether the lowest bit is set.
     *
     * @param flags the mask of flags to test
     * @return {@code true} if the lowest bit is set, {@code false} otherwise
     */
    public static boolean hasLowBit(final long flags) {
        // Only bit 0 counts. For example, 0x02 gives false and 0x03 gives true.
        return (flags & 0x01) != 0L;
    }
}
