package com.iflytek.statssdk.internal.api;

import com.iflytek.statssdk.entity.options.LogOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Settings other SDKs in the app make, before or after the stats SDK starts. They are kept here and
 * applied by the SDK's config.
 */
public final class InternalSetting {

    private static final Map<String, LogOptions> pendingOptions = new HashMap<String, LogOptions>();
    private static final Set<String> relyRealTimeActive = new CopyOnWriteArraySet<String>();

    public static synchronized void setLogOption(String controlCode, int importance, int timely) {
        pendingOptions.put(controlCode, new LogOptions.Builder().setImportanceStrategy(importance)
                .setTimelyStrategy(timely).build());
    }

    /** The control codes whose logs go out together with the day's active mark. */
    public static void regRelyRealTimeActive(String controlCode) {
        relyRealTimeActive.add(controlCode);
    }

    public static boolean isRelyRealTimeActive(String controlCode) {
        return relyRealTimeActive.contains(controlCode);
    }

    public static synchronized Map<String, LogOptions> takeLogOptions() {
        Map<String, LogOptions> options = new HashMap<String, LogOptions>(pendingOptions);
        pendingOptions.clear();
        return options;
    }
}
