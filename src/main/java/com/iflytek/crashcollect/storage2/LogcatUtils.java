/*
 * Captures the device's buffered logcat output by running the logcat command, optionally filtered
 * by one tag spec, and returns at most the last length characters. Reading stops at the end of the
 * output or after a pause of more than two seconds between lines.
 */
package com.iflytek.crashcollect.storage2;

import android.text.TextUtils;

import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.FileUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * utils 类，主要负责采集Logcat
 */
public class LogcatUtils {
	/**
	 * 采集Logcat
	 * @param length
	 *            要返回的最大字符数.
	 * @param fitterStr
	 *			  过滤条件.
	 */
    public static String getSystemLogCat(int length, String fitterStr) {
        String resultStr = null;
        // A length of zero or less returns null without running logcat.
        if (length > 0) {
            // 读取logcat信息
            String[] runLogCat;
            if (TextUtils.isEmpty(fitterStr)) {
                // -d dumps the current buffer and exits instead of following it, and threadtime
                // adds the date, time, pid and tid to each line.
                runLogCat = new String[]{"logcat", "-d", "-v", "threadtime"};
            } else {
                // -s makes all tags silent by default, so only the tags named by the filter spec
                // are printed.
                runLogCat = new String[]{"logcat", "-d", "-v", "threadtime", "-s", fitterStr};
            }
            InputStream inStream = null;
            BufferedReader reader = null;
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(runLogCat);
                inStream = process.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inStream));

                StringBuilder log = new StringBuilder();
                String line;
                long lastTime = System.currentTimeMillis();
                while ((line = reader.readLine()) != null) {
                    long nowTime = System.currentTimeMillis();
                    log.append(line);
                    log.append('\n');
                    // Trims from the front so that only the newest characters remain; for example,
                    // with length 100 and 130 characters buffered, the first 30 are dropped, which
                    // can cut the oldest kept line in the middle.
                    int offsetLength = log.length() - length;
                    if (offsetLength > 0) {
                        log.delete(0, offsetLength);
                    }
                    // 两次读取的间隔超过2000ms时停止读取
                    if (nowTime - lastTime > 2000L) {
                        break;
                    }
                    lastTime = nowTime;
                }
                resultStr = log.toString();

            } catch (Throwable e) {
                // Any failure leaves resultStr null, and that is what the caller gets.
                if (DebugLog.isEnabled())  DebugLog.logErrorWithException("crashcollector_LogcatUtils", "getSystemLogCat | error", e);
            } finally {
            	FileUtils.closeQuietly(inStream);
            	FileUtils.closeQuietly(reader);
            	if (process != null) {
            		// destroy ends the logcat process even when reading stopped before its output
            		// was finished.
            		process.destroy();
            	}
            }

        }
        return resultStr;
    }
}
