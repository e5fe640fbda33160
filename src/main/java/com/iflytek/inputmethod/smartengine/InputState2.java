/*
 * Poolable snapshot of input text, key and char arrays, mode, length and offset. onRecycle
 * restores the empty defaults both at construction and on reuse. copyTo assigns every field to
 * another instance, so the arrays end up shared rather than duplicated.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;

public final class InputState2 extends PoolItem {
    public String text;
    public int length;
    public char[] keys;
    public char[] chars;
    public int mode;
    public int offset;
    private ArrayList<Byte> bytes;

    public InputState2() {
        onRecycle();
    }

    @Override
    public final void onRecycle() {
        this.length = 0;
        this.mode = 0;
        this.text = "";
        this.offset = 0;
        this.keys = null;
        this.chars = null;
        this.bytes = null;
    }

    public final void copyTo(InputState2 st) {
        st.length = this.length;
        st.keys = this.keys;
        st.chars = this.chars;
        st.mode = this.mode;
        st.text = this.text;
        st.bytes = this.bytes;
        st.offset = this.offset;
    }
}
