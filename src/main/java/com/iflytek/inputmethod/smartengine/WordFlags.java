/*
 * Tests bit fields in candidate flag words.
 */
package com.iflytek.inputmethod.smartengine;

public final class WordFlags {
    /**
     * Bits 24 to 27 (mask 0x0F000000) must hold 1, 2 or 3, that is 0x01000000, 0x02000000 or
     * 0x03000000; for example 0x02000005 passes and 0x04000000 fails.
     */
    public static boolean isKnownWordType(int flags) {
        switch (0xf000000 & flags) {
            case 16777216:
            case 33554432:
            case 50331648:
                return true;
            default:
                return false;
        }
    }

    public static boolean isWordType(int wordType) {
        return 16777216 == (0xf000000 & wordType);
    }

    public static boolean hasHighBit(int flags) {
        return (flags & Integer.MIN_VALUE) != 0;
    }

    /**
     * Both bit 28 and bit 29 (mask 0x30000000) must be set; either one alone fails.
     */
    public static boolean isValidType(int flags) {
        return 805306368 == (flags & 805306368);
    }

    /**
     * Null fails; otherwise attrMid is tested against 0x50000000 through EngineUtils.hasFlags.
     */
    public static boolean isSpecialCandidate(Candidate candidate) {
        return candidate != null && EngineUtils.hasFlags(candidate.getAttributes().attrMid, 1342177280);
    }
}
