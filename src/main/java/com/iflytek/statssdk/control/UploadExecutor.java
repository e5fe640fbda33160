/*
 * Sends one batch of log entities to the stats server at a time, on one background thread shared
 * by every instance. The upload method marks the executor busy and holds the batch before queuing
 * the work. The worker then builds a JSON "logs" array and posts it. On an answer it records the
 * upload time, adds the payload length to today's mobile traffic when on a mobile network, and
 * passes the answer to the controller. The worker always ends by calling the scheduler's
 * onUploadEnd, but the busy flag and held batch are cleared only by this class's own onUploadEnd.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.util.Pair;

import com.iflytek.inputmethod.smartengine.NetworkUtils;
import com.iflytek.statssdk.app.StatsRequest;
import com.iflytek.statssdk.config.StatsConfig;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.internal.core.UploadTaskScheduler;
import com.iflytek.statssdk.utils.LogX;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one batch of logs at a time on its own thread and reports the end to the scheduler. The
 * batch stays available through getUploadingData until onUploadEnd.
 */
final class UploadExecutor {

    private static final String TAG = "UploadExecutor";
    /** Least time between two automatic log uploads, and between two metadata uploads. */
    private static final long LOG_INTERVAL = 5 * 60 * 1000L;
    private static final long METADATA_INTERVAL = 60 * 60 * 1000L;

    /**
     * Static, so uploads from every instance run one after another in the order they were queued.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;
    private final UploadTaskScheduler scheduler;
    /**
     * Volatile so that a change made on one thread is seen by reads from any other thread.
     */
    private volatile boolean uploading;
    private volatile List<LogEntity> uploadingData;

    UploadExecutor(Context context, UploadTaskScheduler scheduler) {
        this.context = context;
        this.scheduler = scheduler;
    }

    /** Whether today's mobile traffic is used up: for automatic uploads, and for manual ones. */
    static Pair<Boolean, Boolean> getTrafficLimitState() {
        long flow = ConfigStore.getTodayFlow();
        long limit = StatsConfig.getDailyFlowLimit();
        // Worked example: with a limit of 10 MB and 15 MB used today, automatic uploads are
        // blocked (true) while manual ones still pass (false) until usage reaches 20 MB.
        return Pair.create(flow >= limit, flow >= 2 * limit);
    }

    final boolean isUploading() {
        return uploading;
    }

    /** Manual, overflow and follow-up triggers always may; the others once per interval. */
    final boolean canUploadLog(int triggerCode) {
        // Math.abs makes a last-upload time in the future, as after a clock change, count the same
        // as one in the past. Example: a last upload 4 minutes ago gives 240000, which is not over
        // 300000, so only the three listed codes pass.
        return triggerCode == 6 || triggerCode == 1 || triggerCode == 5
                || Math.abs(System.currentTimeMillis() - ConfigStore.getLastUploadTime("uplog")) > LOG_INTERVAL;
    }

    final boolean canUploadMetadata(int triggerCode) {
        // The trigger code does not change the result; only more than an hour since the last
        // recorded "upmd" upload passes.
        return Math.abs(System.currentTimeMillis() - ConfigStore.getLastUploadTime("upmd")) > METADATA_INTERVAL;
    }

    final void uploadRealtime(int triggerCode, List<LogEntity> logs) {
        // The time is recorded under "uplog_realtime", so a real-time upload does not reset the
        // "uplog" interval that canUploadLog checks.
        upload("1002", true, "uplog_realtime", logs);
    }

    final void uploadMetadata(int triggerCode, List<LogEntity> logs) {
        upload("9003", false, "upmd", logs);
    }

    final void uploadLog(int triggerCode, List<LogEntity> logs) {
        upload("1002", false, "uplog", logs);
    }

    final void uploadManual(List<LogEntity> logs) {
        // The time is recorded under "uplog" like automatic uploads, so a manual upload pushes
        // back the next automatic one by LOG_INTERVAL.
        upload("1002", false, "uplog", logs);
    }

    final List<LogEntity> getUploadingData() {
        return uploadingData;
    }

    final void onUploadEnd(boolean success) {
        // The batch is cleared before the flag, so a thread that reads uploading as false then
        // reads uploadingData as null, not the old batch.
        uploadingData = null;
        uploading = false;
    }

    private void upload(final String cmd, final boolean realtime, final String name, final List<LogEntity> logs) {
        // Both are set before the task is queued, so isUploading is already true when upload
        // returns.
        uploading = true;
        uploadingData = logs;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    JSONArray array = new JSONArray();
                    boolean hasStatLog = false;
                    for (LogEntity log : logs) {
                        array.put(log.toJSONObject());
                        // The compound assignment keeps the flag true once any log in the batch
                        // has storage type 2.
                        hasStatLog |= StatsConfig.getConfig(log.eventType).getStorageType() == 2;
                    }
                    JSONObject fields = new JSONObject().put("logs", array);
                    JSONObject answer = StatsRequest.post(cmd, realtime, StatsController.getStoredUid(), fields);
                    // A null answer counts as failure.
                    success = answer != null;
                    if (success) {
                        long now = System.currentTimeMillis();
                        // Times are recorded only on success, so after a failure the interval
                        // check stays open for a retry.
                        ConfigStore.putLastUploadTime(name, now);
                        if (hasStatLog) {
                            ConfigStore.putLastUploadTime("statlog", now);
                        }
                        if (NetworkUtils.isMobileNetwork(context)) {
                            // Counts the character length of the JSON text: for example, a
                            // 1,200-character payload adds 1200.
                            ConfigStore.addTodayFlow(fields.toString().length());
                        }
                        StatsController.onAnswer(answer);
                    }
                } catch (JSONException e) {
                    if (LogX.isLoggable()) {
                        LogX.error(TAG, "build upload failed", e);
                    }
                }
                if (LogX.isLoggable()) {
                    LogX.debug(TAG, name + " of " + logs.size() + " logs, success: " + success);
                }
                // Runs on the executor thread for both outcomes.
                scheduler.onUploadEnd(success);
            }
        });
    }
}
