/*
 * Builds engine step and parameter log entries in two static StringBuilders and writes them
 * through DebugLog when DebugLog is enabled. logStep labels an entry with the calling method's
 * name when debug logging is on and with tag otherwise, then appends the parameters joined by ':'.
 * Without debug logging, those parameters are first joined in paramLog and encoded with
 * EncodeUtil. Each builder is cleared before use, so every call overwrites the previous entry. The
 * logEnabled and paramEnabled flags gate all of this.
 */
package com.iflytek.inputmethod.smartengine;

public final class EngineLog {
    /**
     * All three flags start true, and nothing in this class changes them.
     */
    private static boolean logEnabled = true;
    private static boolean paramEnabled = true;
    private static boolean verboseEnabled = true;
    private static StringBuilder stepLog = new StringBuilder();
    private static StringBuilder paramLog = new StringBuilder();

    /**
     * 记录步骤日志
     *
     * @param tag      记录日志名称
     * @param stepDesc 记录描述
     */
    public static void logStep(String tag, Object... stepDesc) {
        StackTraceElement[] stackTraceElements;

        if (logEnabled) {
            int count = stepDesc.length;

            if (!DebugLog.isEnabled()) {
                stepLog.delete(0, stepLog.length());
                stepLog.append(tag);

            } else {

                stackTraceElements = Thread.currentThread().getStackTrace();
                stepLog.delete(0, stepLog.length());
                // 调用方的方法名
                if (stackTraceElements.length > 3) {
                    stepLog.append(
                            stackTraceElements[3]
                                    .getMethodName());
                } else {
                    stepLog.append(tag);
                }

            }
            // With no parameters, or with paramEnabled off, the entry is only the name, with no
            // ':' suffix.
            if (count > 0 && paramEnabled) {
                stepLog.append(':');
                if (!DebugLog.isEnabled()) {
                    paramLog.delete(0, paramLog.length());
                    // Joins the parameters with ':' separators; for example ("a", 1, true) gives
                    // a:1:true before encoding.
                    for (int i = 0; i < count - 1; ++i) {
                        paramLog.append(stepDesc[i]).append(':');
                    }
                    paramLog.append(stepDesc[count - 1]);
                    stepLog.append(EncodeUtil.encode(paramLog.toString().getBytes()));
                } else {
                    for (int j = 0; j < count - 1; ++j) {
                        stepLog.append(stepDesc[j]).append(':');
                    }
                    stepLog.append(stepDesc[count - 1]);
                    stepLog.append(paramLog.toString());
                }
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("EngineLog", "addEngineStepLog:" + stepLog.toString());
            }
        }

    }

    /**
     * 记录日志
     *
     * @param tag   记录日志名称
     * @param value 记录日志值
     */
    public static void logParam(String tag, String value) {

        if (EngineLog.logEnabled && tag != null && value != null) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("EngineLog", "addEngineParmLog:" + tag + ":" + value);
            }

        }
    }

    /**
     * 日志参数转换字符串
     *
     * @param buffer 字符数据
     * @return 字符数据类型的日志记录
     */
    public static String toStringOrNull(char[] buffer) {
        // Returns null when logging is disabled or the buffer is null or empty.
        return EngineLog.logEnabled && EngineLog.paramEnabled && buffer != null && buffer.length != 0 ? new String(buffer)
                : null;
    }

    /**
     * 限定长度的字符串转换
     *
     * @param buffer 字符数据
     * @param limit  转换的字符数
     * @return 字符数据的日志记录
     */
    public static String toStringOrNullLimited(char[] buffer, int limit) {
        // limit must lie between 0 and buffer.length, or the String constructor throws
        // IndexOutOfBoundsException.
        return EngineLog.logEnabled && EngineLog.paramEnabled && buffer != null
                && buffer.length != 0 ? new String(buffer, 0, limit) : null;
    }

    /**
     * @return "[["
     */
    public static String getStartMarker() {
        return "[[";
    }

    /**
     * @return "[["
     */
    public static String getEndMarker() {
        return "[[";
    }
}
