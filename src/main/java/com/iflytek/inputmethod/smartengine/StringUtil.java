/*
 * String helpers built around a compact integer-pair format: parseSparseIntArray splits on '|' and
 * passes each part to splitEscaped, and toSparseString writes the same "key,value|key,value"
 * layout back out. splitEscaped turns comma-separated text into ints through
 * NumberUtil.decodeIntOrZero, and uses the EscapeState state machine when backslashes are present.
 * The remaining helpers are a null-safe comparison, a digits-only check and UUID generation.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串相关的工具类
 * <p>
 * StringUtil
 * 
 */

public final class StringUtil {

	public static boolean equalsNullSafe(String str1, String str2) {
		// Two nulls are equal; a null and a non-null are not.
		return (str1 != null) ? str1.equals(str2) : str2 == null;
	}

	/**
	 * 把字符串解析成SparseIntArray
	 * 
	 * @param strArray
	 *            类似"1,2|3,4|5,6"格式的字符串
	 * @return 解析成功的SparseIntArray
	 */
	public static SparseIntArray parseSparseIntArray(String strArray) {
		SparseIntArray sparseIntArray = new SparseIntArray();

		if (strArray != null) {
			String[] elements = strArray.split("\\|");

			for (String element : elements) {
				int[] array = splitEscaped(element);
				// Parts that do not yield exactly two ints are skipped, e.g. "1,2|7|3,4" gives
				// {1:2, 3:4}; a repeated key keeps the last value, and an unparseable number
				// becomes 0.
				if (array.length == 2) {
					sparseIntArray.put(array[0], array[1]);
				}
			}
		}

		return sparseIntArray;
	}

	/**
	 * 把SparseIntArray转换成字符串
	 * 
	 * @param array
	 *            需要被转换成字符串的SparseIntArray
	 * @return 转换完毕的字符串
	 */
	public static String toSparseString(SparseIntArray array) {
		StringBuilder builder = new StringBuilder();

		if (array != null) {
			int keysCount = array.size();
			for (int i = 0; i < keysCount; i++) {
				builder.append(array.keyAt(i));
				builder.append(",");
				builder.append(array.valueAt(i));
				builder.append("|");
			}
			int length = builder.length();
			// Drops the trailing '|'; an empty array gives "", which parses back to an empty
			// array.
			if (length > 0) {
				builder.delete(length - 1, length);
			}
		}

		return builder.toString();
	}

	/**
	 * 拆分字符串
	 * 
	 * @param str
	 *            需要被拆分的字符串
	 * @return 拆分后的整型数组
	 */
	public static int[] splitEscaped(String str) {
		String[] params;

		if (TextUtils.isEmpty(str)) {
			params = new String[] {};
		} else if (str.contains("\\")) {
			// 含反斜杠时逐字符解析，反斜杠可转义逗号和反斜杠
			List<String> pieces = new ArrayList<String>();
			int state = EscapeState.NORMAL;
			StringBuilder builder = new StringBuilder();
			char input = 0;

			for (int i = 0; i < str.length(); i++) {
				input = str.charAt(i);

				// A backslash escapes a following comma or backslash; before any other character
				// it is kept together with that character, and a trailing lone backslash is
				// dropped.
				if (state == EscapeState.NORMAL) {
					if (input == '\\' || input == ',') {
						if (input == '\\') {
							state = EscapeState.ESCAPED;
						} else {
							// Empty pieces from adjacent commas are dropped, matching the
							// tokenizer path below.
							if (builder.length() != 0) {
								pieces.add(builder.toString());
								builder.delete(0, builder.length());
							}
						}
					} else {
						builder.append(input);
					}
				} else if (state == EscapeState.ESCAPED) {
					if (input != '\\' && input != ',') {
						builder.append('\\').append(input);
					} else if (input == '\\') {
						builder.append('\\');
					} else {
						builder.append(',');
					}

					state = EscapeState.NORMAL;
				}
			}

			if (builder.length() != 0) {
				pieces.add(builder.toString());
			}

			params = pieces.toArray(new String[pieces.size()]);
		} else {
			// Tokens are not trimmed, so " 5" fails to decode and becomes 0.
			StringTokenizer tokenizer = new StringTokenizer(str, ",", false);

			int count = tokenizer.countTokens();
			if (count <= 0) {
				params = new String[] {};
			} else {
				params = new String[count];
				for (int i = 0; i < count; i++) {
					params[i] = tokenizer.nextToken();
				}
			}
		}

		int[] result;
		if (params == null || params.length <= 0) {
			result = new int[] {};
		} else {
			result = new int[params.length];
			for (int i = 0; i < result.length; i++) {
				// Integer.decode accepts hex and octal prefixes, e.g. "0x10" gives 16; anything
				// unparseable gives 0, so a piece such as "1,2" produced by an escaped comma
				// becomes 0.
				result[i] = NumberUtil.decodeIntOrZero(params[i]);
			}
		}

		return result;
	}

	/**
	 * 检查字符串是否仅包含数字
	 * 
	 * @param str
	 *            需要被检查的字符串
	 * @return 检查结果
	 */
	public static boolean isNumeric(String str) {
		boolean result = true;

		try {
			// The * quantifier lets the empty string match, so "" returns true.
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher matcher = pattern.matcher(str);
			result = matcher.matches();
		} catch (Exception e) {
			if (DebugLog.isEnabled()) {
				DebugLog.logErrorWithException("StringUtil", "isNumeric Exception", e);
			}
		}

		return result;
	}

	/**
	 * 获取一个随机的UUID
	 * 
	 * @return 一个随机的UUID，如果生成过程中出现异常，则返回空字符串
	 */
	public static String randomUuid() {
		String uuid = "";

		try {
			uuid = UUID.randomUUID().toString();
		} catch (Exception e) {
			// Empty
		}

		return uuid;
	}

	interface EscapeState {

		public static final int NORMAL = 1;
		public static final int ESCAPED = 2;

		int[] STATES = new int[] { NORMAL, ESCAPED };
	}

}
