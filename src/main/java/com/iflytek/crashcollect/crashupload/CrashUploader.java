/*
 * Prepares a captured crash record for sending and hands it to whichever sender is configured.
 * upload first passes the record through the shrinker that ShrinkerFactory picks for the current
 * network. It then fills in a missing uid from UserStrategy and sends the record through the
 * request set by setUploadRequest, or through CrashReporter when none is set.
 */
package com.iflytek.crashcollect.crashupload;

import android.text.TextUtils;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashupload.shrink.ShrinkerFactory;
import com.iflytek.crashcollect.stats.CrashReporter;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.inputmethod.smartengine.DebugLog;

/**
 * Crash上传器。
 */
public class CrashUploader {

    /**
     * Shared by all callers and null until setUploadRequest is called; while it is null, upload
     * falls back to CrashReporter.reportCrash.
     */
    private static CrashUpLoadRequest uploadRequest = null;

    /**
     * 上传异常信息
     * @param crashInfo 传入的CrashInfo，上传前会先经过缩水。
     */
    public static void upload(CrashInfo crashInfo) {
        try {
            // The shrinker may drop fields, and the record it returns is the one used from here
            // on.
            crashInfo = ShrinkerFactory.createShrinker().shrink(crashInfo); // 缩水
            if (TextUtils.isEmpty(crashInfo.uid)){
                crashInfo.uid = UserStrategy.getUid();
            }

            if (uploadRequest != null) {
                uploadRequest.uploadCrash(crashInfo);
            } else {
                CrashReporter.reportCrash(crashInfo);
            }
        } catch (Throwable t) {
            // Any throwable from shrinking or sending is swallowed, so a failed upload never
            // escapes this method; it is logged only when debug logging is on.
            if (DebugLog.isEnabled()) {
                DebugLog.logErrorWithException("crashcollector_CrashUploader", "CrashUploader|uploadCrash ", t);
            }
        }
    }

    /**
     * 设置自定义的上传器。
     * @param loadRequest 自定义的上传器。
     */
    public static void setUploadRequest(CrashUpLoadRequest loadRequest) {
        uploadRequest = loadRequest;
    }
}
