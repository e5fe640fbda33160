/*
 * Attribute record of a candidate: two pairs of shorts and an int, plus a source text.
 */
package com.iflytek.inputmethod.smartengine;

public final class WordAttributes {
    public short attrHigh = (short) 0;
    public short attrLow = (short) 0;
    public int attrMid = 0;
    public short infoHigh = (short) 0;
    public short infoLow = (short) 0;
    public String source = ""; // where the word came from; nothing sets it yet, so none

    /**
     * Joins each short pair into one 32-bit value and masks the low half, so that a negative low
     * short does not fill the high bits with sign bits. For example, high 1 and low -1 prints
     * 0x1ffff.
     */
    public final String toString() {
        return String.format("0x%x|0x%x|0x%x", new Object[]{Integer.valueOf((this.attrHigh << 16) | (this.attrLow & 0xFFFF)), Integer.valueOf(this.attrMid), Integer.valueOf((this.infoHigh << 16) | (this.infoLow & 0xFFFF))});
    }
}
