/*
 * Keeps crash reports in JSON files and handles them later. addCrash writes each report to a
 * "crash__" file in the cache directory, then fills in its id. With debug logging on, it also
 * writes a readable copy and logs the report. checkCache lists those files and parses each one. It
 * fills an id, shows a notification if enabled, and uploads the report, limited by BugManager when
 * optimized upload is on. It then deletes every listed file, whether or not it was handled.
 * release clears the context and the limiter that the other methods use.
 */
package com.iflytek.crashcollect.crashdata.io;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.iflytek.crashcollect.bug.BugManager;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashupload.CrashUploader;
import com.iflytek.crashcollect.notifier.CrashNotifier;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.inputmethod.smartengine.DateUtil;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.FileUtils;
import com.iflytek.inputmethod.smartengine.TelephonyUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 抓取到的日志不是立刻上传，而是先暂时保存到缓存文件，之后由checkCache处理缓存文件。
 */

public class CrashCacheHelper {

    private static final String TAG = "crashcollector_CrashCacheHelper";

    private Context context;

    /**
     * Decides in checkCache whether a report may be uploaded when optimized upload is enabled;
     * solveBugs is called on it after each batch.
     */
    private BugManager bugLimiter;

    /**
     * Stays null unless debug logging was enabled when this object was built, and addCrash checks
     * for that.
     */
    private CrashInfoReadableWriter readableWriter = null;

    public CrashCacheHelper(Context context) {
        this.context = context;
        bugLimiter = new BugManager(context);
        if (DebugLog.isEnabled()) {
            File dir = new File(context.getExternalCacheDir(), "crashcollector");
            readableWriter = new CrashInfoReadableWriter(dir.getAbsolutePath());
        }
    }

    public void addCrash(CrashInfo crashInfo) {
        if (crashInfo == null) {
            return;
        }
            // The cache file is written before fillCrashId runs, so it holds the id the report
            // came in with; checkCache fills the id again when it reads the file back.
            saveCache( crashInfo);
            if (DebugLog.isEnabled()) {
                DebugLog.logVerbose(TAG, "addCrash | saveCache finished");
            }
        // 加入id
        fillCrashId(crashInfo);
        if (DebugLog.isEnabled()) {
            if (readableWriter != null) {
                readableWriter.addCrashInfo(crashInfo);
                DebugLog.logDebug(TAG, "addCrash | crashInfoReadableWriter.addCrashInfo finished!");
            }
        }
        if (DebugLog.isEnabled()) {
            DebugLog.logError(TAG, "------------------------crash start----------------------------");
            DebugLog.logError(TAG, "crashId = " + crashInfo.id);
            DebugLog.logError(TAG, "crashType  = " + CrashInfo.getCrashType(crashInfo.type));
            DebugLog.logError(TAG, "crashMsg = " + crashInfo.crashMsg);
            DebugLog.logError(TAG, "crashStack = " + crashInfo.crashStack);
            if (crashInfo.type == 2) {
                DebugLog.logError(TAG, "anrMsg = " + crashInfo.anrmsg);
            } else if (crashInfo.type == 1){
                DebugLog.logError(TAG, "javaStack = " + crashInfo.javaStack);
            }
            DebugLog.logError(TAG, "-----------------------crash finished--------------------------");
        }
    }

    private void saveCache(CrashInfo crashInfo) {
        if (crashInfo == null) {
            return;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "saveCache");
        }
        FileOutputStream writer = null;
        try {
            File pathDir = getCacheDir(context);
            if (pathDir == null) {
                DebugLog.logError(TAG, "get crash log cache dir failure!");
                return;
            }
            if (!pathDir.exists()) {
                pathDir.mkdirs();
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "saveCache | make cache dir.");
                }
            }
            String logStr = crashInfo.toJson();

            long datetime = DateUtil.parseTime("yyyy-MM-dd HH:mm:ss.SSS", crashInfo.crashTime);
            // The name holds the pid and the crash time in millis. An existing file with the same
            // name is deleted and replaced.
            String filename = "crash__" + Process.myPid() + "_" + datetime + ".txt";
            // With pid 1234 and a parsed time of 1700000000123 the file is
            // crash__1234_1700000000123.txt. Two crashes in one process with the same crash time
            // get the same name.
            File file = new File(pathDir, filename);
            if (file.exists()) {
                FileUtils.deletePath(file.getAbsolutePath());
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "saveCache | delete old file.");
                }
            }
            String path = file.getAbsolutePath();
            writer = new FileOutputStream(path);
            FileUtils.writeString(writer, logStr);

            writer.close();
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "saveCache | save cache to: " + path);
            }
        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logWarnWithException(TAG, "saveCache error", e);
            }
        } finally {
            // Covers the path where writing throws before the close in the try block runs.
            FileUtils.closeQuietly(writer);
        }
    }

    private void fillCrashId(CrashInfo crashInfo) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "fillCrashId");
        }
        // Only an empty id is filled, so an existing one is kept. The id is the uid, or the device
        // id when there is no uid, then "_" and the crash time in millis.
        if (crashInfo != null  && TextUtils.isEmpty(crashInfo.id)) {
            // For uid "u1" and a parsed time of 1700000000123 the id becomes "u1_1700000000123".
            long datatime = DateUtil.parseTime("yyyy-MM-dd HH:mm:ss.SSS", crashInfo.crashTime);
            String uid = UserStrategy.getUid();
            crashInfo.id = (TextUtils.isEmpty(uid) ? TelephonyUtils2.getDeviceId(context) : uid) + "_" + datatime;
        }
    }

    /**
     * In cooperative mode the directory comes from UserStrategy and is null when that path is
     * empty. Otherwise it is crashcollector under the app's internal files directory. Any
     * throwable also yields null, which callers treat as "no cache directory".
     */
    private static File getCacheDir(Context context) {

        File dir = null;
        try {
            if (UserStrategy.isMulAppCooperativeMode()) {
                String dirPath = UserStrategy.getCrashLogCacheDir();
                if (!TextUtils.isEmpty(dirPath)) {
                    dir = new File(dirPath);
                }
            } else {
                dir = new File(context.getFilesDir(), "crashcollector");
            }
        } catch (Throwable t) {
        }
        return dir;
    }


    /**
     * Synchronized so two calls on one instance cannot read, upload and delete the same files at
     * once.
     */
    public synchronized void checkCache() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "checkCache");
        }
        List<String> files = searchCaches();
        if (files == null || files.isEmpty()) {
            return;
        }
        for (String fstr : files) {
            CrashInfo crashInfo;
            try {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "checkCache | read cache crash from " + fstr);
                }
                String fileStr = FileUtils.readTextFile(fstr);
                crashInfo = CrashInfo.fromJson(fileStr);
                // The finally block still runs on continue, so a file that does not parse is
                // deleted too.
                if (crashInfo == null) {
                    continue;
                }
                fillCrashId(crashInfo);
                // 获取到CrashInfo
                notifyCrash(crashInfo);
                // Without a limiter, or with optimized upload off, every report is uploaded;
                // otherwise canUpload decides, and rejected reports are dropped.
                if (bugLimiter == null || !UserStrategy.isEnableOptimizeUpload()) {
                    CrashUploader.upload(crashInfo);
                } else if (bugLimiter.canUpload(crashInfo)) {
                    CrashUploader.upload(crashInfo);
                } else {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logError(TAG, "handleCache | count > MaxOptimizeUploadBugCount(" + UserStrategy.getMaxOptimizeUploadBugCount() + "), discard it");
                    }
                }
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logWarnWithException(TAG, "handleCache error", e);
                }
            } finally {
                // Deleting in finally means each file is handled at most once, even if parsing,
                // notifying or uploading threw.
                deleteCache(fstr);
            }
        }
        // Reached only when at least one cache file was found, because an empty or null list
        // returns earlier.
        bugLimiter.solveBugs();
    }

    /**
     * Returns null rather than an empty list when the directory is missing, is not a directory or
     * has no matching files. File.listFiles gives no fixed order, so reports are handled in no set
     * order.
     */
    private List<String> searchCaches() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "searchCaches");
        }
        List<String> fileList = null;
        final Context ctx = context;
        File dir = getCacheDir(ctx);
        if (dir == null) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "searchCaches | crash cache dir is null!");
            }
            return null;
        }
        if (!dir.exists()) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "searchCaches | crash cache dir is not existed!");
            }
            return null;
        }
        if (!dir.isDirectory()) {
            return null;
        }
        File[] ffs = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Matches any name containing "crash__". The readable copies start with
                // "crash_readable_", so they do not match.
                return filename != null && filename.contains("crash__");
            }
        });
        if (ffs != null && ffs.length > 0) {
            fileList = new ArrayList<String>();
            for (File file : ffs) {
                fileList.add(file.getAbsolutePath());
            }
        }
        return fileList;
    }

    public void deleteCache(String filename) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "deleteCache | filename = " + filename);
        }
        FileUtils.deletePath(filename);
    }

    private void notifyCrash(CrashInfo crashInfo) {
        if (crashInfo != null) {
            if (DebugLog.isEnabled()) {
                DebugLog.logError(TAG, "notifyCrash | crashmsg: " + crashInfo.exname + " " + crashInfo.crashMsg + ", type: " + crashInfo.type);
            }
            if (UserStrategy.isEnableCrashNotification()) {//发送通知
                  CrashNotifier.show(context, crashInfo);
            }
        }
    }

    /**
     * The fields cleared here are used by addCrash and checkCache.
     */
    public void release() {
        readableWriter = null;
        context = null;
        bugLimiter.release();
        bugLimiter = null;
    }
}
