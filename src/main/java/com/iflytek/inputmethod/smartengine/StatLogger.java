/*
 * Sends each content string to the stats SDK as one "statlog" event with count 1.
 */
package com.iflytek.inputmethod.smartengine;

import com.iflytek.statssdk.Logger;

/**
 * IME统计日志.
 */
public final class StatLogger {

    /**
     * 记录日志
     * @param content 统计内容信息
     */
    public static void logStatEvent(String content) {
        Logger.onStatsEvent("statlog", "statlog", content, 1);
    }
}
