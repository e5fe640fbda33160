/*
 * Pooled candidate carrying a word, its spelling, an icon bitmap and a WordAttributes record. The
 * setters write straight into that single attributes object, so getAttributes returns the live
 * record that later setter calls and recycling change.
 */
package com.iflytek.inputmethod.smartengine;

import android.graphics.Bitmap;

public final class BitmapCandidate extends PoolItem implements Candidate {
    public WordAttributes attributes = new WordAttributes();
    public Bitmap icon;
    public String spelling;
    public String word;

    public final String getWord() {
        return this.word;
    }

    public final WordAttributes getAttributes() {
        return this.attributes;
    }

    public final void setAttrHigh(short v) {
        this.attributes.attrHigh = v;
    }

    public final void setAttrLow(short v) {
        this.attributes.attrLow = v;
    }

    public final void setAttrMid(int v) {
        this.attributes.attrMid = v;
    }

    public final void setInfoHigh(short v) {
        this.attributes.infoHigh = v;
    }

    public final void setInfoLow(short v) {
        this.attributes.infoLow = v;
    }

    /**
     * Runs through PoolItem.recycle when the pool takes the object back. It zeroes the numeric
     * attribute fields in place instead of replacing the WordAttributes object, so a record
     * obtained earlier through getAttributes is cleared too, while its source text is left as it
     * was.
     */
    public final void onRecycle() {
        this.word = null;
        this.spelling = null;
        this.attributes.attrHigh = (short) 0;
        this.attributes.attrLow = (short) 0;
        this.attributes.attrMid = 0;
        this.attributes.infoHigh = (short) 0;
        this.attributes.infoLow = (short) 0;
        this.icon = null;
    }
}
