/*
 * Collects crashes for one process and routes them through a fixed pipeline. start() builds the
 * environment collector, the crash cache, the Mimosa data manager and whichever Java, ANR and
 * native monitors UserStrategy enables, and passes this object to each monitor as its
 * CrashProcessor, so captured crashes come into onCrash. onCrash completes and stores each crash,
 * gives an optional callback up to 100 ms, broadcasts it, then forwards or dispatches it. Stop,
 * cache checks, uid updates and startup-count clearing are queued as messages on the
 * ServiceHandler and run one at a time on the constructor's looper. Package-prefixed broadcasts
 * let processes of the app share crash, uid, flush and startup-count events.
 */
package com.iflytek.crashcollect.collectcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.crashcollect.CrashCollector;
import com.iflytek.crashcollect.anr.AnrCrashHandler;
import com.iflytek.crashcollect.anr.AnrHelper;
import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.base.CrashMonitor;
import com.iflytek.crashcollect.base.CrashProcessor;
import com.iflytek.crashcollect.baseinfocollect.BaseEnvironmentCollect;
import com.iflytek.crashcollect.baseinfocollect.BaseEnvironmentCollectImpl;
import com.iflytek.crashcollect.feature.FeatureExtracter;
import com.iflytek.crashcollect.crashdata.io.CrashCacheHelper;
import com.iflytek.crashcollect.entity.CrashSnapshot;
import com.iflytek.crashcollect.handler.JavaCrashHandler;
import com.iflytek.crashcollect.mimosa.MimosaDataManager;
import com.iflytek.crashcollect.mimosa.MimosaDataManagerImpl;
import com.iflytek.crashcollect.mimosa.MimosaReceiver;
import com.iflytek.crashcollect.mimosa.MimosaRegistry;
import com.iflytek.crashcollect.nativecrash.NativeCrashHandler;
import com.iflytek.crashcollect.process.ProcessUtil;
import com.iflytek.crashcollect.processor.CrashDispatcher;
import com.iflytek.crashcollect.stats.CrashReporter;
import com.iflytek.crashcollect.storage.SettingStore;
import com.iflytek.crashcollect.storage2.CrashSpSettings;
import com.iflytek.crashcollect.storage2.CrashUtils;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.inputmethod.smartengine.DateUtil;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.ExecutorHelper;
import com.iflytek.inputmethod.smartengine.FileUtils;
import com.iflytek.inputmethod.smartengine.SdCardUtils;
import com.iflytek.inputmethod.smartengine.TaskPriority;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The stopped flag and the per-day counts are shared between the calling threads and the looper
 * thread; apart from stopped, which is volatile, the counts are only touched inside
 * ServiceHandler.
 */
public class CrashHandler implements CrashProcessor {

    private static final String TAG = "crashcollector_CrashHandler";

    /**
     * Message codes compared only in ServiceHandler.handleMessage; each must stay distinct from
     * the others or two commands would share one branch.
     */
    private final int MSG_CHECK_CRASH_FILE = 10001;

    private final int MSG_STOP = 1005;

    private final int MSG_EXCEPTION = 1008;

    private final int MSG_UPDATE_UID = 1009;

    private final int MSG_CLEAR_ANR_CACHE = 1010;

    private final int MSG_CLEAR_STARTUP_COUNT = 1011;

    /**
     * Thread on which every queued command and both delayed cleanup tasks run.
     */
    private Looper looper;

    private ServiceHandler serviceHandler;

    Context context;

    private JavaCrashHandler javaCollector;

    private CrashMonitor nativeCollector;

    private CrashMonitor anrCollector;

    /**
     * Written on the looper thread by handleStop and read from crash threads in onCrash and
     * postCatchedException; nothing in this class sets it back to false.
     */
    private volatile boolean stopped;

    private CrashActionReceiver crashReceiver;

    private BaseEnvironmentCollect environmentCollect;

    /**
     * Set to null by handleStop, which is why handleCheckCrashFile checks it before use.
     */
    private CrashCacheHelper crashDataManager;

    private MimosaDataManager mimosaManager;

    private SettingStore cacheManager;

    /**
     * Number of caught exceptions already passed on today, keyed by bug id; emptied when a new day
     * is detected, and once it holds 500 keys further caught exceptions are dropped until that
     * reset.
     */
    private HashMap<String, Integer> optimizeUploadCount = new HashMap<String, Integer>();

    /**
     * Time of the previous caught exception, compared with the current one to decide whether the
     * day has changed and the counts must be reset.
     */
    private long lastExceptionTime = 0;

    /**
     * 约束：起源于哪个线程的就派发到哪个线程
     *
     * @param looper
     */
    public CrashHandler(Context context, Looper looper) {
        // Rejected early because every command and delayed task needs this looper.
        if (looper == null) {
            throw new IllegalArgumentException("looper can't be null!");
        }

        this.context = context;
        this.stopped = false;
        this.looper = looper;
    }

    /**
     * 开始
     */
    public void start() {
        // Created once, so calling start again reuses the same handler and queue.
        if (serviceHandler == null) {
            serviceHandler = new ServiceHandler(looper);
        }

        // Makes sure the store exists, since setUid and handleUpdateUid later cache the uid in it
        // and skip caching when getInstance returns null.
        cacheManager = SettingStore.getInstance();
        if (cacheManager == null) {
            SettingStore.init(context);
            cacheManager = SettingStore.getInstance();
        }

        // ---恢复上次的uid
        if (TextUtils.isEmpty(UserStrategy.getUid())) {
            // Only runs when no uid is set yet, so a uid set earlier in this process wins over the
            // cached one.
            String lastUid = UserStrategy.getCacheUid();
            if (!TextUtils.isEmpty(lastUid)) {
                UserStrategy.setUid(lastUid);
            }
        }

        // startImpl returns at once on later calls, but CrashReporter.init still runs each time
        // start is called.
        startImpl();

        CrashReporter.init(context);
    }

    private void startImpl() {
        // A non-null environment collector marks a finished start, so a second call does not
        // create new monitors or register the receiver twice.
        if (environmentCollect != null) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "startImpl | it has started!");
            }
            return;
        }

        // Gets the service handler, so it can share the looper thread used for the other commands.
        environmentCollect = new BaseEnvironmentCollectImpl(context,
                serviceHandler);

        // ----初始化mimosa data
        mimosaManager = new MimosaDataManagerImpl(context);

        // ----注册mimosa管理器
        MimosaRegistry.register(mimosaManager);

        // Holds the stored crashes; onCrash adds to it and MSG_CHECK_CRASH_FILE checks it.
        crashDataManager = new CrashCacheHelper(context);

        // Each monitor is created only when its switch is on, then init(this) makes this object
        // the receiver of its crashes before start begins monitoring.
        if (UserStrategy.isEnableJavaCrashMonitor()) {
            javaCollector = new JavaCrashHandler(context);
            javaCollector.init(this);
            javaCollector.start();

            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "startImpl | start java crash collector");
            }
        }

        if (UserStrategy.isEnableAnrCrashMonitor()) {
            // The ANR monitor is only used below API 21; on newer devices anrCollector stays null
            // and handleStop skips it.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                anrCollector = new AnrCrashHandler(context, serviceHandler);
                anrCollector.init(this);
                anrCollector.start();

                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "startImpl | start anr crash collector");
                }
            }

        }

        if (UserStrategy.isEnableNativeCrashMonitor()) {
            nativeCollector = new NativeCrashHandler(context);
            nativeCollector.init(this);
            nativeCollector.start();

            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "startImpl | start native crash collector");
            }
        }

        // Queued rather than called, so clearing runs on the looper thread after start returns.
        if (serviceHandler != null) {
            // 清理anr缓存
            serviceHandler.sendEmptyMessage(MSG_CLEAR_ANR_CACHE);
        }

        // ---注册broadcast receiver
        if (crashReceiver == null) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "registerCrashReceiver");
            }

            try {
                // One receiver handles all four actions, each prefixed by buildActionName so that
                // only broadcasts carrying the same prefix reach it.
                crashReceiver = new CrashActionReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(buildActionName(".action_new_crash"));
                filter.addAction(buildActionName(".action_uid_change"));
                filter.addAction(buildActionName(".action_cleart_startup_count"));
                filter.addAction(buildActionName(".action_flush_crashlog"));

                context.registerReceiver(crashReceiver, filter);
            } catch (Exception e) {
                // On failure the field stays null, so handleStop will not try to unregister it.
                crashReceiver = null;
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, "registerCrashReceiver error", e);
                }
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "registerNewCrashReceiver | has register");
            }
        }

        // ---检查崩溃文件cache
        if (UserStrategy.isEnableUpload()) {
            if (serviceHandler != null) {
                serviceHandler.sendEmptyMessage(MSG_CHECK_CRASH_FILE);
            }
        }

        if (serviceHandler != null) {
            if (UserStrategy.isEnableUpload()) {
                // 清理数据库和dump文件夹
                serviceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CrashSpSettings.clearBugSettingsFiles();

                        if (context != null) {
                            context.deleteDatabase("crash_collector.db");
                        }

                        try {
                            // 删除内部文件夹
                            File inner = context.getFilesDir();
                            FileUtils.deletePath(new File(inner, "dump").getPath());

                            if (SdCardUtils.isExternalStorageAvailable()) {
                                // 删除外部文件夹
                                File outer = context.getExternalCacheDir();
                                FileUtils.deletePath(new File(outer, "dump").getPath());
                            }
                        } catch (Throwable e) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logErrorWithException(TAG, e.getMessage(), e);
                            }
                        }
                    }
                }, 5000);
            }

            // 次数清零
            long delay = 10000 + new Random().nextInt(5000);
            // The delay falls between 10000 and 14999 ms; for example nextInt returning 3200 gives
            // 13200 ms before the startup-count broadcast goes out.
            serviceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    triggerClearStartUpCount();
                }
            }, delay);
        }

    }

    /**
     * Ignored before start, because the environment collector does not exist yet, and for an empty
     * name.
     */
    public void setProcessName(String processName) {
        if (environmentCollect == null) {
            return;
        }

        if (!TextUtils.isEmpty(processName)) {
            environmentCollect.setProcessName(processName);
        }
    }

    /**
     * Reached from the monitors on their own threads and from handleException on the looper
     * thread. The crash is completed and stored before the callback, broadcast and dispatch, so a
     * slow or failing later step does not stop it from being saved.
     */
    @Override
    public void onCrash(final CrashInfo info) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "onCrash");
        }

        // After stop every crash is dropped here, before anything is stored or broadcast.
        if (stopped) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "onCrash | stopped = true, return");
            }

            return;
        }

        if (info == null) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "onCrash | crash is null--->return!");
            }

            return;
        }

        // ----完善信息
        environmentCollect.fillBasicCrashInfo(info);

        // ----保存崩溃信息
        crashDataManager.addCrash(info);

        // ----业务回调
        final CrashCallback callback = UserStrategy.getCrashCallback();
        if (callback != null) {
            // The callback runs on its own executor while this thread waits; the 100 passed to
            // doFastWork matches the 100 ms wait below.
            Future<?> future = ExecutorHelper.newExecutor(TaskPriority.HIGH, "iflytek_crash_fast").submit(new Runnable() {
                @Override
                public void run() {
                    CrashSnapshot snapshot = new CrashSnapshot(info);
                    callback.doFastWork(snapshot, 100);
                }
            });

            try {
                future.get(100, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                // On timeout the task is cancelled with interruption and processing goes on; any
                // other failure is only logged, so the callback never blocks the broadcast or
                // dispatch.
                future.cancel(true);
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "fast work is time out");
                }
            } catch (Throwable e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, e.getMessage(), e);
                }
            }
        }

        // ---广播发生恐慌
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "broadcastCrashHappen");
        }

        try {
            if (info != null) {
                // Other processes of the app receive this in CrashActionReceiver and queue a cache
                // check when upload is enabled; the intent is limited to this app's package only
                // when no broadcast package name is set.
                Intent intent = new Intent(
                        buildActionName(".action_new_crash"));
                intent.putExtra("extra_pid", android.os.Process.myPid());
                intent.putExtra("extra_type", info.type);
                intent.putExtra("extra_stack", info.crashStack);
                intent.putExtra("millis_since_start", info.millisSinceStart);
                intent.putExtra("extra_uid", info.uid);
                if (TextUtils.isEmpty(UserStrategy.getBroadcastPackageName())) {
                    intent.setPackage(context.getPackageName());
                }

                context.sendBroadcast(intent);
            }
        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logErrorWithException(TAG, "broadcastCrashHappen error", e);
            }
        }

        // ---派发原异常
        boolean handled = false;

        // For types 0 and 2, when a Java monitor exists, its forwardToOriginalHandler result
        // decides; true means the original handler took the crash and dispatching is skipped.
        // Every other type, including type 4 from postCatchedException, always goes to
        // CrashDispatcher.
        if (info.type == 0
                || info.type == 2) {
            if (javaCollector != null) {
                boolean forward = javaCollector.forwardToOriginalHandler();
                // 转发给系统处理，就不再自己处理了
                handled = forward;
            }
        }

        // ---如果没有被处理，则派发此异常
        if (!handled) {
            CrashDispatcher.dispatch(info).handleCrash(context, info);
        }
    }

    /**
     * Reports a Throwable the app caught itself. The CrashInfo is built on the calling thread, so
     * it records that thread's id and name, then handed to the looper thread where the daily
     * limits decide whether onCrash sees it.
     */
    public void postCatchedException(Throwable e) {
        if (!UserStrategy.isEnableExceptionMonitor()) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "exception monitor is clsoed!");
            }

            return;
        }

        if (stopped) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "postCatchedException | stopped = true, return");
            }

            return;
        }

        if (e == null) {
            return;
        }

        String msg = e.getMessage();
        String errorMsg = Log.getStackTraceString(e);
        if (!TextUtils.isEmpty(errorMsg)) {
            // Colons become spaces, e.g. "java.lang.IllegalStateException: bad" turns into
            // "java.lang.IllegalStateException  bad".
            errorMsg = errorMsg.replace(':', ' ');
        }

        if (DebugLog.isEnabled()) {
            DebugLog.logInfo(
                    TAG,
                    "postCatchedException | msg = " + msg
                            + "\nerrormsg = " + errorMsg);
        }

        long threadId = Thread.currentThread().getId();
        String threadName = Thread.currentThread().getName();
        CrashInfo info = new CrashInfo(4, errorMsg,
                msg, threadId, threadName);
        // The exception class name goes into exname.
        info.exname = e.getClass().getName();

        // Before start there is no handler, so the exception is dropped rather than queued.
        if (serviceHandler == null) {
            if (DebugLog.isEnabled()) {
                DebugLog.logWarn(TAG, "sendException | serviceHandler == null");
            }

            return;
        }

        Message msgObj = serviceHandler.obtainMessage();
        msgObj.what = MSG_EXCEPTION;
        msgObj.obj = info;
        serviceHandler.sendMessage(msgObj);

    }

    public void registerMimosaReceiver() {
        MimosaReceiver.register(context);
    }

    // 通知清零启动次数
    public void triggerClearStartUpCount() {
        // Goes to every registered receiver, this process included, and each one queues
        // clearStartUpCount for the named process when upload is enabled; unlike the crash
        // broadcast, no package is set on this intent.
        try {
            Intent intent = new Intent(
                    buildActionName(".action_cleart_startup_count"));
            String proceeName = ProcessUtil.getProcessNameByPid(android.os.Process.myPid(), context);
            intent.putExtra("extra_proc_name", proceeName);
            context.sendBroadcast(intent);

            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "triggerClearStartUpCount | processName = " + proceeName);
            }
        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logErrorWithException(TAG, "triggerClearStartUpCount error", e);
            }
        }

    }

    /**
     * Shared gate for queued commands: nothing is queued after stop or before start, and obj is
     * attached only when it is non-null.
     */
    private void sendMessage(int cmd, Object obj) {
        if (stopped) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "sendMsg | stopped = true, return");
            }

            return;
        }

        if (serviceHandler == null) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "sendMsg | serviceHandler == null");
            }

            return;
        }

        Message msg = serviceHandler.obtainMessage();
        msg.what = cmd;
        if (obj != null) {
            msg.obj = obj;
        }
        serviceHandler.sendMessage(msg);
    }

    /**
     * Asynchronous: stopped becomes true only when the looper thread handles MSG_STOP, so crashes
     * that arrive before then are still processed.
     */
    public void stop() {
        sendMessage(MSG_STOP, null);
    }

    /**
     * Checks the crash cache now, the same as the flush broadcast.
     */
    public void flush() {
        // Unlike the receiver path, this does not check the upload switch itself;
        // handleCheckCrashFile checks it when the message runs.
        sendMessage(MSG_CHECK_CRASH_FILE, null);
    }

    /**
     * Runs on the caller's thread and acts only when the uid changes. The new uid is set, cached
     * under "uid" and broadcast with this process's pid, so this process's receiver ignores it
     * while other processes queue MSG_UPDATE_UID.
     */
    public void setUid(String uid) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "setUid | uid = " + uid);
        }

        if (TextUtils.isEmpty(uid)) {
            return;
        }

        // 这里不走message，直接判断uid是否变化
        String lastUid = UserStrategy.getUid();
        if (uid == null || !uid.equals(lastUid)) {
            // -----设置静态uid
            UserStrategy.setUid(uid);

            // -----缓存uid
            SettingStore cacheCraashHandler = SettingStore.getInstance();
            if (cacheCraashHandler != null) {
                cacheCraashHandler.put("uid", uid);
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "setUid | cache uid " + uid);
                }
            }

            // -----send broadcast
            try {
                Intent intent = new Intent(
                        buildActionName(".action_uid_change"));
                intent.putExtra("extra_uid", uid);
                intent.putExtra("extra_pid", android.os.Process.myPid());
                context.sendBroadcast(intent);

                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "setUid | send new uid broadcast");
                }
            } catch (Throwable e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, "setUid error", e);
                }
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "setUid | uid = lastUid");
            }
        }

    }

    /**
     * Turns each broadcast into a queued command; sendMessage drops them after stop, and any
     * exception while reading the intent is caught and logged.
     */
    class CrashActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "onReceive | context or intent is null");
                }

                return;
            }

            try {
                String action = intent.getAction();
                if (action != null
                        && action.equals(buildActionName(".action_new_crash"))) {
                    if (UserStrategy.isEnableUpload()) { // 只有打开开关才触发发送
                        sendMessage(MSG_CHECK_CRASH_FILE, null);
                    }
                } else if (action != null
                        && action.equals(buildActionName(".action_uid_change"))) {
                    // A missing pid extra reads as 0.
                    int pid = intent.getIntExtra("extra_pid", 0);
                    int myPid = android.os.Process.myPid();

                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG, "onReceive | pid = " + pid + ", myPid = " + myPid);
                    }

                    // ---discard which send self
                    if (pid == myPid) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug(TAG, "onReceive | discard which send self");
                        }

                    } else {
                        String uid = intent.getStringExtra("extra_uid");
                        if (!TextUtils.isEmpty(uid)) {
                            sendMessage(MSG_UPDATE_UID, uid);
                        }
                    }

                } else if (action != null
                        && action.equals(buildActionName(".action_flush_crashlog"))) {
                    if (UserStrategy.isEnableUpload()) { // 只有打开开关才触发发送
                        // The flush intent is attached as obj, but the check itself works the same
                        // as for a new crash.
                        sendMessage(MSG_CHECK_CRASH_FILE, intent);
                    }
                } else if (action != null
                        && action.equals(buildActionName(".action_cleart_startup_count"))) {
                    if (UserStrategy.isEnableUpload()) { // 只有打开开关才触发发送
                        // 清零启动次数
                        String processName = intent.getStringExtra("extra_proc_name");
                        // A missing process name yields null, which clearStartUpCount rejects.
                        sendMessage(MSG_CLEAR_STARTUP_COUNT, processName);
                    }
                }
            } catch (Throwable e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, "onReceive error", e);
                }
            }

        }
    }

    /**
     * Runs every command on the constructor's looper, so stop, the caught-exception limits, uid
     * updates and cache checks never overlap.
     */
    final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg == null) {
                return;
            }

            switch (msg.what) {
                case MSG_STOP:
                    handleStop();
                    break;
                case MSG_EXCEPTION:
                    handleException(msg);
                    break;
                case MSG_UPDATE_UID:
                    handleUpdateUid(msg);
                    break;
                case MSG_CLEAR_ANR_CACHE:
                    clearAnrCache();
                    break;
                case MSG_CLEAR_STARTUP_COUNT:
                    Object obj = msg.obj;
                    clearStartUpCount(obj);
                    break;
                case MSG_CHECK_CRASH_FILE:
                    // Pending duplicate checks are removed first, so a burst of crash broadcasts
                    // leads to a single check; e.g. with three checks queued, handling the first
                    // removes the other two.
                    removeMessages(MSG_CHECK_CRASH_FILE);
                    handleCheckCrashFile();
                    break;
            }

        }

        /**
         * Handles MSG_STOP: marks the handler stopped, unregisters the receiver, releases the
         * crash cache and stops each monitor that was started.
         */
        private void handleStop() {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "handleStop");
            }

            // Set first, so crashes and commands that arrive from now on are dropped even while
            // the rest of the teardown runs.
            stopped = true;

            // ---remove crash receiver
            if (crashReceiver == null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "removeCrashReceiver | has removed");
                }
            } else {
                try {
                    context.unregisterReceiver(crashReceiver);
                    // Cleared only when unregistering succeeds; after a failure the field keeps
                    // the receiver.
                    crashReceiver = null;
                } catch (Exception e) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logErrorWithException(TAG, "removeCrashReceiver error", e);
                    }
                }

                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "removeCrashReceiver finished");
                }
            }

            if (crashDataManager != null) {
                crashDataManager.release();
                crashDataManager = null;
            }

            // ---stop java collector
            if (javaCollector != null) {
                javaCollector.stop();
            }

            // ---stop native collector
            if (nativeCollector != null) {
                nativeCollector.stop();
            }

            // ---stop anr collector
            if (anrCollector != null) {
                anrCollector.stop();
            }

        }

        /**
         * 处理java层异常
         *
         * @param msg
         */
        private void handleException(Message msg) {
            // Applies the per-day limit to caught exceptions before passing them to onCrash, which
            // then runs on this looper thread.
            try {
                if (msg == null || msg.obj == null) {
                    return;
                }

                Object obj = msg.obj;
                if (!(obj instanceof CrashInfo)) {
                    return;
                }

                boolean handleExceptionMsg = false;
                CrashInfo info = (CrashInfo) obj;
                //判断是否是同一天
                long currentException = System.currentTimeMillis();
                // A new day clears all counts, so each bug id starts from zero again.
                boolean isSameDay = DateUtil.isSameDay(lastExceptionTime, currentException);
                if (!isSameDay) {
                    optimizeUploadCount.clear();
                }

                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "current exception date :" + DateUtil.formatTime("yyyy-MM-dd HH:mm:ss", currentException)
                            + "\npre exception date :" + DateUtil.formatTime("yyyy-MM-dd HH:mm:ss", lastExceptionTime)
                            + "\nis the same day:" + isSameDay);
                }

                lastExceptionTime = currentException;

                // When the map already holds 500 ids, handleExceptionMsg stays false and the
                // exception is dropped.
                if (info != null && (optimizeUploadCount.size() < 500)) {
                    String crashKey = buildCrashKey(info);
                    // An exception whose id cannot be built is passed on every time and never
                    // counted.
                    if (TextUtils.isEmpty(crashKey)) {
                        // 无法计算crashKey时不计数，直接处理
                        handleExceptionMsg = true;
                    } else {
                        Integer count = optimizeUploadCount.get(crashKey);
                        // With a daily limit of 3, the fourth occurrence gives 4 > 3 and is
                        // dropped; the stored count stays 3 because put only runs in the accepted
                        // branch.
                        count = count == null ? 1 : ++count;
                        // 同一个bug一天的上传次数有上限
                        if (count > UserStrategy.getMaxOptimizeUploadBugCount()) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebug(TAG, crashKey + "exception times over day limits");
                            }
                        } else {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebug(TAG, crashKey + "occur times" + (count));
                            }
                            handleExceptionMsg = true;
                            optimizeUploadCount.put(crashKey, count);
                        }
                    }
                }

                if (handleExceptionMsg) {
                    onCrash(info);
                }
            } catch (Throwable e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "handleException | serviceHandler == null");
                }
            }

        }

        /**
         * Applies a uid received from another process; unlike setUid it sends no broadcast, so the
         * change does not bounce back between processes.
         */
        private void handleUpdateUid(Message msg) {
            try {
                if (msg == null || msg.obj == null) {
                    return;
                }

                Object obj = msg.obj;
                if (!(obj instanceof String)) {
                    return;
                }

                String uid = (String) obj;
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "handleUpdateUid | uid = " + uid);
                }

                if (TextUtils.isEmpty(uid)) {
                    return;
                }

                String lastUid = UserStrategy.getUid();
                if (uid == null || !uid.equals(lastUid)) {
                    // -----设置静态uid
                    UserStrategy.setUid(uid);

                    SettingStore cacheCraashHandler = SettingStore.getInstance();
                    if (cacheCraashHandler != null) {
                        cacheCraashHandler.put("uid", uid);

                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug(TAG, "handleUpdateUid | cache uid " + uid);
                        }
                    }
                }
            } catch (Throwable e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "handleUpdateUid | serviceHandler == null");
                }
            }
        }

        private void clearAnrCache() {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "clearAnrCache");
            }

            // Queued once from startImpl, so this runs on the looper thread shortly after start.
            AnrHelper.clearCache(context);
        }

        // 次数清零
        private void clearStartUpCount(Object obj) {

            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "clearStartUpCount");
            }

            // Reached when the broadcast had no process name.
            if (obj == null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "clearStartUpCount | obj is null");
                }

                return;
            }

            try {
                // A non-String obj throws ClassCastException, which is caught and logged; the
                // settings are looked up with CrashCollector's context, not this handler's.
                String processName = (String) obj;
                CrashSpSettings.removeStartupSetting(CrashCollector.getContext(),
                        processName);
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, "clearStartUpCount", e);
                }
            }

        }

        /**
         * 检查崩溃文件文件夹是否存在bug
         */
        private void handleCheckCrashFile() {
            // ---如果开关关闭了，不处理
            if (!UserStrategy.isEnableUpload()) {
                // Checked again here because the switch can change after the message was queued,
                // and flush() queues without checking it.
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "handleCheckCrashFile | isEnableUpload = false");
                }

                return;
            }

            // ---已经stop则返回
            if (stopped) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "handleCheckCrashFile | stopped = true, return");
                }

                return;
            }

            // Null after stop, so a check queued before MSG_STOP does nothing.
            if (crashDataManager != null) {
                crashDataManager.checkCache();

                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "handleCheckCrashFile | crashDataManager.checkCache");
                }

            }

        }
    }

    /**
     * 获取crashs的key
     *
     * @param crashInfo
     * @return crashs's key
     */
    private static String buildCrashKey(CrashInfo crashInfo) {
        // Returns null on any failure. As a side effect it fills an empty appId from UserStrategy,
        // and the same CrashInfo then goes on to onCrash with that appId.
        String crashKey = null;
        try {
            String[] features = FeatureExtracter.extractFeatures(crashInfo);
            if (TextUtils.isEmpty(crashInfo.appId)) {
                crashInfo.appId = UserStrategy.getUserStrategyInfo().appId;
            }
            crashKey = CrashUtils.buildBugId(crashInfo, features);
        } catch (Throwable ignored) {
        }
        return crashKey;
    }

    /**
     * Prefixes the suffix with the configured broadcast package name, else the context's package,
     * else uses the bare suffix; e.g. "a.b" with ".action_new_crash" gives "a.b.action_new_crash".
     */
    private String buildActionName(String type) {
        String action = UserStrategy.getBroadcastPackageName();
        if (!TextUtils.isEmpty(action)) {
            action += type;
        } else if (context != null) {
            action = context.getPackageName() + type;
        } else {
            action = type;
        }

        return action;
    }

}
