/*
 * Public entry point of the stats SDK. Each event call builds a LogEntity on the caller's thread,
 * and collect posts it to the ControlHandler thread, where prepare resolves its options and
 * LogController takes it. init sets up the environment, the thread, a connectivity receiver and
 * the periodic upload, then replays the logs queued before it ran. Server answers from
 * UploadDispatcher pass through onAnswer, which stores the uid, merges and saves the pushed config
 * lists, and notifies listeners. configs is a shared static map that is swapped whole on each
 * answer.
 */
package com.iflytek.statssdk.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.inputmethod.smartengine.DateUtil;
import com.iflytek.statssdk.app.AppEnvironment;
import com.iflytek.statssdk.app.RequestConstant;
import com.iflytek.statssdk.app.StatsRequest;
import com.iflytek.statssdk.config.StatsConfig;
import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.AnonUserInfo;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.NoRepeatLogEntity;
import com.iflytek.statssdk.entity.UploadFileEntity;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.entity.options.LogStructure;
import com.iflytek.statssdk.interfaces.FileUploadListener;
import com.iflytek.statssdk.interfaces.IConfigChangeListener;
import com.iflytek.statssdk.interfaces.ILogConfig;
import com.iflytek.statssdk.internal.api.InternalSetting;
import com.iflytek.statssdk.internal.core.RealTimeUploadListener;
import com.iflytek.statssdk.internal.core.UploadTaskScheduler;
import com.iflytek.statssdk.internal.provider.AppProvider;
import com.iflytek.statssdk.internal.provider.EnvironmentProvider;
import com.iflytek.statssdk.utils.LogX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stats SDK behind Logger. Logs are built on the caller's thread and handed to LogController
 * on the SDK's thread. Logs, config listeners and settings given before init are kept and applied
 * when init runs.
 */
public final class StatsController implements UploadTaskScheduler, RealTimeUploadListener {

    private static final String TAG = "StatsController";
    /**
     * Once this many logs are queued before init, further ones are dropped.
     */
    private static final int MAX_PENDING = 200;

    /**
     * Maps each listener to its comma-separated flag filter; an empty filter means every flag.
     */
    private static final Map<IConfigChangeListener, String> listeners = new ConcurrentHashMap<IConfigChangeListener, String>();
    /**
     * Replaced, never changed in place, so a reader on any thread sees one whole version.
     */
    private static volatile Map<String, List<Map<String, String>>> configs = new HashMap<String, List<Map<String, String>>>();

    /**
     * Guarded by this object's lock, since init and collect are both synchronized.
     */
    private final List<LogEntity> pending = new ArrayList<LogEntity>();
    private Context context;
    private EnvironmentProvider provider;
    private ControlHandler handler;
    private LogController logController;
    private BroadcastReceiver networkReceiver;

    public synchronized void init(Context context, AppProvider provider, ILogConfig config) {
        // A second init is ignored; after release, init builds everything again.
        if (logController != null) {
            return;
        }
        this.context = context;
        this.provider = provider;
        AppEnvironment.getInstance().init(context, provider);
        // Starts from the config lists saved by the last onAnswer, so flags are known before the
        // server answers again.
        configs = parseConfigs(ConfigStore.getString("configs", null));
        HandlerThread thread = new HandlerThread("statssdk");
        thread.start();
        handler = new ControlHandler(thread.getLooper(), this);
        LogController controller = new LogController(context, this, handler);
        // Wired before controller.init, so the handler already reaches the controller while
        // LogController sets up.
        handler.setController(controller);
        controller.init(config);
        // Set before the replay below, so collect posts the queued logs instead of adding them
        // back to the list being iterated.
        logController = controller;
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every connectivity change asks for a network-triggered upload.
                handler.sendEmptyMessage(ControlHandler.MSG_NETWORK);
            }
        };
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // First periodic upload; ControlHandler re-posts it after each run.
        handler.sendEmptyMessageDelayed(ControlHandler.MSG_PERIODIC, ControlHandler.PERIOD);
        for (LogEntity log : pending) {
            collect(log);
        }
        pending.clear();
        // When a network is available, the active command is always sent at start, and the
        // anonymous login as well while no uid is stored.
        UploadDispatcher.dispatch(context, provider, controller, true);
    }

    /** Hands a log to the SDK's thread, or keeps it until init. */
    private synchronized void collect(LogEntity log) {
        // Uses the same lock as init, so a log collected while init runs is posted after the
        // replay and never left in the list.
        if (logController == null) {
            if (pending.size() < MAX_PENDING) {
                pending.add(log);
            }
            return;
        }
        handler.obtainMessage(ControlHandler.MSG_COLLECT, log).sendToTarget();
    }

    private static LogEntity newLog(LogEntity log, String appId, String eventId, String label, String content) {
        log.eventType = appId;
        // never null: LogController matches suffixes on it
        log.eventName = label != null ? label : eventId != null ? eventId : "";
        // the event id names the options when the host registered some for it, else the log type
        log.controlCode = eventId;
        // Stamped when the log is built on the caller's thread, not when the SDK thread takes it.
        log.time = System.currentTimeMillis();
        log.content = content;
        return log;
    }

    /** Runs on the SDK's thread just before LogController takes the log. */
    void prepare(LogEntity log) {
        // Example: onEvent("app", "e1", ...) keeps control code "e1" only when options exist for
        // "e1"; otherwise the code becomes "app".
        if (!StatsConfig.hasLogOptions(log.controlCode)) {
            log.controlCode = log.eventType;
        }
        LogOptions options = StatsConfig.getLogOptions(log.getControlCode());
        log.setImportance(options.getImportanceStrategy());
        log.setTimely(options.getTimelyStrategy());
        // Such a code also records a daily active mark; this runs on the SDK thread and posts one
        // more collect message.
        if (InternalSetting.isRelyRealTimeActive(log.getControlCode())) {
            onActiveEvent("active", null, null, null, null);
        }
    }

    public void onEvent(String appId, String eventId, String label, String param) {
        collect(newLog(new LogEntity(), appId, eventId, label, param));
    }

    public void onEvent(String appId, String eventId, String label, Map<String, String> keyvals) {
        // The map travels as one JSON object string; a null map stays null.
        onEvent(appId, eventId, label, keyvals == null ? null : new JSONObject(keyvals).toString());
    }

    public void onStatsEvent(String appId, String eventId, String label, int flowNum) {
        LogEntity log = newLog(new LogEntity(), appId, eventId, label, null);
        // flowNum is carried in count, and the log has no content.
        log.count = flowNum;
        collect(log);
    }

    /** One active mark per name and day. */
    public void onActiveEvent(String eventName, String label, String appId, String eventId, String param) {
        // Before init the switch is not checked, so marks made early are always queued.
        if (logController != null && !AppEnvironment.getInstance().isActiveStatEnabled()) {
            return;
        }
        // Logged as type "active", with the event name as both control code and label, and the
        // param as content.
        NoRepeatLogEntity log = (NoRepeatLogEntity) newLog(new NoRepeatLogEntity(), "active", eventName, eventName, param);
        // The name is joined to the log's day as yyyyMMdd, so marks of one name on one day share
        // an identity.
        log.identity = eventName + "_" + DateUtil.formatTime("yyyyMMdd", log.time);
        collect(log);
    }

    public void onBinLog(String appId, String format, String binString) {
        collect(newLog(new LogEntity(), appId, appId, format, binString));
    }

    public void onEditorChange(String packageName) {
        // Counted under type "statlog", one per call, labelled by the package.
        onStatsEvent("statlog", "statlog", "editor_" + packageName, 1);
    }

    public void onCommitText(String packageName) {
        onStatsEvent("statlog", "statlog", "commit_" + packageName, 1);
    }

    /** The bundle info travels with the active command, which is sent again. */
    public void onBundleChange() {
        if (logController != null) {
            // atStart true forces the active command even inside its daily interval.
            UploadDispatcher.dispatch(context, provider, logController, true);
        }
    }

    public void upload(String type) {
        // Before init there is no handler, and the request is dropped.
        if (handler != null) {
            handler.obtainMessage(ControlHandler.MSG_MANUAL, type).sendToTarget();
        }
    }

    public synchronized void release() {
        if (logController != null) {
            context.unregisterReceiver(networkReceiver);
            // quitSafely lets messages already due run and then stops the thread; later logs queue
            // in pending again until a new init.
            handler.getLooper().quitSafely();
            logController = null;
        }
    }

    public String getUid() {
        return getStoredUid();
    }

    static String getStoredUid() {
        // Without a context the preferences cannot be opened, so this case reads as no uid.
        return AppEnvironment.getInstance().getContext() == null ? null : ConfigStore.getString("uid", null);
    }

    public void setUserId(String userId) {
        AppEnvironment.getInstance().setUserId(userId);
    }

    public void setExtraParams(HashMap<String, String> extraParams) {
        RequestConstant.addCommonParams(extraParams);
    }

    /** filters: the config flags to hear, comma separated; null hears every flag. */
    public void addConfigChangeListener(IConfigChangeListener listener, String filters) {
        if (listener != null) {
            // A null filter is stored as empty, which onAnswer treats as every flag; adding the
            // same listener again replaces its filter.
            listeners.put(listener, filters == null ? "" : filters);
        }
    }

    public void removeConfigChangeListener(IConfigChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public List<Map> getConfigListByFlag(String flag) {
        // A raw cast of the same list; callers see untyped maps.
        return (List) getConfigs(flag);
    }

    public static List<Map<String, String>> getConfigs(String flag) {
        return configs.get(flag);
    }

    public void addLogStructure(String className, int structCode) {
        // A class name that is already known keeps its structure; only new names are added.
        if (StatsConfig.getLogTypeConfig(className) == null) {
            StatsConfig.addLogType(className, new LogStructure(className, 4, true, structCode, null));
        }
    }

    public String uploadFileSync(UploadFileEntity entity) {
        // Blocks the calling thread until the request returns.
        return StatsRequest.uploadFile(entity);
    }

    public void uploadFileSync(UploadFileEntity entity, FileUploadListener listener) {
        String answer = StatsRequest.uploadFile(entity);
        if (listener != null) {
            // A null answer counts as a failure, reported as code -1 with no message.
            if (answer != null) {
                listener.onSuccess(answer);
            } else {
                listener.onFailure(-1, null);
            }
        }
    }

    public void uploadFileAsync(final UploadFileEntity entity, final FileUploadListener listener) {
        // Runs the blocking upload on the shared upload executor, and the listener is called on
        // that thread.
        UploadExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                uploadFileSync(entity, listener);
            }
        });
    }

    public static Map<String, GetDcConfig> getGetDcConfig() {
        Map<String, GetDcConfig> result = new HashMap<String, GetDcConfig>();
        // Only the first map of each flag's list goes into the result, and flags with empty lists
        // are left out.
        for (Map.Entry<String, List<Map<String, String>>> entry : configs.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                result.put(entry.getKey(), new GetDcConfig(entry.getKey(), entry.getValue().get(0)));
            }
        }
        return result;
    }

    public static void addLogExtraParam(Map<String, String> params) {
        AppEnvironment.getInstance().addExtraHeaders(params);
    }

    public static void addLogExtraParam(String param, String val) {
        // A null value removes the header instead of setting it.
        if (val == null) {
            AppEnvironment.getInstance().removeExtraHeaders(param);
        } else {
            AppEnvironment.getInstance().addExtraHeader(param, val);
        }
    }

    public static void removeLogExtraParam(String... params) {
        AppEnvironment.getInstance().removeExtraHeaders(params);
    }

    @Override
    public boolean hasDelayTask() {
        // True while a delayed upload waits in the queue; this needs init, since the handler comes
        // from it.
        return handler.hasMessages(ControlHandler.MSG_DELAYED);
    }

    @Override
    public void scheduleDelayedUpload(long delayMillis, int triggerCode, String uploadType) {
        // arg1 carries the trigger code and obj the upload type, as ControlHandler expects.
        Message msg = handler.obtainMessage(ControlHandler.MSG_DELAYED, triggerCode, 0, uploadType);
        handler.sendMessageDelayed(msg, delayMillis);
    }

    @Override
    public void onUploadEnd(boolean success) {
        // Success travels as arg1 1, failure as 0.
        handler.obtainMessage(ControlHandler.MSG_UPLOAD_END, success ? 1 : 0, 0).sendToTarget();
    }

    @Override
    public void onRealTimeUpload(int importance, boolean forced) {
        // Removing first merges a burst of requests into one pending real-time trigger.
        handler.removeMessages(ControlHandler.MSG_REALTIME);
        handler.sendEmptyMessage(ControlHandler.MSG_REALTIME);
    }

    /**
     * A server answer: a uid ("uid", "isnew") goes to the host; config lists ("configs": flag to
     * list of maps) are kept and handed to the listeners of their flag.
     */
    static void onAnswer(JSONObject answer, EnvironmentProvider provider) {
        // Called from UploadDispatcher on the upload executor, not on the SDK thread.
        if (answer == null) {
            return;
        }
        String uid = answer.optString("uid", null);
        // Only a uid that differs from the stored one is saved and reported.
        if (!TextUtils.isEmpty(uid) && !uid.equals(getStoredUid())) {
            ConfigStore.putString("uid", uid);
            if (provider != null) {
                provider.onAnonUserInfo(new AnonUserInfo(uid, answer.optBoolean("isnew")));
                provider.onUid(uid);
            }
        }
        JSONObject pushed = answer.optJSONObject("configs");
        if (pushed == null) {
            return;
        }
        // Flags in the answer replace their whole list; flags the answer leaves out keep their old
        // list.
        Map<String, List<Map<String, String>>> updated = new HashMap<String, List<Map<String, String>>>(configs);
        updated.putAll(parseConfigs(pushed.toString()));
        // The swap publishes the merged map at once through the volatile field.
        configs = updated;
        // The whole merged map is written back, so init can restore every flag and not just the
        // last answer's flags.
        JSONObject all = new JSONObject();
        try {
            for (Map.Entry<String, List<Map<String, String>>> entry : updated.entrySet()) {
                JSONArray list = new JSONArray();
                for (Map<String, String> map : entry.getValue()) {
                    list.put(new JSONObject(map));
                }
                all.put(entry.getKey(), list);
            }
        } catch (Exception e) {
            if (LogX.isLoggable()) {
                LogX.error(TAG, "save configs failed", e);
            }
        }
        ConfigStore.putString("configs", all.toString());
        // Only the flags in this answer notify listeners. With filter "A,B", flag "B" matches
        // because ",A,B," holds ",B,", while flag "AB" does not.
        for (Iterator<String> flags = pushed.keys(); flags.hasNext(); ) {
            String flag = flags.next();
            for (Map.Entry<IConfigChangeListener, String> listener : listeners.entrySet()) {
                String filter = listener.getValue();
                if (filter.isEmpty() || ("," + filter + ",").contains("," + flag + ",")) {
                    listener.getKey().onConfigChange(updated.get(flag));
                }
            }
        }
        if (provider != null) {
            // The provider gets the first map of every known flag, not just the changed ones.
            provider.onGetDcConfig(getGetDcConfig());
        }
    }

    static void onAnswer(JSONObject answer) {
        // Uses the provider that the environment holds.
        onAnswer(answer, AppEnvironment.getInstance().getProvider());
    }

    private static Map<String, List<Map<String, String>>> parseConfigs(String json) {
        Map<String, List<Map<String, String>>> result = new HashMap<String, List<Map<String, String>>>();
        // Null or empty text gives an empty map.
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> flags = obj.keys(); flags.hasNext(); ) {
                String flag = flags.next();
                // A flag is added only after its whole list parses. On bad JSON, the flags read
                // before the error stay in the result and the rest are lost.
                JSONArray array = obj.getJSONArray(flag);
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // A linked map, so each item's keys keep the order the JSON iterator gave.
                    Map<String, String> map = new LinkedHashMap<String, String>();
                    for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, item.getString(key));
                    }
                    list.add(map);
                }
                result.put(flag, list);
            }
        } catch (Exception e) {
            if (LogX.isLoggable()) {
                LogX.error(TAG, "bad configs", e);
            }
        }
        return result;
    }
}
