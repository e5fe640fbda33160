/*
 * Sets up and drives the CrashCollector SDK for this process. init applies fixed options, the
 * upload switch and a crash-info callback once per process, then adds per-process options and,
 * when uploading, a bug listener. CrashFillerCallback marks each crash as foreground or background
 * using the screen state kept by ScreenStateReceiver, which is registered only for one process
 * name. setTrafficStrategy, setChannelId, setUid, reportException and logDebug pass straight to
 * the SDK and do not check whether init has run. CrashLogCollection calls setTrafficStrategy and
 * setChannelId before init.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.iflytek.crashcollect.CrashCollector;
import com.iflytek.crashcollect.XLog;
import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.base.CrashInfoFiller;
import com.iflytek.crashcollect.bug.BugEntity;
import com.iflytek.crashcollect.bug.BugListener;
import com.iflytek.crashcollect.entity.CrashSnapshot;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 调用抓手Crash日志上传类
 * 
 *
 */
public final class CrashCollectorHelper {
    
    private static final String TAG="CrashCollectorHelper";
    /**
     * Guards init. It is set to true on the first call, before any SDK work, so later calls log
     * and return. Nothing in this class sets it back to false.
     */
    private static volatile boolean isInitot= false;
    /**
     * Read by isEnabled, which CrashLogCollection uses to gate every public entry point. Nothing
     * in this class assigns it after start, so it stays true.
     */
    private static boolean isEnable = true;

	public static boolean isEnabled() {
	    return isEnable;
	}
	
	/**
	 * Crash-info callback handed to CrashCollector.init. It keeps the context and process name
	 * that init received.
	 */
	static final class CrashFillerCallback implements CrashCallback {
        
	    private String packName = null;
	    private Context context;

        CrashFillerCallback(Context context, String packName) {
            this.context = context;
            this.packName = packName;
        }
	    
	    @Override
        public void fillExtraInfo(CrashSnapshot info, CrashInfoFiller filler) {
	        if (filler != null) {
	            if (context != null) {
	                if (!TextUtils.isEmpty(packName)) {
	                    
	                }
	            }
	            // A crash counts as foreground only while the screen is not marked off and either
	            // OneTimeFlag is set or the SDK's own judgement says foreground. For example,
	            // after ACTION_SCREEN_OFF a crash is reported as background whatever the SDK
	            // decides. In processes that never register ScreenStateReceiver, isScreenOff stays
	            // false, so only the other two tests matter. The origin is the fixed string "app"
	            // and no plugin info is attached.
	            filler.setCrashOrigin("app").setCrashForeground(!ScreenStateReceiver.isScreenOff &&
	                    (OneTimeFlag.isSet() || filler.isForegroundCrashJudgeBySdk())).setPluginInfo(null);
	        }
	    }
	    
	    @Override
	    public void doFastWork(CrashSnapshot info, long costedMilliSeconds) {
	        // Returns at once for every snapshot.
	        return;
	    }
	}
	    
	   /**
     *初始化抓手
     * 
     * @param context
     * @param isUpload 是否开启日志上传
     * @param clr
     */
	public static void init(final Context context, final boolean isUpload, EngineConfig3 clr) {
        if (DebugLog.isEnabled())
            DebugLog.logDebug(TAG, "initCrashCollector()， isUpload is " + isUpload);
                
        // A repeat call returns here, so arguments from later calls, including a different
        // isUpload, have no effect.
        if (isInitot) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "initCrashCollector | crashsdk is open, return!");
            }
            return;
        }
        
        // Set before the SDK calls, so a call that throws partway still blocks every later
        // attempt.
        isInitot = true;
        
        // The process name selects the per-process options below and is also given to the crash
        // callback.
        final String packName = PackageUtils2.getProcessName(context);
        // These run before CrashCollector.init: an upload count limit of 50, native crash
        // monitoring switched on, and the upload switch taken from isUpload.
        CrashCollector.setMaxOptimizeUploadBugCount(50);
        CrashCollector.setEnableNativeCrashMonitor(true);
        CrashCollector.setEnableUpload(isUpload, null);
        CrashCollector.init(context, "100IME", new CrashFillerCallback(context, packName));
        // Copied to a final local so the anonymous listener below can capture it.
        final EngineConfig3 config = clr;
	          
        // Screen-state tracking is registered only when the process name matches this first
        // package name.
        if ("com.iflytek.inputmethod.wear.xiaomi".equals(packName)) {
            ScreenStateReceiver.register(context);
        }
        // Either of these two process names gets setOomMimosaModel(2, false). When isUpload is
        // true, the call with (1, true) below follows and is the later of the two.
        if ("com.iflytek.inputmethod.wear.xiaomi".equals(packName)
                || "com.iflytek.inputmethod.wear.settings".equals(packName)) {
            CrashCollector.setOomMimosaModel(2, false);
        }
        
        if (isUpload) {
            CrashCollector.setOomMimosaModel(1, true);
            // The listener is installed only when uploading. Both callbacks copy the entity's
            // fields into a string map keyed by short names; the ANR callback fixes count at 0. A
            // null entity leaves the map null.
            CrashCollector.setBugListener(new BugListener() {

                @Override
                public boolean onBug(BugEntity bugEntity, int count) {
                    Map<String, String> params = null;
                    if (null != bugEntity) {
                        params = new HashMap<>();
                        params.put("uid", bugEntity.uid);
                        params.put("version", bugEntity.version);
                        params.put("channel", bugEntity.channel);
                        params.put("crashtime", bugEntity.crashtime);
                        params.put("type", bugEntity.type + "");
                        params.put("crashstack", bugEntity.crashstack);
                        params.put("exname", bugEntity.exname);
                        params.put("feature", bugEntity.feature);
                        params.put("bugid", bugEntity.bugid);
                        params.put("count", String.valueOf(count));
                        params.put("progressname", bugEntity.progressname);
                        params.put("threadname", bugEntity.threadname);
                        params.put("packagename", bugEntity.extra);
                    }
                    if (config != null) {
                    }
                    // Returns false for every bug, including a null entity.
                    return false;
                }

                @Override
                public void onAnr(BugEntity bugEntity) {
                    Map<String, String> params = null;
                    if (null != bugEntity) {
                        params = new HashMap<>();
                        params.put("uid", bugEntity.uid);
                        params.put("version", bugEntity.version);
                        params.put("channel", bugEntity.channel);
                        params.put("crashtime", bugEntity.crashtime);
                        params.put("type", bugEntity.type + "");
                        params.put("crashstack", bugEntity.crashstack);
                        params.put("exname", bugEntity.exname);
                        params.put("feature", bugEntity.feature);
                        params.put("bugid", bugEntity.bugid);
                        params.put("count", String.valueOf(0));
                        params.put("progressname", bugEntity.progressname);
                        params.put("threadname", bugEntity.threadname);
                        params.put("packagename", bugEntity.extra);
                    }

                }
            });
        }
    }
	    
	/**
	 * Maps the mode to SDK settings. Mode 0 sets the mobile and Wi-Fi upload types to 0 and turns
	 * off ANR and exception monitoring. Mode 1 sets mobile to 0 and Wi-Fi to 1. Mode 2 sets both
	 * to 2 and enables crash notification. Any other value changes nothing. CrashLogCollection
	 * passes 2 when debug logging is on and 0 otherwise.
	 */
	public static void setTrafficStrategy(int isUpload){        
	    if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "setTrafficStrategy | isUpload is " + isUpload);
		}
        if(isUpload == 0){
        	CrashCollector.setUploadTypeByMobile(0);
            CrashCollector.setUploadTypeByWifi(0);
            CrashCollector.setEnableAnrCrashMonitor(false);
            CrashCollector.setEnableExceptionMonitor(false);
        }else if(isUpload == 1){
        	CrashCollector.setUploadTypeByMobile(0);
            CrashCollector.setUploadTypeByWifi(1);
        }else if(isUpload == 2){
            CrashCollector.setUploadTypeByMobile(2);
            CrashCollector.setUploadTypeByWifi(2);
            CrashCollector.setEnableCrashNotification(true);
        }     
	  
    }

    public static void setChannelId(String channelId){
        if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "setChannelId | channelId = " + channelId);
		}
        // Passed to the SDK on every call, before or after init.
        CrashCollector.setChannelId(channelId);
    }
    /**
     * 设置UID值
     * 
     */
    public static void setUid(String uid) {
    	if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "setUid(), uid is " + uid);
		}
        CrashCollector.setUid(uid);
    }
    
    /**
     * 手工上报异常
     * 
     */
    public static void reportException(Throwable e) {
        // Hands an already caught throwable to the SDK; the caller keeps handling it.
        CrashCollector.postCatchedException(e);
    }
        
    /**
     * CrashCollect 打印Log
     * 
     * @param tag
     * @param msg
     */
    public static void logDebug(String tag, String msg) {
        // Logs through the SDK's XLog rather than DebugLog.
        XLog.d(tag, msg);
    }
    
    /**
     * Tracks whether the screen was turned off and not yet unlocked, in the static isScreenOff
     * that CrashFillerCallback reads.
     */
    static final class ScreenStateReceiver extends BroadcastReceiver {
        
        /**
         * One receiver per process. Once set it is never cleared, so register adds it at most
         * once.
         */
        private static ScreenStateReceiver mScreenStateReceiver = null;
        
        /**
         * Volatile so that a write in onReceive is seen by reads on other threads.
         */
        private static volatile boolean isScreenOff = false;
        
        public static void register(Context context) {
            try {
                // A null context or an already created receiver skips registration. Any Throwable
                // from registering is caught, and logged only when debug logging is on, so init
                // carries on.
                if (context != null && mScreenStateReceiver == null) {
                    mScreenStateReceiver = new ScreenStateReceiver();
                    IntentFilter screenStateFilter = new IntentFilter();
                    screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
                    screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
                    context.registerReceiver(mScreenStateReceiver, screenStateFilter);
                }
            } catch (Throwable t) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, t.getMessage(), t);
                }
            }
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_SCREEN_OFF marks the screen off. Only ACTION_USER_PRESENT, sent once the user
            // unlocks, clears the mark, so turning the screen on while still locked keeps it
            // marked off.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                isScreenOff = true;
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                isScreenOff = false;
            } 
        }
    }
}
