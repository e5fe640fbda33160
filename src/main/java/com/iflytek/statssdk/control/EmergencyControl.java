package com.iflytek.statssdk.control;

import android.text.TextUtils;

import com.iflytek.statssdk.config.StatsConfig;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.options.LogOptions;

import java.util.List;
import java.util.Map;

/**
 * Rules the server pushes under the flag "EmergencyConfig" to override a control code's options
 * (keys code, switch, impt, timely), and the age past which stored logs are dropped.
 */
public final class EmergencyControl {

    static final String FLAG = "EmergencyConfig";

    private static Map<String, String> findRule(LogEntity log) {
        List<Map<String, String>> rules = StatsController.getConfigs(FLAG);
        if (rules != null && log != null) {
            for (Map<String, String> rule : rules) {
                if (TextUtils.equals(rule.get("code"), log.getControlCode())) {
                    return rule;
                }
            }
        }
        return null;
    }

    private static int intValue(Map<String, String> rule, String key, int defValue) {
        try {
            return Integer.parseInt(rule.get(key));
        } catch (Exception e) {
            return defValue;
        }
    }

    /** True when a rule switches the log's control code off. */
    public static boolean isRecordClosed(LogEntity log) {
        Map<String, String> rule = findRule(log);
        return rule != null && intValue(rule, "switch", 1) == 0;
    }

    /** The rule's options for the log, or null when no rule names its control code. */
    public static LogOptions getControlOptions(LogEntity log) {
        Map<String, String> rule = findRule(log);
        if (rule == null) {
            return null;
        }
        LogOptions options = StatsConfig.getLogOptions(log.getControlCode());
        return new LogOptions.Builder().setLogSwitch(intValue(rule, "switch", 1))
                .setImportanceStrategy(intValue(rule, "impt", options.getImportanceStrategy()))
                .setTimelyStrategy(intValue(rule, "timely", options.getTimelyStrategy())).build();
    }

    /** A stored log is dropped when its code was switched off or it is older than the validity days. */
    public static boolean isRecyclable(LogEntity log) {
        long age = System.currentTimeMillis() - log.time;
        return isRecordClosed(log) || age > StatsConfig.getLogValidityDays() * 24L * 60 * 60 * 1000;
    }
}
