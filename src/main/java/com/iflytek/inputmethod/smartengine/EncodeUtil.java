package com.iflytek.inputmethod.smartengine;

import android.util.Base64;

/**
 * Base64 text of bytes (no line breaks), and back.
 */
public final class EncodeUtil {

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }
}
