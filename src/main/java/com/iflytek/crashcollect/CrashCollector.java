/*
 * Static entry point for the crash collection SDK. init checks its input, stores the context,
 * records the app id in UserStrategy and SettingStore, then builds and starts a CrashHandler on
 * the looper from CrashLooper, which it also attaches to XLog. The static crashHandler field is
 * the shared state the other methods test. The monitor switches only take effect before init,
 * while process name, uid, flush, caught exceptions and the mimosa receiver reach the handler only
 * after it. stop tears the handler down and clears the field so init can run again; most other
 * setters pass straight through to UserStrategy.
 */
package com.iflytek.crashcollect;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.bug.BugListener;
import com.iflytek.crashcollect.collectcontrol.CrashHandler;
import com.iflytek.crashcollect.collectcontrol.ForegroundStateHolder;
import com.iflytek.crashcollect.crashupload.CrashUpLoadRequest;
import com.iflytek.crashcollect.crashupload.CrashUploader;
import com.iflytek.crashcollect.looper.CrashLooper;
import com.iflytek.crashcollect.storage.SettingStore;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.inputmethod.smartengine.DebugLog;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrashCollector {

	/**
	 * Set by init and not cleared by stop; getContext returns it.
	 */
	private static Context appContext;
	/**
	 * Non-null from a successful init until stop, and used as the initialised flag throughout the
	 * class.
	 */
	private static CrashHandler crashHandler;
	
	@Override
	public void finalize() {
	}
	
	//stop the SDK
	public static synchronized void stop(){
		
		// Calling stop before init, or twice, only logs and returns.
		if(crashHandler == null){
			if (DebugLog.isEnabled()){
				DebugLog.logDebug("crashcollector_CrashCollector", "stop | crashHandler is null, return;");
			}
			return;
		}
		crashHandler.stop();
		
		// Clearing the field lets a later init build a fresh handler.
		crashHandler = null;
		
		ForegroundStateHolder.unregister();
	}
	
	public static Context getContext(){
		return appContext;
	}
	
	public static void registerActivityLifecycleCallbacks(Context context){
		ForegroundStateHolder.register(context);
	}
	
	/**
	 * Counts dotted, package-like names in the absolute files-directory path. Exactly one match
	 * returns false; any other count, zero or several, returns true. Example: a path whose only
	 * dotted segment is a.b gives one match and returns false, while a path holding both a.b and
	 * c.d gives two and returns true. Any exception returns false.
	 */
	public static boolean checkIsHookContext(Context context){
		try {
			File file = context.getFilesDir();
			String path = file.getAbsolutePath();

			String regex = "([a-zA-Z]+[0-9]*([.][a-zA-Z]+[0-9]*)+)";
			int matchCount = 0;

			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(path);
			while (matcher.find()) {
				matchCount++;

				if (DebugLog.isEnabled()){
					DebugLog.logDebug("crashcollector_CrashCollector", "find package: " + matcher.group());
				}
			}

			if (matchCount == 1) {
				return false;
			}

			return true;
		} catch (Throwable e) {
			if (DebugLog.isEnabled()){
				DebugLog.logDebugWithException("crashcollector_CrashCollector", e.getMessage(), e);
			}
		}

		return false;
	}
	
	public static synchronized void init(Context context, String appId){
		init(context, appId, null);
	}

	public static synchronized void init(Context context, String appId, CrashCallback callBack){
	    
		// A null context or an empty app id aborts before any state is touched.
		if(context == null || TextUtils.isEmpty(appId)){
			if (DebugLog.isEnabled()){
				DebugLog.logDebug("crashcollector_CrashCollector", "init | context or appid is null");
			}
			return;
		}
		
		// A second init while a handler exists is ignored; stop must run first to re-initialise
		// with new arguments.
		if(crashHandler != null){
			
			if (DebugLog.isEnabled()){
				DebugLog.logDebug("crashcollector_CrashCollector", "init | crashHandler has created!");
			}
			return;
		}
		if (checkIsHookContext(context)){
			if (DebugLog.isEnabled()){
				DebugLog.logError("crashcollector_CrashCollector", "Plugin Context maybe lead to abnormal CrashSdk work");
			}
			
			// The throw happens only when debug logging is enabled; otherwise init continues with
			// the suspect context.
			if (DebugLog.isEnabled()){
				throw new RuntimeException("Plugin Context maybe lead to abnormal CrashSdk work");
			}
		}
		
		appContext = context;

		ForegroundStateHolder.register(context);

		UserStrategy.setAppId(appId);

		if (context != null && !TextUtils.isEmpty("app_id")){
			
			// SettingStore may not exist yet, so it is initialised here with the same context
			// before use; the stored id is rewritten only when it is empty or differs.
			SettingStore setting = SettingStore.getInstance();
			if (setting == null){
				SettingStore.init(context);
				
				setting = SettingStore.getInstance();
			}
			
			String stored = setting.getSetting("app_id");
			if (TextUtils.isEmpty(stored) || !stored.equals(appId)){
				setting.setSetting("app_id", appId);
			}
			
			if (DebugLog.isEnabled()){
				DebugLog.logDebug("crashcollector_CrashCollector", "setSetting | app_id : " + appId);
			}
		}
		
        // The same looper is handed to the new handler and to XLog's writer.
        final android.os.Looper crashLooper = CrashLooper.getLooper();

		crashHandler = new CrashHandler(context, crashLooper);
		XLog.attachLooper(crashLooper);
		
		crashHandler.start();

		// The callback is stored only after start has run.
		UserStrategy.setCrashCallBack(callBack);
		
	}
	
	/**
	 * Empty names are ignored. The name always reaches UserStrategy and also reaches a running
	 * handler, so it may be set before or after init.
	 */
	public static void setProcessName(String processName){
		if(!TextUtils.isEmpty(processName)){
			
			UserStrategy.setProcessName(processName);
			
			if(crashHandler != null){
				crashHandler.setProcessName(processName);
			}
		}
	}
	
	public static void setChannelId(String channelId){
		UserStrategy.setChannelId(channelId);
	}
	
	public static void putUserData(String key, String value){
		UserStrategy.putUserData(key, value);
	}

	public static void setUid(String userId){
		if (TextUtils.isEmpty(userId)){
			
			if (DebugLog.isEnabled()){
				DebugLog.logDebug("crashcollector_CrashCollector", "setUid | uid is null");
			}
			
			return;
		}
		// Before init the uid is kept in UserStrategy; afterwards it goes through the handler.
		if(crashHandler == null){
			UserStrategy.setUid(userId);
		} else {
			crashHandler.setUid(userId);
		}
		
	}
	
	/**
	 * Exceptions passed before init or after stop are dropped.
	 */
	public static void postCatchedException(Throwable e){
	    if (crashHandler != null){
	    	crashHandler.postCatchedException(e);
	    }
	}

	/**
	 * This and the other two monitor switches must be called before init; once a handler exists
	 * the call only logs a warning and returns.
	 */
	public static void setEnableAnrCrashMonitor(boolean enable){
		if(crashHandler != null){
			if (DebugLog.isEnabled()){
				DebugLog.logWarn("crashcollector_CrashCollector", "setEnableAnrCrashMonitor | crash handler had inited!Please set before init!!");
			}
			return;
		}
		UserStrategy.setEnableAnrCrashMonitor(enable);
	}
	
	public static void setEnableNativeCrashMonitor(boolean enable){
		if(crashHandler != null){
			if (DebugLog.isEnabled()){
				DebugLog.logWarn("crashcollector_CrashCollector", "setEnableNativeCrashMonitor | crash handler had inited! Please set before init!!");
			}
			return;
		}
		UserStrategy.setEnableNativeCrashMonitor(enable);
	}
	
	public static void setEnableJavaCrashMonitor(boolean enable){
		if(crashHandler != null){
			if (DebugLog.isEnabled()){
				DebugLog.logWarn("crashcollector_CrashCollector", "setEnableNativeCrashMonitor | crash handler had inited! Please set before init!!");
			}
			return;
		}
		UserStrategy.setEnableJavaCrashMonitor(enable);
	}
	
	public static void addCrashSetup(String crashSetupName, String crashSetupValue, String crashSetupDigest){
		UserStrategy.addCrashSetup(crashSetupName, crashSetupValue, crashSetupDigest);
	}
	
	public static void addCallStack(String stackKey, String stackValue){
		UserStrategy.addOpLog(stackKey, stackValue);
	}
	
	public static void setUploadTypeByMobile(int UpLoadTyp){
		UserStrategy.setUploadTypeByMobile(UpLoadTyp);
	}
	
	public static void setUploadTypeByWifi(int UpLoadTyp){
		UserStrategy.setUploadTypeByWifi(UpLoadTyp);
	}
	
	public static void setUsedApp(String usedApp){
		UserStrategy.setUsedApp(usedApp);
	}
	
	public static void setAppVersion(String versionName){
		UserStrategy.setAppVersion(versionName);
	}
	
	public static void setAppPackageName(String appPackageName){
		UserStrategy.setAppPackageName(appPackageName);
	}
	
	public static void setGpPackageName(String gpPackageName){
		UserStrategy.setGpPackageName(gpPackageName);
	}
	
	/**
	 * The request object is handed to CrashUploader whatever the flag value.
	 */
	public static void setEnableUpload(boolean enable, CrashUpLoadRequest uploadRequest){
		UserStrategy.setEnableUpload(enable);
		
		CrashUploader.setUploadRequest(uploadRequest);
	}
	
	/**
	 * Mode and flag always reach UserStrategy. The receiver is registered at once only when a
	 * handler is running and processMimosa is true.
	 */
	public static void setOomMimosaModel(int mode, boolean processMimosa){
		
		UserStrategy.setMimosaMode(mode);
		UserStrategy.setProcessEnableShrinkHaw(processMimosa);
		
		if (crashHandler != null && processMimosa){
			crashHandler.registerMimosaReceiver();
		}
	}
	
	public static void setEnableOptimizeUpload(boolean enable){
		UserStrategy.setEnableOptimizeUpload(enable);
	}
	
	public static void setBugListener(BugListener listener){
		UserStrategy.setBugListener(listener);
	}
	
	public static void setMaxOptimizeUploadBugCount(int count){
		UserStrategy.setMaxOptimizeUploadBugCount(count);
	}
	
	public static void setEnableCrashNotification(boolean enable){
		UserStrategy.setEnableCrashNotification(enable);
	}
	
	/**
	 * Before init or after stop this only logs a warning.
	 */
	public static void  flush(){
		if (crashHandler == null){
			if (DebugLog.isEnabled()){
				DebugLog.logWarn("crashcollector_CrashCollector", "flush | crashHandler is null! Please set before init!!");
			}
			return;
		}
		
		crashHandler.flush();
	}

	public static void setEnableExceptionMonitor(boolean enable){
	    UserStrategy.setEnableExceptionMonitor(enable);
	}
}
