/*
 * Converts strings to and from DesCipher-encrypted UTF-8 bytes whose key is derived from a
 * millisecond timestamp. decodeString recovers the text only when it is given a time that yields
 * the same key as the time passed to encodeWithTime. Null or empty input returns null in both
 * directions.
 */
package com.iflytek.statssdk.utils;

import android.text.TextUtils;

import com.iflytek.inputmethod.smartengine.DateUtil;
import com.iflytek.inputmethod.smartengine.DesCipher;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

/**
 * 用于编码String成对应长度的数据；
 */
public final class StringCodec {
	/**
	 * 对数据进行解码；
	 * @param data 需要解码的数据；
	 * @param time 用于解码的毫秒时间；
	 * @return 解码后的字符串
	 */
	public static String decodeString(byte[] data, long time) {
		if (data == null || data.length == 0) {
			return null;
		}

		// The key depends only on the last three characters of the formatted time, the last minute
		// digit and both second digits, so two times that share those three digits give the same
		// key.
		byte[] utf8 = DesCipher.decrypt(data, buildTimeKey(time));
		return fromUtf8Bytes(utf8);
	}

    /**
     * 编码一个utf8字符串为对应长度的byte数组
     * @param str 需要编码的字符串
     * @param time 用于编码的毫秒时间
     * @return 编码后的数据
     */
    public static byte[] encodeWithTime(String str, long time) {
        byte[] utf8 = toUtf8Bytes(str);
        if (utf8 == null) {
            return null;
        }

        return DesCipher.encrypt(utf8, buildTimeKey(time));
    }

	private static byte[] buildTimeKey(long time) {
		String format = "yyyyMMddHHmmss";
		if (TextUtils.isEmpty("yyyyMMddHHmmss")) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat oFormat = new SimpleDateFormat(format, DateUtil.getLocale());
		// SimpleDateFormat uses the default time zone, so the encoding and decoding sides must
		// agree on it for the keys to match.
		String date = oFormat.format(time);
		byte[] key = new byte[8];
		// 固定密钥前缀
		key[0] = 0;
		key[1] = 0;
		key[2] = 0;
		key[3] = 0;
		key[4] = 0;
		key[5] = 0;
		key[6] = 0;
		key[7] = 0;
		//取短日期的后面的3位作为key
		int len = date.length();
		// Each key byte is a digit's character code, so a formatted time ending in "345" puts 51,
		// 52 and 53 into the last three slots.
		key[5] = (byte)date.charAt(len - 3);
		key[6] = (byte)date.charAt(len - 2);
		key[7] = (byte)date.charAt(len - 1);
		return key;
	}

    /**
     * The platform charset is used only if UTF-8 is reported as unsupported.
     */
    public static byte[] toUtf8Bytes(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        byte[] utf8;
        try {
            utf8 = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            utf8 = str.getBytes();
        }

        return utf8;
    }

    public static String fromUtf8Bytes(byte[] utf8) {
        String str;
        try {
            if (utf8 == null) {
                str = null;
            } else {
                str = new String(utf8, "utf-8");
            }
        } catch (UnsupportedEncodingException e1) {
            str = new String(utf8);
        }
        return str;
    }
}
