/*
 * Gathers the app version, channel and debug state, then starts crash collection through
 * CrashCollectorHelper when enabled. setUid, reportException and logDebug forward only while
 * isEnabled holds. init stores its inputs in static fields and returns the first value of the
 * channel lookup.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.util.Pair;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 第三方bug收集对外接口
 *
 *
 *
 */
public final class CrashLogCollection {

    private static final String TAG = "CrashLogCollection";

    /**
     * 上下文
     */
    private static Context appContext;

    /**
     * 版本
     */
    private static String versionName;

    /**
     * 2 when debug logging is on and 0 otherwise; passed to setTrafficStrategy as its mode.
     */
    private static int versionType = 0;
    private static String channelId;
    private static EngineConfig3 config3;
    private static InfoProvider assistHandler;

    /**
     * 仅当取值为1或2时开启异常收集
     */
    private static int trafficMode = 2;

    /**
     * APK 默认不上传
     */
    private static boolean isUploadAPK = false;

    private static HashMap<String, LinkedList<String>> listMap = new HashMap<String, LinkedList<String>>();

    private static HashMap<String, HashMap<String, String>> compMap = new HashMap<String, HashMap<String, String>>();

    /**
     * 初始化
     * 
     * @param context
     * @param clr
     * @return
     */
    public static int init(Context context, EngineConfig3 clr) {

        versionName = PackageUtils2.getVersionName(context.getPackageName(), context);
        assistHandler = DeviceInfo2.getInstance(
                context);
        appContext = context;
        if (DebugLog.isEnabled()) {
            versionType = 2;
        }else{
            versionType = 0;
        }
        // Always true after init, so CrashCollectorHelper.init is always asked to enable upload.
        CrashLogCollection.isUploadAPK = true;
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "init CrashLogCollection, version is : "+versionName);
        }
        // The pair's second value is the channel id. Its first value is what init returns, whether
        // or not crash collection starts.
        Pair<Integer, String> result = ChannelUtils.getChannel(context);
        channelId = result.second;
        config3 = clr;
        if (isEnabled()) {
            DebugLog.logDebug(TAG, "init crashcollector");
        	boolean isUpload = CrashLogCollection.isUploadAPK;
        	
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "initCrashCollector()， mVerstionType is "+versionType
                        + ", isUpload is " + isUpload);
            }
            
            // Strategy and channel reach the SDK before CrashCollectorHelper.init. A repeated init
            // call reapplies them, even though the helper's own init then returns early.
            CrashCollectorHelper.setTrafficStrategy(versionType);
            CrashCollectorHelper.setChannelId(channelId);
            CrashCollectorHelper.init(appContext,isUpload,config3);
            
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "there  crash colloector is clsoed!");
            }
        }
        return result.first;
    
    }

    /**
     * 设置uid
     * 
     * @param uid
     */
    public static void setUid(String uid) {
        if (isEnabled()) {
            CrashCollectorHelper.setUid(uid);
        }
    }

    /**
     * 是否开启异常收集
     * 
     * @return
     */
    public static boolean isEnabled() {
    	
        boolean enable = CrashCollectorHelper.isEnabled();
        if (enable) {
            // Both checks must pass: the helper flag, and a trafficMode of 1 or 2. With
            // trafficMode at its initial 2, only the helper flag decides.
            enable = trafficMode == 1 || trafficMode == 2;
        }
        return enable;
    }

    /**
     * 上报异常
     * 
     * @param e
     */
    public static void reportException(Throwable e) {
        if (isEnabled()) {
            CrashCollectorHelper.reportException(e);
        }
    }

    /**
     * 打印crash异常日志
     * 
     * @param tag
     * @param msg
     */
    public static void logDebug(String tag, String msg) {
        if (isEnabled()) {
            CrashCollectorHelper.logDebug(tag, msg);
        }
    }

}
