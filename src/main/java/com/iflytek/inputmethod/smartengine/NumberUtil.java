package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 数字相关的工具类
 * <p>
 * NumberUtil
 * 
 */
public final class NumberUtil {

    /**
     * decode字符串，如果不能decode为整型，那么返回零
     * 
     * @param str
     *            需要被decode的字符串
     * @return 解析完毕的整型
     */
    public static int decodeIntOrZero(String str) {
        // Integer.decode also takes hex and octal, so "0x10" and "020" both give 16. Null, invalid
        // input and "0" all give 0.
        int result = 0;

        if (str != null) {
            try {
                result = Integer.decode(str).intValue();
            } catch (NumberFormatException e) {
                // Empty
            }
        }

        return result;
    }

    /**
     * 解析字符串，如果不能解析成整型，那么返回负一
     * 
     * @param str
     *            需要被解析的字符串
     * @return 解析完毕的整型
     */
    public static int parseIntOrNegOne(String str) {
        // Decimal only. -1 marks empty or invalid input and cannot be told apart from a real "-1".
        int result = -1;

        if (!TextUtils.isEmpty(str)) {
            try {
                result = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                // Empty
            }
        }

        return result;
    }

    /**
     * A size given in KB as readable text, e.g. 512 gives "512KB" and 1536 gives "1.50MB".
     */
    public static String format(long kb) {
        if (kb < 1024) {
            return kb + "KB";
        }
        if (kb < 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", kb / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", kb / (1024f * 1024f));
    }
}
