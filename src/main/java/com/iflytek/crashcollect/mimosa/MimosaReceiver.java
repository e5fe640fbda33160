/*
 * Turns dump files ending in ".d" from the dump directory given by ShrinkSetting into size-limited
 * ".s" files and uploads those over Wi-Fi under a traffic budget kept in ShrinkSetting. register()
 * installs one process-wide receiver, drops leftover ".st" temp files and, on a worker thread,
 * shrinks any ".d" files already present before scheduling an upload. After that, broadcasts drive
 * the flow: the DDPP action names a new dump to measure, shrink and upload, the OOOO action bumps
 * a counter, and connectivity changes trigger a debounced upload retry. The static LOCK serializes
 * the background cleanup and upload passes run on ExecutorHelper threads, while the delayed upload
 * is posted on the main looper.
 */
package com.iflytek.crashcollect.mimosa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.crashcollect.storage2.FileUtils;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.ExecutorHelper;
import com.iflytek.inputmethod.smartengine.FileShrinker;
import com.iflytek.inputmethod.smartengine.NetworkUtils;
import com.iflytek.inputmethod.smartengine.NumberUtil;
import com.iflytek.statssdk.Logger;
import com.iflytek.statssdk.entity.UploadFileEntity;
import com.iflytek.statssdk.interfaces.FileUploadListener;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A single instance is created by register() and kept in the static instance field; onReceive runs
 * on the main thread and hands file work to ExecutorHelper threads.
 */
public class MimosaReceiver extends BroadcastReceiver {
    /**
     * These action names are private to this class; senders go through sendMimosaBroadcast and
     * sendOomBroadcast, which also pin the target package.
     */
    private static final String MIMOSA_DDPP_ACTION = "com.iflytek.crashcollect.MIMOSA_DDPP";
    private static final String MIMOSA_OOOO_ACTION = "com.iflytek.crashcollect.MIMOSA_OOOO";
    private static final String TAG = "crashcollector_MimosaReceiver";

    /**
     * Intent extra key carrying the path of a new ".d" dump for the DDPP action.
     */
    private static final String MIMOSA_PATH = "mimosa_file_path";
    /**
     * A dump moves through three suffixes: the input ".d", the in-progress shrink output
     * "<name>.d.st", and the final "<encoded name>_<ms>.s" file that uploadShrinkFiles picks up.
     */
    private static final String SHRINKED_SUFFIX = ".s";
    private static final String SHRINK_TMP_SUFFIX = ".st";
    private static final String MIMOSA_SUFFIX = ".d";

    /**
     * Set and cleared together with instance, under the class monitor held by register and
     * unregister.
     */
    private static Context appContext;
    private static MimosaReceiver instance;
    /**
     * Elapsed realtime of the last upload pass that found files and Wi-Fi; connectivity broadcasts
     * within WIFI_CHECK_INTERVAL of it are ignored.
     */
    static long lastWifiCheckTime;

    /**
     * 1,800,000 ms, or 30 minutes; public and non-final, so other code can change the connectivity
     * throttle at runtime.
     */
    public static long WIFI_CHECK_INTERVAL = 1800 * 1000;
    /**
     * Wall-clock time of the previous DDPP broadcast for this receiver instance, used to drop a
     * second one that arrives within 10 ms.
     */
    private long lastActionTime = 0L;

    /**
     * Elapsed realtime of the last cleanup made while the feature is disabled; starts at 0.
     */
    private static long lastCleanupTime;
    /**
     * Shared monitor for the background passes that list or delete files in the dump directory:
     * temp cleanup, directory cleanup and upload.
     */
    static final Object LOCK = new Object();
    /**
     * Delayed uploads are posted here, so scheduleUpload can cancel a pending one by identity
     * before posting again.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One reusable task; scheduleUpload rebinds its context and setting each time, so only the
     * latest arguments are used when it runs.
     */
    private DelayUploadTask delayUploadTask = new DelayUploadTask();


    /**
     * Registers once per process: later calls do nothing while instance is set, and so do calls
     * with a null context or with the UserStrategy switch off. Any exception during registration
     * or while starting the scan is logged and swallowed, so register never throws.
     */
    public static synchronized void register(Context context) {
        if (instance == null && context != null && UserStrategy.isEnableShrinkHawProcess()) {
            //启动的时候清理还未处理完成的缩小备份文件
            deleteTempFiles(context);
            try {
                appContext = context;
                instance = new MimosaReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                filter.addAction(MIMOSA_DDPP_ACTION);
                filter.addAction(MIMOSA_OOOO_ACTION);
                // From API 33 the receiver is registered as not exported, so broadcasts sent by
                // other apps are not delivered to it; the package-pinned broadcasts this class
                // sends still arrive.
                if (Build.VERSION.SDK_INT >= 33) {
                    appContext.registerReceiver(instance, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    appContext.registerReceiver(instance, filter);
                }
                // Local copies let the worker thread use the instance and context even if
                // unregister nulls the statics before the task runs.
                MimosaReceiver mInstance = instance;
                Context mContext = appContext;
                if (mContext != null) {
                    final ShrinkSetting setting = ShrinkSetting
                            .getInstance(mContext);
                    if (setting != null) {
                        // Only an existing dump directory is scanned; if it is missing there is
                        // nothing pending to shrink.
                        final File file = ShrinkSetting.getDumpDir(mContext);

                        if (file == null || !file.exists()) {
                            if (DebugLog.isEnabled())
                                DebugLog.logDebug(TAG, "shrink dir is not exists!");
                        } else {
                            final Context finalmContext = mContext;
                            final MimosaReceiver finalmInstance = mInstance;

                            // Shrinking and deleting are file I/O, so they run off the main
                            // thread; the upload is scheduled only after the shrink pass over all
                            // pending files finishes.
                            ExecutorHelper.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // listFiles returns null if the directory cannot be read, and
                                    // shrinkFileArray treats that as nothing to do.
                                    File[] mimosas = file
                                            .listFiles(new FilenameFilter() {
                                                @Override
                                                public boolean accept(File dir,
                                                                      String filename) {
                                                    return filename
                                                            .endsWith(MIMOSA_SUFFIX);
                                                }
                                            });

                                    // Every pending ".d" file is shrunk, including ones left from
                                    // an earlier run, and its original is deleted afterwards
                                    // whether or not shrinking worked.
                                    shrinkFileArray(setting.getFileSizeLimitBytes(),
                                            mimosas);
                                    finalmInstance.scheduleUpload(finalmContext, setting);
                                }
                            });
                        }

                    } else {
                        // Without a ShrinkSetting the scan cannot run, so cleanShrinkDir is called
                        // on the dump directory instead.
                        cleanShrinkDir(mContext);
                    }
                } else {
                    cleanShrinkDir(mContext);
                }

            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, "register receiver failure," + e.getMessage(), e);
                }
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "regitser broadcast receiver");
            }
        }
    }

    /**
     * Converts the File array to absolute paths index by index and delegates to shrinkFiles, so
     * the result has one slot per input file. Null or empty input returns null; a null element
     * leaves a null path, which shrinkFiles skips.
     */
    static String[] shrinkFileArray(long sizeLimit, File[] mimosas) {
        String[] smallFiles = null;
        if (mimosas != null && mimosas.length != 0) {

            String[] bigMimosas = new String[mimosas.length];

            for (int i = 0; i < mimosas.length; i++) {
                File file = mimosas[i];
                if (file != null) {
                    bigMimosas[i] = file.getAbsolutePath();
                }
            }

            smallFiles = shrinkFiles(sizeLimit, bigMimosas);
        }
        return smallFiles;
    }

    /**
     * Only acts when the feature switch is on and register has set both statics. The finally block
     * clears them even if unregisterReceiver throws, so a later register can install a fresh
     * receiver.
     */
    public static synchronized void unregister(Context context) {
        if (UserStrategy.isEnableShrinkHawProcess()
                && instance != null
                && appContext != null) {
            try {
                appContext.unregisterReceiver(instance);
            } catch (Exception ex) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, "unregiter receiver failure,"
                            + ex.getMessage(), ex);
                }
            } finally {
                // deleteTempFiles resolves the dump directory on this thread before queuing its
                // work, so nulling appContext right after does not affect it.
                deleteTempFiles(appContext);

                instance = null;
                appContext = null;
            }
        }
    }

    /**
     * Tells the registered receiver to bump the mimosa count; setPackage limits delivery to this
     * app's package, and any Throwable from sending is logged rather than thrown.
     */
    public static void sendOomBroadcast(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent(MIMOSA_OOOO_ACTION);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Throwable ex) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, ex.getMessage(), ex);
                }
            }
        } else if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "context is null,send oom action failure!");
        }
    }


    /**
     * Reports a new dump at mimosaPath; the receiver accepts it only if the file exists and its
     * canonical path lies inside the dump directory.
     */
    public static void sendMimosaBroadcast(Context context, String mimosaPath) {
        if (context != null) {
            try {
                Intent intent = new Intent(MIMOSA_DDPP_ACTION);
                intent.setPackage(context.getPackageName());
                intent.putExtra(MIMOSA_PATH, mimosaPath);
                context.sendBroadcast(intent);
            } catch (Throwable ex) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, ex.getMessage(), ex);
                }
            }
        } else if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "context is null,send mimosa action failure!");
        }
    }

    /**
     * Removes every ".st" file left by a shrink that did not finish. The work runs on a worker
     * thread under LOCK, so it cannot interleave with directory cleanup or an upload pass; failed
     * deletes are only logged.
     */
    private static void deleteTempFiles(Context context) {
        if (context != null) {
            final File dir = ShrinkSetting.getDumpDir(context);
            if (dir != null && dir.exists()) {
                ExecutorHelper.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (LOCK) {
                            File[] tmps = dir
                                    .listFiles(new FilenameFilter() {
                                        @Override
                                        public boolean accept(File dir,
                                                              String filename) {
                                            return filename
                                                    .endsWith(SHRINK_TMP_SUFFIX);
                                        }
                                    });
                            // listFiles returns null on an I/O error, which is handled the same as
                            // having no temp files.
                            if (tmps == null || tmps.length == 0) {
                                if (DebugLog.isEnabled())
                                    DebugLog.logDebug(TAG,
                                            "has no temp file to delete!");
                                return;
                            }

                            for (File tmpFile : tmps) {
                                if (tmpFile.delete()) {
                                    if (DebugLog.isEnabled()) {
                                        DebugLog.logDebug(TAG,
                                                "delete file success: "
                                                        + tmpFile.getAbsolutePath());
                                    }
                                } else {
                                    if (DebugLog.isEnabled()) {
                                        DebugLog.logDebug(TAG,
                                                "delete file failure: "
                                                        + tmpFile.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Queues FileUtils.deleteOldFiles on the dump directory with both limits zero, and only when
     * the directory has at least one entry, so an empty directory costs no background task.
     */
    private static void cleanShrinkDir(Context context) {
        if (context != null) {
            final File dir = ShrinkSetting.getDumpDir(context);
            if (dir != null && dir.exists()) {
                String[] children = dir.list();
                if (children != null && children.length != 0) {
                    ExecutorHelper.execute(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (LOCK) {
                                FileUtils.deleteOldFiles(dir, 0, 0L);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Debounces uploads: each call cancels the pending task and posts it again 10 seconds out, so
     * a burst of calls yields one upload pass 10 seconds after the last call. Being synchronized
     * on the instance keeps the remove, bind and post steps together when the worker thread from
     * register and the main thread both call it.
     */
    private synchronized void scheduleUpload(Context context,
                                             ShrinkSetting config) {
        mainHandler.removeCallbacks(delayUploadTask);
        delayUploadTask.bind(context, config);
        mainHandler.postDelayed(delayUploadTask, 10 * 1000);
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "send delay upload task");
        }
    }

    /**
     * Dispatches by action only while the setting is enabled; when it is disabled, every broadcast
     * of any action only triggers the throttled cleanup at the end.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (context != null) {
            // The application context is kept for the background work below, so it stays valid
            // after the broadcast returns.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null)
                context = applicationContext;
        }

        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, hashCode() + "--> receiver: " + action);
        }

        ShrinkSetting setting = ShrinkSetting.getInstance(context);
        // A null setting means the broadcast is ignored entirely, including the disabled-state
        // cleanup.
        if (setting == null)
            return;

        if (setting.isEnabled()) {

            if (MIMOSA_DDPP_ACTION.equals(action)) {
                final String mimosaPath = intent.getStringExtra(MIMOSA_PATH);

                if (context != null && setting != null) {
                    final Context uploadContext = context;
                    // lastActionTime is updated for every DDPP broadcast, including ones rejected
                    // below. Example: broadcasts at 1000 ms and 1008 ms give a duration of 8, so
                    // the second one is ignored.
                    long currentTime = System.currentTimeMillis();
                    long duration = currentTime - lastActionTime;
                    lastActionTime = currentTime;
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG, "Interval of handActionMimosaSuccess:" + duration);
                    }
                    // The path must be non-empty, must exist and must resolve inside the dump
                    // directory, so the shrink step, which deletes its input, only touches files
                    // there.
                    if (!TextUtils.isEmpty(mimosaPath) && com.iflytek.inputmethod.smartengine.FileUtils.fileExists(mimosaPath)
                            && isInDumpDir(uploadContext, mimosaPath)
                            && duration > 10) {
                        ExecutorHelper.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The speed is measured before shrinking because shrinkFiles
                                // deletes the ".d" file, after which its length could not be read,
                                // and the ".st" sibling check has to see the directory before this
                                // shrink adds its own temp file.
                                recordMimosaSpeed(mimosaPath, setting);
                                long cost = 0;
                                if (DebugLog.isEnabled()) {
                                    cost = System.currentTimeMillis();
                                    DebugLog.logDebug(
                                            TAG,
                                            "start shrink: " + mimosaPath);
                                }
                                shrinkFiles(setting.getFileSizeLimitBytes(),
                                        mimosaPath);
                                if (DebugLog.isEnabled()) {
                                    cost = System.currentTimeMillis() - cost;
                                    DebugLog.logDebug(
                                            TAG,
                                            "end shrink cost: " + cost);
                                }
                                // Uploads straight away on the same worker thread instead of going
                                // through the 10-second debounce.
                                uploadShrinkFiles(uploadContext, setting);
                            }
                        });
                    }

                } else {
                    cleanShrinkDir(context);
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (context != null && setting != null) {
                    // Example: with the default 30-minute interval and a last Wi-Fi upload pass at
                    // elapsed 10,000,000 ms, connectivity changes are ignored until elapsed time
                    // passes 11,800,000 ms; after that each change schedules a debounced upload.
                    final long elapsedTime = SystemClock.elapsedRealtime();
                    if (elapsedTime - lastWifiCheckTime > WIFI_CHECK_INTERVAL) {
                        scheduleUpload(context, setting);
                    } else if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG, "last check wifi check upoad is "
                                        + lastWifiCheckTime + ", please next net");
                    }
                }
            } else if (MIMOSA_OOOO_ACTION.equals(action) ) {
                if (setting != null) {
                    // The count is only read back in this class for the traffic-limit log in
                    // uploadShrinkFiles.
                    setting.setMimosaCount(setting.getMimosaCount() + 1);
                }
            }
        } else {
            // At most one cleanup per 86,400,000 ms (24 hours) of elapsed realtime. Because
            // lastCleanupTime starts at 0 and elapsed realtime counts from boot, no cleanup runs
            // here until the device has been up more than 24 hours.
            final long elapsedTime = SystemClock.elapsedRealtime();
            if (elapsedTime - lastCleanupTime > 24 * 3600 * 1000) {
                lastCleanupTime = elapsedTime;
                cleanShrinkDir(context);
            }
        }
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links, so a path such as "<dump>/../x.d"
     * is rejected. The separator added to the base stops a sibling such as "<dump>-other/x.d" from
     * matching by prefix. An I/O error while resolving counts as outside.
     */
    private static boolean isInDumpDir(Context context, String path) {
        File dir = ShrinkSetting.getDumpDir(context);
        if (dir == null) {
            return false;
        }
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores in ShrinkSetting whether the last dump completed and, if it did, its write speed in
     * bytes per millisecond. Example: "heap_250.d" of 5,000,000 bytes gives costTime 250 and a
     * speed of 20,000.
     */
    private static void recordMimosaSpeed(String mimosaPath, ShrinkSetting setting) {
        if (TextUtils.isEmpty(mimosaPath) || setting == null) {
            return;
        }
        File file = new File(mimosaPath);
        if (!file.exists() || file.isDirectory()) {
            return;
        }
        boolean isOK = isParentDirClear(mimosaPath, setting);
        if (isOK) {
            String fileName = file.getName();
            long fileLen = file.length();
            // the dump duration is encoded in the file name as "_<ms>.d"
            Pattern pattern = Pattern.compile("(?<=_)\\d*(?=\\.d\\b)");
            Matcher matcher = pattern.matcher(fileName);
            long costTime = 0L;
            long speed = 0L;
            if (matcher.find()) {
                try {
                    // For a name like "heap_.d" the digit group is empty, so Long.valueOf throws,
                    // costTime stays 0 and the method returns without updating the setting; a name
                    // without "_<digits>.d" also leaves the setting unchanged.
                    costTime = Long.valueOf(matcher.group());
                } catch (Exception e) {
                    if (DebugLog.isEnabled())
                        DebugLog.logDebug(TAG, "e " + e.getMessage());
                }
            }
            if (costTime > 0) {
                // Integer division: a file with fewer bytes than costTime gives a speed of 0,
                // which is still recorded.
                speed = fileLen / costTime;
            } else {
                return;
            }
            setting.setLastOk(true);
            setting.setLastSpeed(speed);
            if (DebugLog.isEnabled())
                DebugLog.logDebug(TAG, "MimosaSuccess: " + isOK + ",  mimosaSpeed:" + speed);
        } else {
            // A ".st" file beside the dump marks the last run as not OK, and no speed is recorded.
            setting.setLastOk(false);
            if (DebugLog.isEnabled())
                DebugLog.logDebug(TAG, "MimosaSuccess: " + isOK);
        }
    }

    /**
     * Returns true only if the file exists and no regular file in its directory ends with ".st",
     * meaning no shrink output is left unfinished beside it. A directory that cannot be listed, or
     * a missing parent, counts as not clear.
     */
    private static boolean isParentDirClear(String oomPath, ShrinkSetting setting) {
        if (TextUtils.isEmpty(oomPath) || setting == null) {
            return false;
        }
        File file = new File(oomPath);
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null) {
            File[] tempFiles = dir.listFiles();
            if (tempFiles != null) {
                for (File tempFile : tempFiles) {
                    if (tempFile.isFile()) {
                        if (tempFile.getAbsolutePath().endsWith(SHRINK_TMP_SUFFIX)) {
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Shrinks each path into a sibling ".st" file and keeps that output only if it fits maxBytes,
     * by renaming it to "<encoded name>_<ms>.s"; the input is deleted afterwards in every case.
     * The returned array is index-aligned with the input, with null slots for skipped, failed or
     * oversized entries. Null or empty input returns null.
     */
    private static String[] shrinkFiles(long maxBytes, String... bigMimosas) {
        if (bigMimosas == null || bigMimosas.length == 0) {
            if (DebugLog.isEnabled())
                DebugLog.logDebug(TAG, "have none mimosa file to shrink!");
            return null;
        }

        String[] smallMimosas = new String[bigMimosas.length];
        for (int i = 0; i < bigMimosas.length; i++) {
            String bigMimosa = bigMimosas[i];
            if (TextUtils.isEmpty(bigMimosa)) {
                if (DebugLog.isEnabled())
                    DebugLog.logDebug(TAG,
                                    "mimosa file is not exist: "
                                            + bigMimosa);
                continue;
            }
            File bigOne = new File(bigMimosa);
            if (!bigOne.exists()) {
                if (DebugLog.isEnabled())
                    DebugLog.logDebug(TAG,
                                    "mimosa file is not exist: "
                                            + bigMimosa);
                continue;
            }
            // Example: "/dump/a.d" shrinks into "/dump/a.d.st"; because that name ends with ".st",
            // deleteTempFiles and isParentDirClear treat it as unfinished until it is renamed.
            File smallOne = new File(bigOne.getParent(), bigOne.getName()
                    + SHRINK_TMP_SUFFIX);

            long cosTime;
            try {
                //开始压缩
                cosTime = System.currentTimeMillis();
                FileShrinker.getInstance().shrink(bigOne, smallOne);
                cosTime = System.currentTimeMillis() - cosTime;
                if (smallOne.exists()) {
                    String encodeStr = FileUtils.encodeString(bigOne.getName());
                    // The final name carries the encoded original name and the shrink time; a
                    // shrink that took 250 ms gives "<encoded>_250.s", which the ".s" filter in
                    // uploadShrinkFiles then matches.
                    File tmpFile = new File(smallOne.getParent(), encodeStr + "_" + cosTime + SHRINKED_SUFFIX);

                    if (DebugLog.isEnabled())
                        DebugLog.logDebug(TAG,
                                "shrink single file cost : " + cosTime + "  " + smallOne.getAbsolutePath());
                    // Example: with maxBytes 1,048,576 a 2,000,000-byte result is deleted and
                    // logged with the limit shown as 1024 through the >> 10 shift to kilobytes,
                    // while a 500,000-byte result is renamed and kept.
                    if (smallOne.length() > maxBytes) {
                        if (!smallOne.delete()) {
                            if (DebugLog.isEnabled())
                                DebugLog.logDebug(TAG,
                                                "delete temp file failure! " + smallOne.getAbsolutePath());
                        }
                        if (DebugLog.isEnabled())
                            DebugLog.logDebug(TAG, "delet shrink file: "
                                    + smallOne.getAbsolutePath()
                                    + ",because shrink file more than "
                                    + NumberUtil.format(maxBytes >> 10));
                    } else {
                        // If renaming fails the temp output is removed and this slot stays null.
                        if (!smallOne.renameTo(tmpFile)) {
                            smallOne.delete();
                        } else {
                            smallMimosas[i] = tmpFile.getAbsolutePath();
                        }
                        if (DebugLog.isEnabled())
                            DebugLog.logDebug(TAG,
                                    "mimosa shrink success : " + tmpFile.getAbsolutePath());
                    }
                } else {
                    if (DebugLog.isEnabled())
                        DebugLog.logDebug(TAG,
                                        "shrink file failure! not exist file : "
                                                + smallOne.getAbsolutePath());
                }
            } catch (Throwable e) {
                if (DebugLog.isEnabled())
                    DebugLog.logErrorWithException(TAG, e.getMessage(), e);
            } finally {
                // This block runs whether shrinking succeeded, produced nothing or threw, so a
                // delete is attempted for each input ".d" file, and any ".st" output still present
                // after an error or a failed delete gets one more delete attempt.
                if (bigOne.delete()) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG,
                                        "delet big mimosa file: "
                                                + bigOne.getAbsolutePath() + " success!");
                    }
                } else {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG,
                                        "delet big mimosa file: "
                                                + bigOne.getAbsolutePath() + " failure!");
                    }
                }
                if (smallOne.exists()) {
                    if (smallOne.delete()) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug(TAG,
                                            "delet temp mimosa file: "
                                                    + bigOne.getAbsolutePath() + " success!");
                        }
                    } else {
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug(TAG,
                                            "delet temp mimosa file: "
                                                    + bigOne.getAbsolutePath() + " failure!");
                        }
                    }
                }
            }
        }

        return smallMimosas;
    }

    /**
     * Runs uploadShrinkFiles on an ExecutorHelper thread; DelayUploadTask runs on the main looper
     * and calls this so the file and network work stays off the main thread.
     */
    static void uploadInBackground(final Context context, final ShrinkSetting setting) {
        ExecutorHelper.execute(new Runnable() {
            @Override
            public void run() {
                uploadShrinkFiles(context, setting);
            }
        });
    }

    /**
     * Holds LOCK for the whole pass, so it cannot overlap temp cleanup, directory cleanup or
     * another upload. The order is: expire old files, list ".s" files, require Wi-Fi, then upload
     * each file within the traffic budget. lastWifiCheckTime is set only when files exist and
     * Wi-Fi is up, and that is what throttles connectivity-triggered retries.
     */
    static void uploadShrinkFiles(final Context context, final ShrinkSetting setting) {
        synchronized (LOCK) {
            File file = ShrinkSetting.getDumpDir(context);

            if (file == null || !file.exists())
                return;

            // Expiry runs first with the setting's expire time, so the listing below sees only
            // what remains.
            FileUtils.deleteOldFiles(file, 0, setting.getFileExpireMs());

            File[] shrinkArgs = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(SHRINKED_SUFFIX);
                }
            });

            if (shrinkArgs == null || shrinkArgs.length == 0) {
                if (DebugLog.isEnabled())
                    DebugLog.logDebug(TAG, "have no file to upload!");
                return;
            }

            // Without Wi-Fi the pass ends here and the files wait for the next connectivity
            // broadcast, DDPP broadcast or startup scan.
            if (!NetworkUtils.isWifiConnected(context)) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "current net type is not wifi");
                }
                return;
            } else {
                lastWifiCheckTime = SystemClock.elapsedRealtime();
            }

            if (context == null || setting == null || shrinkArgs == null
                    || shrinkArgs.length == 0) {
                return;
            }

            loop:
            for (File shrunkFile : shrinkArgs) {
                if (shrunkFile == null)
                    continue;

                if (!shrunkFile.exists()) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG, "shrinkFile isn't exist, path: " + shrunkFile.getAbsolutePath());
                    }
                    continue;
                }

                // If the feature was switched off meanwhile, the current file is deleted and the
                // loop stops; the remaining ".s" files stay for a later pass.
                if (!setting.isEnabled()) {
                    shrunkFile.delete();
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG,
                                        "shrink switch is false , delete shrink file: "
                                                + shrunkFile.getAbsolutePath());
                    }
                    break loop;
                }

                long limitSize = setting.getFileSizeLimitBytes();
                // An oversized file is deleted and the loop stops, so files after it in the
                // listing wait for the next pass.
                if (shrunkFile.length() > limitSize) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG, "current file size" + shrunkFile.length()
                                        + " more than " + limitSize);
                    }

                    shrunkFile.delete();

                    break loop;
                }

                // Example: with 900,000 bytes used and a limit of 1,000,000, a 150,000-byte file
                // (sum 1,050,000) is skipped and kept, while a 50,000-byte file (sum 950,000) is
                // uploaded. Skipped files are not deleted and the loop goes on to the next one.
                if (setting.getTrafficUsed() + shrunkFile.length() < setting
                        .getTrafficLimitBytes()) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG, "--->start upload file: "
                                + shrunkFile.getAbsolutePath());
                    }
                    UploadFileEntity uploadFileEntity = new UploadFileEntity();
                    uploadFileEntity.filePath = shrunkFile.getAbsolutePath();
                    uploadFileEntity.createTime = shrunkFile.lastModified();
                    uploadFileEntity.fileBiz = "OOM";
                    Logger.uploadFileSync(uploadFileEntity, new FileUploadListener() {
                        @Override
                        public void onSuccess(String resp) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebug(TAG, "upload file: "
                                        + shrunkFile.getAbsolutePath()
                                        + " success! resp: " + resp);
                                DebugLog.logDebug(TAG, "--->end upload file: "
                                        + shrunkFile.getAbsolutePath());
                            }

                            // The length is added before the delete because File.length returns 0
                            // once the file is gone.
                            setting.setTrafficUsed(setting
                                    .getTrafficUsed()
                                    + shrunkFile.length());
                            shrunkFile.delete();
                        }

                        @Override
                        public void onFailure(int errNo, String resp) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebug(TAG, "upload file: "
                                        + shrunkFile.getAbsolutePath()
                                        + " failure! resp: " + resp);
                                DebugLog.logDebug(TAG, "--->end upload file: "
                                        + shrunkFile.getAbsolutePath());
                            }
                            // The length is read before deleting for the same reason; a failed
                            // upload is still deleted and charged half its size, so a 200,000-byte
                            // file adds 100,000 to the traffic used.
                            long fileLength = shrunkFile.length();
                            shrunkFile.delete();
                            setting.setTrafficUsed(setting.getTrafficUsed()
                                    + fileLength / 2);
                        }
                    });
                } else {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG,
                                        "--->reach to traffic limit, oom count is "
                                                + setting.getMimosaCount()
                                                + ", traffic use "
                                                + NumberUtil.format(setting
                                                .getTrafficUsed() >> 10)
                                                + "  file size is " + NumberUtil.format(shrunkFile.length() >> 10));
                    }

                }
            }
        }
    }


    /**
     * An inner, non-static task, so one instance can be posted and removed by identity on
     * mainHandler; bind sets its fields before each post, and they are read on the main thread
     * when it runs.
     */
    class DelayUploadTask implements Runnable {
        private Context context;
        private ShrinkSetting config;

        public void bind(Context context, ShrinkSetting config) {
            this.context = context;
            this.config = config;
        }

        @Override
        public void run() {
            // A task that was never bound does nothing.
            if (context != null && config != null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "run delay upload task!");
                }
                uploadInBackground(context, config);
            }
        }
    }
}
