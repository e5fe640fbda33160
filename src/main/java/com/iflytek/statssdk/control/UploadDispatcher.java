package com.iflytek.statssdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.statssdk.app.NetworkChecker;
import com.iflytek.statssdk.app.StatsRequest;
import com.iflytek.statssdk.internal.provider.EnvironmentProvider;

import org.json.JSONObject;

/**
 * The SDK's own commands, sent at start and after each upload: the anonymous login (1017) while
 * there is no uid, and the daily active command (1018), which the server answers with its config
 * lists.
 */
final class UploadDispatcher {

    private static final long CONFIG_INTERVAL = 24 * 60 * 60 * 1000L;

    static void dispatch(Context context, final EnvironmentProvider provider, LogController controller, final boolean atStart) {
        if (NetworkChecker.isNetworkUnavailable(context)) {
            return;
        }
        UploadExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(StatsController.getStoredUid())) {
                    StatsController.onAnswer(StatsRequest.post("1017", false, null, null), provider);
                }
                long now = System.currentTimeMillis();
                if (atStart || Math.abs(now - ConfigStore.getLong("last_active_time")) > CONFIG_INTERVAL) {
                    JSONObject answer = StatsRequest.post("1018", true, StatsController.getStoredUid(), null);
                    if (answer != null) {
                        ConfigStore.putLong("last_active_time", now);
                        StatsController.onAnswer(answer, provider);
                    }
                }
            }
        });
    }
}
