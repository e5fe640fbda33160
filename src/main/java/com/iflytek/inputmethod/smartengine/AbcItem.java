/*
 * Mutable holder for one key item: display text, optional drawable ids and a key code, all public.
 * The constructor starts keyCode at 0 and drawableIds at null, and toString prints them under
 * prefixed names.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.Arrays;

public final class AbcItem {
    public int type = 0;

    public String text;
    public int[] drawableIds;
    public int keyCode;

    public AbcItem(String text) {
        this.text = text;
        keyCode = 0;
        drawableIds = null;
    }

    @Override
    public final String toString() {
        return "AbcItemBean{"
                + "mType=" + type
                + ", mText='" + text + '\''
                + ", mDrawableIds=" + Arrays.toString(drawableIds)
                + ", mKeyCode=" + keyCode
                + '}';
    }
}
