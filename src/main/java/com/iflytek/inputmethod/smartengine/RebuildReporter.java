/*
 * Writes one debug log line per rebuild step when DebugLog is enabled, tagged REBUILD_ plus the
 * report name.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

public final class RebuildReporter {

    /**
     * For phase load, 120 ms and an empty extra the message is MODULE:load|TIME:120; a non-empty
     * extra appends |EXTRA: and its text.
     */
    public static void reportRebuild(String reportName, String phase, long elapsedMs, String extra) {
        if (DebugLog.isEnabled()) {
            String logTag = new StringBuilder().append("REBUILD_").append(reportName).toString();
            StringBuilder logMessage = new StringBuilder();
            logMessage.append("MODULE").append(":").append(phase).append("|");
            logMessage.append("TIME").append(":").append(elapsedMs);
            if (!TextUtils.isEmpty(extra)) {
                logMessage.append("|").append("EXTRA").append(":").append(extra);
            }
            DebugLog.logDebug(logTag, logMessage.toString());
        }
    }
}
