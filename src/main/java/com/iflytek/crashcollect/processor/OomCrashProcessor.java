/*
 * Handles out-of-memory crashes. When the upload strategy for the current network is 2, it
 * requests garbage collection, writes an hprof heap dump and passes the dump path with the crash
 * to MimosaRecorder. For any non-null record it then ends the process. dumpMimosaData builds the
 * dump path under external cache or internal files storage, and it dumps only when debug logging
 * is on.
 */
package com.iflytek.crashcollect.processor;

import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.mimosa.MimosaRecorder;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.NetworkUtils;
import com.iflytek.inputmethod.smartengine.PackageUtils2;
import com.iflytek.inputmethod.smartengine.SdCardUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * OOM异常处理器。
 */
public class OomCrashProcessor extends AbsCrashProcessor {


    @Override
    public void handleCrash(Context context, CrashInfo crashInfo) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("crashcollector_OomCrashProcessor", "handleCrash");
        }
        if (crashInfo != null) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("crashcollector_OomCrashProcessor", "handleOutOfMeoery | call gc and mimosa haw data");
            }
            boolean isAstute = false;
            // This uses the same network-based strategy choice as ShrinkerFactory, but only value
            // 2 enables the dump; for example, strategy 1 on Wi-Fi keeps full upload data there
            // yet skips the dump here.
            int netUpType = NetworkUtils.isWifiConnected(context) ?
                    UserStrategy.getUploadTypeByWifi() :
                    UserStrategy.getUploadTypeByMobile();
            if (netUpType == 2) {
                isAstute = true;
            }

            if (isAstute) {
                // Requests a collection before dumping so that unreachable objects are less likely
                // to fill the heap dump.
                System.gc();
                // 通过判断，存在hprof保存条件后，开始保存hprof
                String hawPath = dumpMimosaData(context);
                // hawPath is an empty string when debug logging is off, because dumpMimosaData
                // returns early in that case.
                MimosaRecorder.record(context, crashInfo, hawPath);
            } else if (DebugLog.isEnabled()) {
                DebugLog.logDebug("crashcollector_OomCrashProcessor", "handleOutOfMeoery | it doesnot save mimosa!");
            }
            // Runs whether or not a dump was made.
            super.killProcess();
        }
    }


    /**
     * 根据程序得目录（mimosa目录）、程序版本、中间名称，按照时间戳，生成mimosa文件。
     *
     * @return mimosa文件全路径名字，保存在恰当的目录下，外存存在时，保存在外存。
     * */
    public String dumpMimosaData(Context context) {

        String hawFullPath = "";

        // Without debug logging, no directory is created, no dump is taken and the empty string is
        // returned.
        if (!DebugLog.isEnabled()) {
            return hawFullPath;
        }

        // 生成恰当的SD卡
        String minosaDirPath = "";
        // Prefers the external cache dir and falls back to the internal files dir when external
        // storage is unavailable or getExternalCacheDir returns null.
        if (SdCardUtils.isExternalStorageAvailable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                minosaDirPath = externalCacheDir.getAbsolutePath();
            }
            if (TextUtils.isEmpty(minosaDirPath)) {
                minosaDirPath = context.getFilesDir().getAbsolutePath();
            }
        } else {
            minosaDirPath = context.getFilesDir().getAbsolutePath();
        }

        // Ensures exactly one separator before "mimosa"; for example, "/x/cache" and "/x/cache/"
        // both become "/x/cache/mimosa/".
        if (!minosaDirPath.endsWith(File.separator)) {
            minosaDirPath = minosaDirPath.concat(File.separator);
        }
        minosaDirPath += "mimosa";
        minosaDirPath += File.separator;

        String versionName = "v" + PackageUtils2.getMyVersionName(context);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
        // The name has the form mimosa_<package>_v<versionName>_<timestamp>.hprof, with the
        // timestamp in local yyyy_MM_dd_HH_mm_ss, so two dumps in the same second would get the
        // same name.
        String hawPathName = "mimosa_" +
                context.getPackageName() + "_" +
                versionName + "_" +
                dateFormat.format(new Date()) + ".hprof";

        hawFullPath = minosaDirPath + hawPathName;
        try {
            File minosaParentDir = new File(minosaDirPath);
            if (!minosaParentDir.exists()) {
                // Creates the whole directory chain, including the mimosa folder, when it is
                // missing.
                minosaParentDir.mkdirs();
            }
            if (DebugLog.isEnabled())
                DebugLog.logDebug("crashcollector_OomCrashProcessor", "mimosaHawData | save mimosa to " + hawFullPath);
            Debug.dumpHprofData(hawFullPath);
        } catch (Throwable t) {
            if (DebugLog.isEnabled())
                DebugLog.logErrorWithException("crashcollector_OomCrashProcessor", "mimosaHawData error", t);
        }
        // The path is returned even if the dump threw, so a non-empty result does not prove that
        // the file exists.
        return hawFullPath;
    }
}
