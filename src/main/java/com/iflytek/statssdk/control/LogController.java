/*
 * Collects log entries into local storage and decides when and through which upload channel they
 * are sent. collectLogs filters each batch through the global switch, per-code options and
 * emergency rules, then stores it. It may then start an upload, request a realtime upload through
 * the listener, and schedule a flush. Trigger methods check the uploader, storage, network and
 * traffic state. They then try the realtime, metadata and general log channels in weight order and
 * stop at the first channel that hands logs to the uploader. handleUploadEnd is the callback for a
 * finished upload: it settles storage, and on failure it schedules a bounded, delayed retry
 * through the handler.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.os.Message;
import android.util.Pair;

import com.iflytek.inputmethod.smartengine.NetworkUtils;
import com.iflytek.statssdk.app.AppEnvironment;
import com.iflytek.statssdk.app.NetworkChecker;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.interfaces.ILogConfig;
import com.iflytek.statssdk.internal.provider.EnvironmentProvider;
import com.iflytek.statssdk.internal.core.RealTimeUploadListener;
import com.iflytek.statssdk.internal.core.UploadTaskScheduler;
import com.iflytek.statssdk.config.StatsConfig;
import com.iflytek.statssdk.storage.operate.DbOperate;
import com.iflytek.statssdk.storage.operate.QueryCursor;
import com.iflytek.statssdk.storage.manager.StorageManager;
import com.iflytek.statssdk.upload.RushTimeController;
import com.iflytek.statssdk.utils.LogX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every field below except channelComparator stays null until init runs, so init must be called
 * before any other method.
 */
final class LogController {
    private static final String TAG = "LogController";

    private Context context;
    /**
     * Used to check for and schedule delayed uploads that avoid rush time.
     */
    private UploadTaskScheduler taskScheduler;
    /**
     * Receives flush requests and the delayed retry messages that handleUploadEnd sends.
     */
    private ControlHandler handler;
    /**
     * Number of consecutive failed uploads already retried; reset to 0 by any successful upload.
     */
    private int retryCount = 0;
    /**
     * Marks which trigger path started the current upload: 31 for autoTriggerUpload, 19 for
     * realTimeTrigger, -1 when no retry should follow.
     */
    private int pendingRetryCode = -1;
    private LogStorage storage;
    private UploadExecutor uploader;
    /**
     * Ordering buffer sorted in place by autoTriggerUpload and realTimeTrigger; fillChannelArray
     * restores the fixed order before each use.
     */
    private UploadChannel[] channels;
    private Comparator<UploadChannel> channelComparator = new ChannelComparator(this);
    /**
     * Type of a manual upload that could not run yet; autoTriggerUpload retries it before any
     * automatic channel.
     */
    private String pendingUploadType;
    /**
     * Trigger code of the last autoTriggerUpload run; copied into the retry message when
     * pendingRetryCode is 31.
     */
    private int currentTriggerType;
    private UploadChannel realtimeChannel;
    private UploadChannel metadataChannel;
    private UploadChannel logChannel;

    LogController(Context context, UploadTaskScheduler taskScheduler, ControlHandler handler) {
        this.context = context;
        this.taskScheduler = taskScheduler;
        this.handler = handler;
    }

    /**
     * Storage and configuration are initialised before the channels. Realtime starts at weight 10
     * and gains 1 per trigger, upmd starts at 0 and gains 2, and uplog starts at 0 and gains 1.
     */
    public final void init(ILogConfig logConfig) {
        StorageManager.getInstance().init(this.context);

        StatsConfig.init(this.context, logConfig);
        this.storage = new LogStorage();
        this.uploader = new UploadExecutor(this.context, this.taskScheduler);
        this.realtimeChannel = new UploadChannel("uplog_realtime", 10, 1);
        this.metadataChannel = new UploadChannel("upmd", 0, 2);
        this.logChannel = new UploadChannel("uplog", 0, 1);
        this.channels = new UploadChannel[3];
        fillChannelArray();
    }

    final DbOperate getLogInfo(String type) {
        return this.storage.getLogInfo(type);
    }

    /**
     * Wraps a single entry in a one-element list and takes its type, control code and name from
     * the entry itself; a null entry is ignored.
     */
    final void collectLog(LogEntity log, RealTimeUploadListener param) {
        if (null != log ) {
            List<LogEntity> logList = new ArrayList(1);
            logList.add(log);
            collectLogs(log.eventType, log.getControlCode(), log.eventName, logList, param);
        }
    }

    /**
     * The list must hold at least one entry, because logs.get(0) alone decides the emergency
     * checks for the whole batch; an empty list throws IndexOutOfBoundsException. name must also
     * be non-null for the endsWith check.
     */
    final void collectLogs(String type, String controlCode, String name, List<LogEntity> logs,
            RealTimeUploadListener param) {

        if (!AppEnvironment.getInstance().isBizLogStatEnabled()) {
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG, "collectLog discard | blc not enable");
            }
            return;
        }

        LogOptions logOption = StatsConfig.getLogOptions(controlCode);
        if (!logOption.isLogSwitchOn()) {
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG,
                        "collectLog(), switch is off for controlCode:" + controlCode);
            }
            return;
        }
        boolean isImportanceControl = false;
        LogEntity logItem = logs.get(0);
        // Runs before the "__immediately" handling, so an entry closed by emergency control is
        // dropped even if it asks for immediate upload.
        if (EmergencyControl.isRecordClosed(logItem)) {
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG,
                        "emergency control, close record type:" + type + " ,name:" + name + " ,controlcode:"
                                + controlCode);
            }
            return;
        }
        //is immediate upload :important and real time
        if (name.endsWith("__immediately")) {
            for (LogEntity log : logs) {
                log.setTimely(1);
                log.setImportance(1);
            }
            isImportanceControl = true;
        }
        // An emergency rule overrides the immediate flag: it sets both strategies on every entry,
        // clears isImportanceControl, and replaces logOption for the realtime and flush decisions
        // below.
        LogOptions rule = EmergencyControl.getControlOptions(logItem);
        if (rule != null) {
            if (!rule.isLogSwitchOn()) {
                return;
            }
            for(LogEntity log : logs) {
                log.setImportance(rule.getImportanceStrategy());
                log.setTimely(rule.getTimelyStrategy());
            }
            isImportanceControl = false;
            logOption = rule;
        }

        if (LogX.isLoggable()) {
            LogX.debugIfEnabled(TAG, "add log : " + logs);
        }

        // addLogs returns a count that is compared with the cache limit. Once the limit is
        // exceeded and a listener is present, a full upload with trigger code 1 replaces the
        // realtime request.
        int updateCount = this.storage.addLogs(type, logs);

        if (updateCount > StatsConfig.getMaxCacheCount() && param != null ) {
            autoTriggerUpload(1);
        } else {
            boolean isNeedRealTimeUpload = isImportanceControl
                    || 1 == logOption.getTimelyStrategy();
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG,
                        "collectLog(), isNeedRealTimeUpload is " + isNeedRealTimeUpload);
            }

            // With no listener, nothing is uploaded from here, even for immediate logs; only the
            // flush below is scheduled.
            if (isNeedRealTimeUpload && null != param) {
                param.onRealTimeUpload(logOption.getImportanceStrategy(), isImportanceControl);
            }
        }
        // Runs on every accepted batch, including the overflow path, with the importance strategy
        // of whichever options won above.
        this.handler.scheduleFlush(logOption.getImportanceStrategy());
    }

    final void triggerPeriodicUpload() {
        if (LogX.isLoggable()) {
            LogX.debugIfEnabled(TAG, "trigger upload logs: periodTriggerUpload");
        }
        autoTriggerUpload(3);
    }

    /**
     * Uploads on reconnection at most once per configured interval. Math.abs also lets a clock
     * moved backwards past the interval count as elapsed. Example: with a 30-minute interval and
     * the last trigger 10 minutes ago, nothing happens and the stored time is not updated.
     */
    final void triggerNetworkUpload() {
        long curTime = System.currentTimeMillis();
        boolean isIntervalReach = Math
                .abs(curTime - ConfigStore.getLong("last_net_trigger_up_time"))
                > StatsConfig.getNetTriggerInterval();
        if (isIntervalReach) {
            ConfigStore.putLong("last_net_trigger_up_time", curTime);
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG,
                        "trigger upload logs: networkConnectedTriggerUpload");
            }
            autoTriggerUpload(4);
        }
    }

    /**
     * Uses trigger code 5 for a follow-up upload after a success, so any remaining logs keep
     * draining.
     */
    final void triggerUploadSuccess() {
        if (LogX.isLoggable()) {
            LogX.info(TAG, "trigger upload logs: uploadSuccessTriggerUpload");
        }
        //upmd no upload when trigger is 5  in autoTriggerUpload
        autoTriggerUpload(5);
    }

    /**
     * Each guard returns early without recording anything, so a skipped trigger is simply lost
     * until the next one. The exceptions are the rush-time delay, which reschedules this trigger
     * code, and the handler retry.
     */
    final void autoTriggerUpload(int triggerCode) {
        if (LogX.isLoggable()) {
            LogX.debugIfEnabled(TAG, "autoTriggerUpload, trigger: " + triggerCode);
        }
        if (this.uploader.isUploading()) {
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG,
                        "autoTriggerUpload cancel, there is another uploading task!");
            }
            return;
        }

        if (this.storage.getLogCount() <= 0) {
            return;
        }

        if (NetworkChecker.isNetworkUnavailable(this.context)) {
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG,
                        "autoTriggerUpload cancel, network is not available!");
            }
            return;
        }

        // a pending manual upload goes first; continue only if it had nothing to send
        if (null != this.pendingUploadType &&
                this.uploader.canUploadLog(6)) {
            if (!manualTriggerUpload(this.pendingUploadType)) {
                return;
            }
        }

        boolean isMobileNetwork = NetworkUtils.isMobileNetwork(this.context);
        // Automatic uploads check the first flag of the traffic limit state, while manual uploads
        // check the second one.
        if (isMobileNetwork && UploadExecutor.getTrafficLimitState().first.booleanValue()) {
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG,
                        "autoTriggerUpload cancel, data traffic over total limit");
            }
            return;
        }

        // An already scheduled rush-time upload will run this work later, so a new one is not
        // stacked on top of it.
        if (this.taskScheduler.hasDelayTask()) {
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG,
                        "autoTriggerUpload cancel, there is an avoid rush time delay task!");
            }
            return;
        }

        long delayMillis = RushTimeController.getDelayMillis("1002",
                System.currentTimeMillis());
        // A non-zero delay postpones the whole upload with the same trigger code; the channel
        // weights are left untouched.
        if (0L != delayMillis) {
            this.taskScheduler.scheduleDelayedUpload(delayMillis, triggerCode, null);
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG,
                        "autoTriggerUpload delay for rush time, delay minute is "
                                + delayMillis / 60000L);
            }
            return;
        }

        // The previous sort may have reordered the array, so the fixed order is restored first; on
        // a mobile network that fixed order is used unsorted.
        fillChannelArray();

        // Only channels allowed to send this time gain weight, and upmd never gains weight on
        // trigger 5. Example: on the first Wi-Fi trigger with both interval checks passing, the
        // weights become realtime 11, upmd 2 and uplog 1 before sorting.
        if (!isMobileNetwork) {
            this.realtimeChannel.increaseWeight();
            if(5 != triggerCode && this.uploader.canUploadMetadata(triggerCode)) {
                this.metadataChannel.increaseWeight();
            }
            if (this.uploader.canUploadLog(triggerCode)) {
                this.logChannel.increaseWeight();
            }
            Arrays.sort(this.channels, channelComparator);
        }
        // 31 tells handleUploadEnd to retry with the stored trigger code.
        this.pendingRetryCode = 31;
        this.currentTriggerType = triggerCode;
        // A channel resets its weight when the loop reaches it. A channel not reached, because an
        // earlier one handed off logs, keeps its raised weight and gains its step again on the
        // next trigger.
        for (UploadChannel channel : this.channels) {
            boolean isUploadSuccess = false;
            String interfaceName = channel.name;
            switch (interfaceName) {
                case "upmd":
                    this.metadataChannel.resetWeight();
                    isUploadSuccess = tryUploadMetadata(isMobileNetwork, triggerCode);
                    break;
                case "uplog":
                    this.logChannel.resetWeight();
                    if (this.uploader.canUploadLog(triggerCode)) {
                        Set<Integer> levelSet = new HashSet<>();
                        levelSet.add(2);
                        // Level 3 logs are only sent over a non-mobile network.
                        if (!isMobileNetwork) {
                            levelSet.add(3);
                        }
                        Set<Integer> typeSet = new HashSet<>();
                        typeSet.add(1);
                        typeSet.add(4);
                        typeSet.add(3);
                        long curTime = System.currentTimeMillis();
                        boolean isIntervalReach = Math.abs(curTime - ConfigStore.getLastUploadTime("statlog"))
                                > StatsConfig.getStatLogInterval();
                        // Type 2 logs join the general upload only after the configured stat-log
                        // interval has passed since their last upload.
                        if (isIntervalReach) {
                            typeSet.add(2);
                        }
                        isUploadSuccess = uploadLogs(typeSet, levelSet, "uplog", isMobileNetwork,
                                triggerCode);
                    }
                    break;
                case "uplog_realtime":
                    this.realtimeChannel.resetWeight();
                    isUploadSuccess = tryUploadRealtime(isMobileNetwork, triggerCode);
                    break;
                default:
                    break;
            }
            if (isUploadSuccess) {
                break;
            }
        }
    }

    /**
     * A lighter path than autoTriggerUpload: it skips the pending manual upload, rush-time and
     * delay-task checks, and only tries the realtime and upmd channels, using trigger code 2.
     */
    final void realTimeTrigger() {
        if (this.uploader.isUploading()) {
            return;
        }
        if (this.storage.getLogCount() <= 0) {
            return;
        }
        if (NetworkChecker.isNetworkUnavailable(this.context)) {
            return;
        }
        boolean isMobileNetwork = NetworkUtils.isMobileNetwork(this.context);
        if (isMobileNetwork && UploadExecutor.getTrafficLimitState().first.booleanValue()) {
            return;
        }

        fillChannelArray();
        if (!isMobileNetwork) {
            this.realtimeChannel.increaseWeight();
            // canUploadMetadata is given trigger code 2 here, and tryUploadMetadata gets the same
            // code below.
            if(this.uploader.canUploadMetadata(2)) {
                this.metadataChannel.increaseWeight();
            }
            Arrays.sort(this.channels, channelComparator);
        }
        if (LogX.isLoggable()) {
            LogX.debugIfEnabled(TAG,
                    "realTimeTrigger, interface array sort: " + Arrays.toString(this.channels));
        }
        // The retry message sent for code 19 carries no trigger type in arg1.
        this.pendingRetryCode = 19;
        for (UploadChannel channel : this.channels) {
            boolean isUploadSuccess = false;
            String interfaceName = channel.name;
            switch (interfaceName) {
                case "uplog_realtime":
                    this.realtimeChannel.resetWeight();
                    isUploadSuccess = tryUploadRealtime(isMobileNetwork, 2);
                    break;
                case "upmd":
                    this.metadataChannel.resetWeight();
                    isUploadSuccess = tryUploadMetadata(isMobileNetwork, 2);
                    break;
                default:
                    break;
            }
            if (isUploadSuccess) {
                break;
            }
        }
    }

    /**
     * Returns true when nothing was sent and the caller may go on with automatic uploads. Returns
     * false when an upload is running or the network is down. Throws IllegalArgumentException if
     * the type has no configuration.
     */
    final boolean manualTriggerUpload(String type) {
        if (LogX.isLoggable()) {
            LogX.debugIfEnabled(TAG, "trigger upload logs: manual trigger");
        }
        if (null == StatsConfig.getLogTypeConfig(type)) {
            throw new IllegalArgumentException(
                    "manual trigger upload log type: " + type + " haven't initialized");
        }

        if (this.uploader.isUploading()) {
            // The request is kept and replayed by autoTriggerUpload once the current upload has
            // finished.
            this.pendingUploadType = type;
            return false;
        }

        if (this.storage.getLogCount() <= 0) {
            this.pendingUploadType = null;//clear pending
            return true;
        }

        // Returns without changing pendingUploadType, so a previously saved request survives but
        // this one is not saved.
        if (NetworkChecker.isNetworkUnavailable(this.context)) {
            return false;
        }

        boolean isMobileNetwork = NetworkUtils.isMobileNetwork(this.context);
        // Over the manual traffic limit on a mobile network, the request is dropped and not kept
        // for later.
        if (isMobileNetwork && UploadExecutor.getTrafficLimitState().second.booleanValue()) {
            this.pendingUploadType = null;
            return true;
        }

        // The interval check for manual trigger code 6 is not met yet, so the request is parked
        // while the caller continues.
        if (!this.uploader.canUploadLog(6)) {
            this.pendingUploadType = type;
            return true;
        }
        this.pendingUploadType = null;
        int max = StatsConfig.getMaxUploadCount();
        List<LogEntity> logs = this.storage.queryLogsByType(type, max);
        if (logs != null && !logs.isEmpty()) {
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG,
                        "manualTriggerUpload, upload " + type + " log!");
            }
            // Sends at most getMaxUploadCount entries of this type; any remainder waits for a
            // later trigger.
            this.uploader.uploadManual(logs);
            return false;
        }
        if (LogX.isLoggable()) {
            LogX.debugIfEnabled(TAG,
                    "manualTriggerUpload, there is no " + type + "  log!");
        }
        return true;
    }

    /**
     * Entry point for scheduled and retried triggers: code 6 needs uploadType, code 2 is a
     * realtime pass, and every other code is an automatic pass.
     */
    final void dispatchTrigger(int triggerCode, String uploadType) {
        if (6 == triggerCode) {
            manualTriggerUpload(uploadType);
        } else if (2 == triggerCode) {
            realTimeTrigger();
        } else {
            autoTriggerUpload(triggerCode);
        }
    }

    final void flush() {
        this.storage.flush();
    }

    /**
     * Passes the uploader's in-flight data to storage before onUploadEnd notifies the uploader of
     * the result.
     */
    final void handleUploadEnd(boolean isUploadSuccess) {
        if (LogX.isLoggable()) {
            LogX.debugIfEnabled(TAG,
                    "handleUploadEnd(), isUploadSuccess " + isUploadSuccess);
        }
        this.storage.handleUploadResult(isUploadSuccess, this.uploader.getUploadingData());
        EnvironmentProvider appProvider = AppEnvironment.getInstance().getProvider();
        UploadDispatcher.dispatch(this.context, appProvider, this, false);
        this.uploader.onUploadEnd(isUploadSuccess);
        if (!isUploadSuccess) {
            int failureCode = this.pendingRetryCode;
            int triggerType = this.currentTriggerType;
            // Retries only if a trigger path set pendingRetryCode and the policy limit is not yet
            // reached. Example: with a limit of 3, the first three consecutive failures are
            // retried after pair.first milliseconds, and the fourth is not retried.
            if (failureCode != -1) {
                Pair pair = StatsConfig.getRetryPolicy();
                if (pair != null && this.retryCount < ((Integer) pair.second).intValue()) {
                    if (LogX.isLoggable()) {
                        LogX.info(TAG,
                                "retry upload, because upload failed, retry " + this.retryCount
                                        + " times, delay mills: " + pair.first);
                    }
                    this.retryCount++;
                    Message message = this.handler.obtainMessage();
                    if (31 == failureCode) {
                        message.arg1 = triggerType;
                    }
                    this.handler.sendMessageDelayed(message, (Long) pair.first);
                }
            }
        } else {
            this.retryCount = 0;
        }
        // Cleared on every ending, so a later upload not started by a trigger path is never
        // retried.
        this.pendingRetryCode = -1;
    }

    /**
     * Realtime uploads send only level 1 logs of types 1, 3 and 4.
     */
    private boolean tryUploadRealtime(boolean isMobileNetwork, int triggerType) {
        Set<Integer> levelSet = new HashSet<>();
        levelSet.add(1);
        Set<Integer> typeSet = new HashSet<>();
        typeSet.add(1);
        typeSet.add(4);
        typeSet.add(3);
        return uploadLogs(typeSet, levelSet, "uplog_realtime", isMobileNetwork, triggerType);
    }

    /**
     * Metadata is never uploaded on trigger 5, and otherwise only when the uploader's interval
     * check allows it. It then sends type 5 logs of levels 1 and 2.
     */
    private boolean tryUploadMetadata(boolean isMobileNetwork, int triggerType) {
        boolean isIntervalIncrease = false;
        if(5 != triggerType) {
            if (this.uploader.canUploadMetadata(triggerType)) {
                isIntervalIncrease = true;
            } else if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG,
                        "trigger: " + triggerType + " , upmd within interval!");
            }
        } else {
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled(TAG, "UPLOAD_SUCCESS_TRIGGER , don't upload!");
            }
        }
        boolean isUploadSuccess = false;
        if (isIntervalIncrease) {
            Set<Integer> levelSet = new HashSet<>();
            levelSet.add(1);
            levelSet.add(2);
            Set<Integer> typeSet = new HashSet<>();
            typeSet.add(5);
            isUploadSuccess = uploadLogs(typeSet, levelSet, "upmd", isMobileNetwork, triggerType);
        }
        return isUploadSuccess;
    }

    /**
     * A true result means logs were found and handed to the uploader, not that the upload has
     * finished; callers stop trying further channels on true.
     */
    private boolean uploadLogs(Set<Integer> typeSet, Set<Integer> levelSet, String interfaceType,
            boolean isMobileNetwork, int triggerType) {
        Map<Pair<Integer, Integer>, QueryCursor> backupLevelMap = null;
        if (isMobileNetwork) {
            long dailyFlow = StatsConfig.getDailyFlowLimit();
            // Share of the daily mobile budget already used. Example: a limit of 10,000,000 with
            // 2,500,000 used today gives 0.25, so 0.75 of the budget remains for choosing backup
            // levels.
            float currentRate = (float) ConfigStore.getTodayFlow() / dailyFlow;
            backupLevelMap = StatsConfig.getBackupLevelMap(1.0f - currentRate, levelSet);
        }
        List<LogEntity> logs = this.storage.queryLogs(typeSet, levelSet, StatsConfig.getMaxUploadCount(), backupLevelMap);
        if (logs != null && !logs.isEmpty()) {
            int intInterfaceType = -1;
            switch (interfaceType) {
                case "uplog_realtime":
                    intInterfaceType = 0;
                    break;
                case "upmd":
                    intInterfaceType = 1;
                    break;
                case "uplog":
                    intInterfaceType = 2;
                    break;
            }
            switch (intInterfaceType) {
                case 0:
                    this.uploader.uploadRealtime(triggerType, logs);
                    break;
                case 1:
                    this.uploader.uploadMetadata(triggerType, logs);
                    break;
                case 2:
                    this.uploader.uploadLog(triggerType, logs);
                    break;
            }
            // After a mobile upload, each backup entry whose level is 3 reports its cursor count
            // to the configuration.
            if(isMobileNetwork) {
                for(Pair<Integer, Integer> pair:backupLevelMap.keySet()) {
                    if(3 == (int)pair.second) {
                        StatsConfig.updateBackupLevel(((backupLevelMap.get(pair)).getCount()));
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Restores the fixed order realtime, upmd, uplog in the shared array.
     */
    private void fillChannelArray() {
        this.channels[0] = this.realtimeChannel;
        this.channels[1] = this.metadataChannel;
        this.channels[2] = this.logChannel;
    }

    /**
     * A named upload route with a weight used for ordering. Weight starts at baseWeight, grows by
     * step each time the route is eligible, and returns to baseWeight when the route is tried.
     */
    final class UploadChannel {
        String name;
        int weight;
        int baseWeight;
        int step;

        UploadChannel(String name, int baseWeight, int step) {
            this.name = name;
            this.weight = baseWeight;
            this.baseWeight = baseWeight;
            this.step = step;
        }

        final void increaseWeight() {
            this.weight += this.step;
        }

        final void resetWeight() {
            this.weight = this.baseWeight;
        }

        @Override
        public final String toString() {
            return name + " weight: " + this.weight;
        }
    }
}
