/*
 * Fills a CrashInfo with device, app and runtime context at crash time. The constructor records
 * seconds since boot and, when given a handler, schedules a background task 5 seconds later that
 * caches the process name and a DeviceInfo snapshot. fillBasicCrashInfo reuses that cached
 * snapshot, or collects one synchronously if the task has not run yet. It then lets a registered
 * CrashCallback adjust foreground state, app type, plugin and custom data, and applies
 * user-strategy overrides. It also adds op logs, heap, thread, memory and logcat details, skipping
 * the costlier ones when free heap is low. The volatile fields are shared between the handler
 * thread and the crashing thread.
 */
package com.iflytek.crashcollect.baseinfocollect;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.crashcollect.XLog;
import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.base.ExtraInfo;
import com.iflytek.crashcollect.base.ProcessMemoryInfo;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.collectcontrol.ForegroundStateHolder;
import com.iflytek.crashcollect.entity.CrashSnapshot;
import com.iflytek.crashcollect.entity.PluginInfo;
import com.iflytek.crashcollect.storage2.CrashUtils;
import com.iflytek.crashcollect.storage2.LogcatUtils;
import com.iflytek.crashcollect.storage2.MemoryUtils;
import com.iflytek.crashcollect.storage2.StorageTypeDetector;
import com.iflytek.crashcollect.storage2.ThreadGroupUtil;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.crashcollect.userstrategy.UserStrategyInfo;
import com.iflytek.inputmethod.smartengine.CpuInfoUtils;
import com.iflytek.inputmethod.smartengine.DateUtil;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.DynamicInfoUtils;
import com.iflytek.inputmethod.smartengine.MacAddressUtils;
import com.iflytek.inputmethod.smartengine.NetworkUtils;
import com.iflytek.inputmethod.smartengine.PackageUtils2;
import com.iflytek.inputmethod.smartengine.PhoneInfoUtils;
import com.iflytek.inputmethod.smartengine.RootUtils;
import com.iflytek.inputmethod.smartengine.SdCardUtils;
import com.iflytek.inputmethod.smartengine.TelephonyUtils2;
import com.iflytek.inputmethod.smartengine.ThreadInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BaseEnvironmentCollectImpl implements BaseEnvironmentCollect {

	private String appVersion;
	private Context context;
	private String packageName;
	private volatile String processName;

	public BaseEnvironmentCollectImpl(Context context, Handler delayedTaskHandler) {
		if (DebugLog.isEnabled()) DebugLog.logDebug("crashcollector_BaseEnvironment", "BaseEnvironmentCollectImpl init");
		this.context = context;
		if (DebugLog.isEnabled()) DebugLog.logDebug("crashcollector_BaseEnvironment", "initDeviceInfo");
		// Captured once at construction, so secondsSinceBoot reports boot-to-init time, not
		// boot-to-crash time; 3,600,500 ms elapsed gives 3600.
		bootSeconds = SystemClock.elapsedRealtime() / 1000;
		if (delayedTaskHandler != null) {
			// The device probing runs off the constructor's path. With a null handler nothing is
			// cached, and the first fillBasicCrashInfo call collects the snapshot itself.
			delayedTaskHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// This assignment runs 5 seconds after construction, so it replaces any name
					// passed to setProcessName before then.
					processName = PackageUtils2.getCurrentProcessName(context);
					deviceInfo = collectDeviceInfo();
					if (DebugLog.isEnabled()) DebugLog.logDebug("crashcollector_BaseEnvironment", "generateDeviceInfo success!\n" + deviceInfo.toJson());
				}
			}, 5000);
		}
		packageName = context.getPackageName();
		appVersion = PackageUtils2.getMyVersionName(context);
	}

	@Override
	public void setProcessName(String processName) {
		// Null or empty names are ignored, so an earlier name stays.
		if(!TextUtils.isEmpty(processName)) {
			this.processName = processName;
		}
	}

	/**
	 * This field is written by the delayed task or lazily by fillBasicCrashInfo, and read from
	 * whichever thread reports the crash; it is null until one of them runs.
	 */
	private volatile DeviceInfo deviceInfo;
	private volatile long bootSeconds;

	/**
	 * Builds a fresh DeviceInfo from the platform utilities; secondsSinceBoot comes from the value
	 * stored at construction.
	 */
	private DeviceInfo collectDeviceInfo() {
		int deviceApiLevel = Build.VERSION.SDK_INT;
		// The utility's reading is scaled by 1024*1024, so a reading of 4096 becomes 4294967296.
		long deviceMemoryTotal = com.iflytek.inputmethod.smartengine.MemoryUtils.getTotalRam() * 1024L * 1024;
		String deviceName = PhoneInfoUtils.getDeviceName();
		boolean deviceRooted = RootUtils.isDeviceRooted();
		String deviceSystemVersion = PhoneInfoUtils.getOsVersion();
		long inneralSpaceTotal = SdCardUtils.getDataTotalSpace();
		long sdcardSpaceTotal = SdCardUtils.getSdcardTotalSpace();
		String deviceImei = TelephonyUtils2.getDeviceId(context);
		String deviceMac = MacAddressUtils.getLocalMacAddress();
		DeviceInfo deviceInfo = new DeviceInfo(deviceImei, deviceMac, deviceApiLevel, deviceMemoryTotal, deviceName, deviceRooted, deviceSystemVersion, inneralSpaceTotal, sdcardSpaceTotal);
		deviceInfo.secondsSinceBoot = bootSeconds;
		deviceInfo.cpuabi = CpuInfoUtils.getCpuAbi();
		deviceInfo.rom = PhoneInfoUtils.getRomInfo();
		deviceInfo.heapGrowthLimit = MemoryUtils.getHeapGrowthLimit();
		deviceInfo.heapSize = MemoryUtils.getHeapSize();
		deviceInfo.maxCpuFreq = CpuInfoUtils.getMaxCpuFreq();
		deviceInfo.sdcardType = StorageTypeDetector.detectStorageType();
		return deviceInfo;
	}

	@Override
	public void fillBasicCrashInfo(CrashInfo crashInfo) {
		if (DebugLog.isEnabled()) DebugLog.logDebug("crashcollector_BaseEnvironment", "fillBasicCrashInfo");
		//Fill basic info
		if(crashInfo == null){
			if (DebugLog.isEnabled()) DebugLog.logDebug("crashcollector_BaseEnvironment", "crashInfo is null!");
			return;
		}
		// The timestamp is always overwritten here, so crashTime and millisSinceStart are measured
		// from the moment of filling.
		crashInfo.crashTimeStamp = System.currentTimeMillis();
		long crashTime = crashInfo.crashTimeStamp;
		if (crashTime == 0) {
			crashTime = System.currentTimeMillis();
		}
		crashInfo.crashTime = DateUtil.formatTime("yyyy-MM-dd HH:mm:ss.SSS", crashTime);
		// With a start at 1,000 ms and a crash at 8,500 ms, this gives 7,500, which is under the
		// 10,000 ms threshold below, so the crash is flagged as a startup crash.
		crashInfo.millisSinceStart = crashInfo.crashTimeStamp - UserStrategy.getUserStrategyInfo().startTimeMs;

		if(crashInfo.millisSinceStart < 10 * 1000L) {
			crashInfo.isStartupCrash = true;
		}
		
		boolean isForeground = ForegroundStateHolder.isForeground();
		String type = "app";
		PluginInfo plugin = null;
		// Any Throwable from the callback is caught so that filling still finishes. The error
		// message and stack go into custom data. Values assigned before the failure are kept; the
		// rest stay at their defaults: holder foreground state, type "app" and no plugin.
		try {
			CrashCallback callback = UserStrategy.getCrashCallback();
			if (callback != null) {
				ExtraInfo extra = new ExtraInfo(isForeground);
				CrashSnapshot snapshot = new CrashSnapshot(crashInfo);
				callback.fillExtraInfo(snapshot, extra);
				isForeground = extra.isForeground();
				type = extra.getType();
				// Plugin info is read only for the "extension" type; every other type keeps plugin
				// null.
				if ("extension".equals(type)) {
					plugin = extra.getPluginInfo();
				}
				Map<String, String> datas = extra.getCustomDatas();
				if (datas != null && !datas.isEmpty()) {
					crashInfo.addCustomData(datas);
				}
			}
		} catch (Throwable e) {
			StackTraceElement[] stackTrace = e.getStackTrace();
			crashInfo.addCustomData("CrashInfoFiller:" + e.getMessage(), Arrays.toString(stackTrace));
			if (DebugLog.isEnabled()) DebugLog.logErrorWithException("crashcollector_BaseEnvironment", e.getMessage(), e);
		}
		
		//Fill device info
		if(DebugLog.isEnabled()) DebugLog.logDebug("crashcollector_BaseEnvironment", "fillDeviceInfo");
		// This covers a crash before the delayed task has run, or a collector built without a
		// handler.
		if(deviceInfo == null){
			deviceInfo = collectDeviceInfo();
		}
		crashInfo.deviceApiLevel = deviceInfo.deviceApiLevel;
		crashInfo.deviceImei = deviceInfo.deviceImei;
		crashInfo.deviceMac = deviceInfo.deviceMac;
		crashInfo.deviceMemoryTotal = deviceInfo.deviceMemoryTotal;
		crashInfo.deviceName = deviceInfo.deviceName;
		crashInfo.deviceRooted = deviceInfo.deviceRooted;
		crashInfo.deviceSystemVersion = deviceInfo.deviceSystemVersion;
		crashInfo.inneralSpaceTotal = deviceInfo.inneralSpaceTotal;
		crashInfo.sdcardSpaceTotal = deviceInfo.sdcardSpaceTotal;
		crashInfo.apn = NetworkUtils.getNetworkTypeName(context, false);
		crashInfo.sdcardType = deviceInfo.sdcardType;
		crashInfo.maxCpuFreq = deviceInfo.maxCpuFreq;
		if(!TextUtils.isEmpty(deviceInfo.cpuabi)) {
			crashInfo.addCustomData("cpuabi", deviceInfo.cpuabi);
		}
		// If the ROM was not known when the snapshot was built, it is queried again and stored on
		// the shared snapshot for later crashes.
		if(TextUtils.isEmpty(deviceInfo.rom)) {
			deviceInfo.rom = PhoneInfoUtils.getRomInfo();
		}
		if (!TextUtils.isEmpty(deviceInfo.rom)) {
			crashInfo.addCustomData("rom", deviceInfo.rom);
		}
		crashInfo.addCustomData("secondsSinceBoot", String.valueOf(deviceInfo.secondsSinceBoot));

		crashInfo.isForeground = isForeground;
		// This uses the foreground flag after any callback override.
		if(isForeground){
			crashInfo.addCustomData("topActivityWhenCrash", ForegroundStateHolder.getForegroundActivityName());
		}
		crashInfo.packagename = packageName;
		crashInfo.sdkVersion = "1.1.1165";
		crashInfo.appVersion = appVersion;
		UserStrategyInfo userStrategyInfo = UserStrategy.getUserStrategyInfo();
		// The name defaults to the cached or set process name, else the current process lookup. An
		// extension's plugin process takes priority for "extension"; for any other type, the
		// strategy's processName does. For example, type "app" with strategy name "main" and
		// thread "worker" gives "main#worker".
		String needTaggedProcessName = TextUtils.isEmpty(processName) ? PackageUtils2.getCurrentProcessName(context) : processName;
		if (userStrategyInfo != null) {
			if ("extension".equals(type)) {
				if (plugin != null && !TextUtils.isEmpty(plugin.pluginProcess)) {
					needTaggedProcessName = plugin.pluginProcess;
				}
			} else {
				if(!TextUtils.isEmpty(userStrategyInfo.processName)) {
					needTaggedProcessName = userStrategyInfo.processName;
				}
			}
		}
		crashInfo.crashThreadName = needTaggedProcessName + "#" + crashInfo.crashThreadName;

		// Strategy values override the app version and package name set above, but only when
		// non-empty.
		final UserStrategyInfo strategyInfo = UserStrategy.getUserStrategyInfo();
		if (strategyInfo != null) {
			crashInfo.appId = strategyInfo.appId;
			crashInfo.channel = strategyInfo.channelId;
			Map<String, String> datas = strategyInfo.getUserDatas();
			if (datas != null && !datas.isEmpty()) {
				crashInfo.addCustomData(datas);
			}
			if (!TextUtils.isEmpty(strategyInfo.appVersion)) {
				crashInfo.appVersion = strategyInfo.appVersion;
			}
			if (!TextUtils.isEmpty(strategyInfo.appPackageName)) {
				crashInfo.packagename = strategyInfo.appPackageName;
			}
			if (!TextUtils.isEmpty(strategyInfo.usedApp)) {
				crashInfo.usedApp = strategyInfo.usedApp;
			}
		}
		// Both values come from UserStrategy lookups keyed by the crash stack.
		crashInfo.opLogs = collectOpLogs(crashInfo);
		crashInfo.crashSetups = collectCrashSetups(crashInfo);
		// apptype is set only for "extension" and "extFrame"; for "app" it is left as the
		// CrashInfo already had it.
		if ("extension".equals(type)) {
			crashInfo.apptype = "extension";
			if (plugin != null) {
				crashInfo.plgpkg = plugin.pluginPackage;
				crashInfo.plgver = plugin.pluginVersion;
			}
		} else if ("extFrame".equals(type)) {
			crashInfo.apptype = "extFrame";
		}
		crashInfo.inneralSpaceAvailable = SdCardUtils.getDataAvailableSpace();
		crashInfo.sdcardSpaceAvailable = SdCardUtils.getSdcardAvailableSpace();
		// Available RAM is scaled the same way as total RAM.
		crashInfo.memoryAvailable = com.iflytek.inputmethod.smartengine.MemoryUtils.getAvailableRam(context) * 1024L * 1024;

		// Heap limits are attached only when the stack mentions OutOfMemoryError, as one or two
		// newline-joined lines.
		if (!TextUtils.isEmpty(crashInfo.crashStack) && crashInfo.crashStack.contains("OutOfMemoryError")) {
			if(deviceInfo == null) {
				deviceInfo = collectDeviceInfo();
			}
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(deviceInfo.heapGrowthLimit)) {
				sb.append("dalvik.vm.heapgrowthlimit=").append(deviceInfo.heapGrowthLimit).append("\n");
			}

			if (!TextUtils.isEmpty(deviceInfo.heapSize)) {
				sb.append("dalvik.vm.heapsize=").append(deviceInfo.heapSize);
			}

			if (sb.length() != 0) {
				crashInfo.addCustomData("heapinfo", sb.toString());
				if (DebugLog.isEnabled()) DebugLog.logDebug("crashcollector_BaseEnvironment", "put heap info!");
			}
		}

		// A caller-provided thread list is kept. With more than 5 MB of heap headroom, the richer
		// DynamicInfoUtils list is used; otherwise only the ids and names from collectThreadInfos
		// are used.
		if (crashInfo.threadsInfos == null) {
			if (DebugLog.isEnabled()) DebugLog.logDebug("crashcollector_BaseEnvironment", "fill crashInfo.threadsInfos_name");
			if (BaseEnvironmentCollectImpl.getFreeMemory() > 5 * 1024 * 1024) {
				crashInfo.threadsInfos = DynamicInfoUtils.getCurrentThreadsInfo();
			} else {
				crashInfo.threadsInfos = BaseEnvironmentCollectImpl.collectThreadInfos();
			}
		}

		//custom log
		if (BaseEnvironmentCollectImpl.getFreeMemory() > 1 * 1024 * 1024) {
			if (DebugLog.isEnabled()) DebugLog.logDebug("crashcollector_BaseEnvironment", "fill crashInfo.customLog");
			// The custom log and the logcat below are each skipped when 1 MB or less of headroom
			// remains.
			crashInfo.customLog = XLog.getCurrentCustomLog();
		}

		fillProcessMemoryInfo(crashInfo);

		if (BaseEnvironmentCollectImpl.getFreeMemory() > 1 * 1024 * 1024) {
			String logcat = LogcatUtils.getSystemLogCat(20000, null);
			// An empty logcat result leaves any existing systemLogCat untouched.
			if (!TextUtils.isEmpty(logcat)) {
				crashInfo.systemLogCat = logcat;
			}
		}
	}

	/**
	 * Returns null only for a null crashInfo, and "" when no op logs match. Otherwise every entry,
	 * including the last, is followed by "!@#", so ["a","b"] gives "a!@#b!@#".
	 */
	private static String collectOpLogs(CrashInfo crashInfo) {
		if (crashInfo == null) {
			return null;
		}
		List<String> opLogs = UserStrategy.getOpLogByLog(crashInfo.crashStack);
		String value = "";
		if (opLogs != null && !opLogs.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String log : opLogs) {
				sb.append(log).append("!@#");
			}
			value = sb.toString();
		}
		return value;
	}

	/**
	 * Each entry becomes key:value followed by "!@#", in the map's iteration order; {k=v} gives
	 * "k:v!@#". Returns "" when nothing matches.
	 */
	private static String collectCrashSetups(CrashInfo crashInfo) {
		if (crashInfo == null) {
			return null;
		}
		Map<String, String> datas = UserStrategy.getCrashSetupByLog(crashInfo.crashStack);
		String value = "";
		if (datas != null && !datas.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : datas.entrySet()) {
				sb.append(entry.getKey()).append(":").append(entry.getValue()).append("!@#");
			}
			value = sb.toString();
		}
		return value;
	}
	
	private void fillProcessMemoryInfo(CrashInfo crashInfo){
		if (DebugLog.isEnabled()) DebugLog.logDebug("crashcollector_BaseEnvironment", "fillProcessMemoryUseInfo");
		// Memory is sampled only for crashInfo.type 0. Each process gets one line, with totalPss
		// divided by 1024 and rounded to 2 decimals, so 51712 becomes 50.5M.
		if(crashInfo.type == 0){
			List<ProcessMemoryInfo> memoryInfos = CrashUtils.sampleMemory(context);
			if(memoryInfos != null && memoryInfos.size() > 0){
				StringBuilder sb = new StringBuilder();
				for(ProcessMemoryInfo memInfo : memoryInfos){
					sb.append("process=").append(memInfo.processName)
						.append(", memory=").append(CrashUtils.roundTo(memInfo.totalPss / 1024.0, 2)).append("M\n");
				}
				// This drops the trailing newline left by the last line.
				sb.deleteCharAt(sb.length() - 1);
				crashInfo.addCustomData("appmemory", sb.toString());
			}
		}
	}

	/**
	 * activeCount is only an estimate and threads may start during enumeration, so the array gets
	 * 50% slack (40 active gives room for 60). Only the count that enumerate returns is read.
	 * Stack traces are left null.
	 */
	private static List<ThreadInfo> collectThreadInfos(){
		List<ThreadInfo> list = new ArrayList<ThreadInfo>();
		ThreadGroup threadGroup = ThreadGroupUtil.getRootThreadGroup();
		int threadCount = threadGroup.activeCount();
		Thread[] threads = new Thread[threadCount + (threadCount / 2)];
		threadCount = threadGroup.enumerate(threads);
		for(int i = 0; i < threadCount; i++){
			list.add(new ThreadInfo(threads[i].getId(), threads[i].getName(), null));
		}
		return list;
	}

	/**
	 * Heap headroom is the unused part of the committed heap plus the part not yet committed. With
	 * a 256 MB max, 200 MB total and 20 MB free, this gives 76 MB.
	 */
	private static long getFreeMemory() {
		return Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory();
	}
}
