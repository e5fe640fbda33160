/*
 * Detects ANRs by watching /data/anr/ for files closed after writing and turning a matching trace
 * into a CrashInfo for the CrashProcessor given in init. Each file event goes through
 * handleTraceFileEvent, which filters by time window, file name and process error state. It then
 * debounces by replacing any pending TraceFileTask and posting a new one 500 ms later on the work
 * handler. The task parses the trace with TraceParser, and handleResult checks that the ANR
 * belongs to this app and is not a repeat, gathers live thread info and builds the report.
 * handleTraceFileEvent and the task's cleanup both synchronize on this instance around
 * pendingTask.
 */
package com.iflytek.crashcollect.anr;

import android.app.ActivityManager.ProcessErrorStateInfo;
import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.iflytek.crashcollect.base.CrashMonitor;
import com.iflytek.crashcollect.base.CrashProcessor;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.process.ProcessUtil;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.crashcollect.userstrategy.UserStrategyInfo;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.DynamicInfoUtils;
import com.iflytek.inputmethod.smartengine.ThreadInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnrCrashHandler implements CrashMonitor{

	private Context context;
	private Handler handler;
	/**
	 * Kept from construction so that start can restore handler after stop has nulled it, letting
	 * posting resume after a restart.
	 */
	private final Handler workHandler;
	private FileObserver traceObserver;

	private CrashProcessor crashProcessor;
	//last anr time
	private long lastAnrTime = -1;
	/**
	 * Debounce delay: a burst of accepted events within 500 ms collapses into the last one posted.
	 */
	private final int delayMillis = 500;
	/**
	 * The task currently queued on handler; each accepted event replaces it, and the task clears
	 * it when it finishes.
	 */
	private TraceFileTask pendingTask;

	public AnrCrashHandler(Context context, Handler workHandler){
		this.context = context;
		this.handler = workHandler;
		this.workHandler = workHandler;
	}
	
	@Override
	public void init(CrashProcessor crashProcessor){
		
		if (DebugLog.isEnabled()){
			DebugLog.logDebug("crashcollector_AnrCrashHandler", "init");
		}
		
		this.crashProcessor = crashProcessor;
	}

	@Override
	public void start(){
		
		if (traceObserver == null){
			// Only CLOSE_WRITE events are delivered, so a file is seen once its writer closes it;
			// a repeated start keeps the existing observer.
			traceObserver = new FileObserver("/data/anr/", FileObserver.CLOSE_WRITE) {

				@Override
				public void onEvent(int event, String path) {
				handleTraceFileEvent(event, path);
				}
			};

			// Restores handler in case an earlier stop nulled it.
			handler = workHandler;
			traceObserver.startWatching();
			if (DebugLog.isEnabled()){
				DebugLog.logDebug("crashcollector_AnrCrashHandler", "startMonitor");
			}
		} else {
			if (DebugLog.isEnabled()){
				DebugLog.logDebug("crashcollector_AnrCrashHandler", "startMonitor | anr file observer is exists");
			}
		}
	}

	@Override
	public void stop(){

		if (traceObserver != null){
			if (DebugLog.isEnabled()){
				DebugLog.logDebug("crashcollector_AnrCrashHandler", "stopMonitor");
			}
			
			traceObserver.stopWatching();
			// With both fields null, handleTraceFileEvent returns early for later events and no
			// new task can be posted.
			traceObserver = null;
			handler = null;
		} else {
			if (DebugLog.isEnabled()){
				DebugLog.logDebug("crashcollector_AnrCrashHandler", "stopMonitor | it has stopped!");
			}
		}
	}

	/**
	 * 当前有时候FileObserver监控会发生多次，所以需要时间间隔过滤
	 */
	private class TraceFileTask implements Runnable{

		private String path;
		private ProcessErrorStateInfo errorState;

		public TraceFileTask(String path, ProcessErrorStateInfo errorState){
			this.path = path;
			this.errorState = errorState;
		}

		@Override
		public void run(){

			if (DebugLog.isEnabled()){
				DebugLog.logVerbose("crashcollector_AnrCrashHandler", "handleFileChange | filepath = " + path);
			}

			try{
				if (!TextUtils.isEmpty(path)){

					if (DebugLog.isEnabled()){
						DebugLog.logDebug("crashcollector_AnrCrashHandler", "handleTraceFile | path = " + path);
					}

					TraceResult traceEntity = null;

					//delay Parse the content of file
					TraceParser parser = new TraceParser();
					// Parse failures are only logged; traceEntity stays null and nothing is
					// reported.
					try {
						traceEntity = parser.parse(path, context);
					} catch (Throwable e){
						if (DebugLog.isEnabled()){
							DebugLog.logWarnWithException("crashcollector_AnrCrashHandler", "handleTraceFile error", e);
						}
					}
					if (errorState != null && traceEntity != null){
						CrashInfo crashInfo = handleResult(traceEntity, errorState);
						if (crashInfo != null){
						    if (DebugLog.isEnabled()) {
                                DebugLog.logDebug("crashcollector_AnrCrashHandler", crashInfo.toJson());
                            }
							if (crashInfo != null){

								if (crashProcessor == null){
									if (DebugLog.isEnabled()){
										DebugLog.logDebug("crashcollector_AnrCrashHandler", "crashProcessor is null");
									}
								} else {

								    if (DebugLog.isEnabled()) {
								        DebugLog.logDebug("crashcollector_AnrCrashHandler", crashInfo.toJson());
                                    }

									crashProcessor.onCrash(crashInfo);
								}
							}
						}
					}
				}
			} catch (Throwable e){
				if (DebugLog.isEnabled()){
					DebugLog.logDebugWithException("crashcollector_AnrCrashHandler", "handleFileChange error", e);
				}
			} finally {
				// Clears pendingTask only if it still refers to this task, so a newer task queued
				// meanwhile is not lost.
				synchronized (AnrCrashHandler.this){
					if (pendingTask == this){
						pendingTask = null;
					}
				}
			}
		}
	}

	/**
	 * Called from the FileObserver callback. It is synchronized so that replacing pendingTask and
	 * the task's cleanup do not interleave.
	 */
	final synchronized void handleTraceFileEvent(int event, String path){

		if (DebugLog.isEnabled()){
			DebugLog.logVerbose("crashcollector_AnrCrashHandler", "handleTraceFileEvent | event = " + event + ", path = " + path);
		}

		if (traceObserver == null){

			if (DebugLog.isEnabled()){
				DebugLog.logWarn("crashcollector_AnrCrashHandler", "handleTraceFileEvent | anrFileObserver is null");
			}
			return;

		}

		if (TextUtils.isEmpty(path)){

			if (DebugLog.isEnabled()){
				DebugLog.logWarn("crashcollector_AnrCrashHandler", "handleTraceFileEvent | path is null");
			}
			return;
		}

		//filter short time
		long interval = Math.abs(System.currentTimeMillis() - lastAnrTime);
		// Events within 15000 ms of lastAnrTime are dropped. lastAnrTime starts at -1, so the
		// first event gives an interval of the current time plus one and passes. handleResult
		// later sets it from the trace's own time.
		if (interval < 15*1000){

			if (DebugLog.isEnabled()){
				DebugLog.logDebug("crashcollector_AnrCrashHandler", "handleTraceFileEvent | should not process ANR too Fre in " + (15*1000) + "L");
			}
			return;
		}

		String filepath = "/data/anr/" + path;
		// FileObserver gives a path relative to the watched directory, hence the prefix; only
		// names containing trace are treated as ANR dumps.
		if (!filepath.contains("trace")) {

			if (DebugLog.isEnabled()){
				DebugLog.logDebug("crashcollector_AnrCrashHandler", "handleTraceFileEvent | not anr file " + filepath);
			}
			return;
		}

		// Without an ANR error state from ProcessUtil, the event is dropped before any parsing.
		ProcessErrorStateInfo errorState = ProcessUtil.getAnrStateInfo(context);
    	if (errorState == null){

    		if (DebugLog.isEnabled()){
    			DebugLog.logDebug("crashcollector_AnrCrashHandler", "handleTraceFileEvent | proc state is unvisiable!");
    		}
    		return;
    	}
		// Removing the previous task before posting means only the last event in a 500 ms burst is
		// parsed.
		if (handler != null){

			if (pendingTask != null){
				handler.removeCallbacks(pendingTask);
			}

			pendingTask = new TraceFileTask(filepath, errorState);

			handler.postDelayed(pendingTask, delayMillis);
		}
	}

	private CrashInfo handleResult(TraceResult traceEntity, ProcessErrorStateInfo errorStateInfo){

		if (traceEntity == null || errorStateInfo == null){
			if (DebugLog.isEnabled()){
			    DebugLog.logDebug("crashcollector_AnrCrashHandler", "handleResult | traceEntity == null || errorStateInfo == null");
            }
			return null;
		}

		UserStrategyInfo userStrategyInfo = UserStrategy.getUserStrategyInfo();
		String myPkgName = null;
		// The ownership check uses gpPackageName when set, otherwise the context's package name.
		if (TextUtils.isEmpty(userStrategyInfo.gpPackageName)) {
			myPkgName = context.getPackageName();
		} else {
			myPkgName = userStrategyInfo.gpPackageName;
		}

		long myPid = android.os.Process.myPid();
		
        long anrPid = traceEntity.getPid();

        if (DebugLog.isEnabled()){
        	DebugLog.logDebug("crashcollector_AnrCrashHandler", "handleResult | myPkgName = " + myPkgName);
        	DebugLog.logDebug("crashcollector_AnrCrashHandler", "handleResult | anrPkgName = " + traceEntity.packageName);
        	DebugLog.logDebug("crashcollector_AnrCrashHandler", "handleResult | mypid = " + myPid);
            DebugLog.logDebug("crashcollector_AnrCrashHandler", "handleResult | anrPid = " + anrPid);
        }

        Map<String, ThreadInfo> threadMap = traceEntity.entries;

        if (!TextUtils.isEmpty(traceEntity.packageName)){

        	// The ANR is rejected only when both tests fail: the trace package does not contain
        	// our name as a substring, and the trace pid differs from ours. Example: a trace
        	// package of a.b:remote with our name a.b passes even under another pid. An empty
        	// trace package skips this check.
        	if ((!traceEntity.packageName.contains(myPkgName))
        			&& (anrPid != myPid)){
        		if (DebugLog.isEnabled()){
        			DebugLog.logDebug("crashcollector_AnrCrashHandler", "handleResult | it's not my app anr");
        		}
        		return null;
			}
        }
        // A trace with no thread entries yields no report.
        if (threadMap == null || threadMap.isEmpty()){
        	return null;
        }

		// A trace time equal to the last reported one means the same dump was seen again.
		if (lastAnrTime == traceEntity.traceTime){

			if (DebugLog.isEnabled()){
				DebugLog.logWarn("crashcollector_AnrCrashHandler", "handleResult | lastAnrTime == this anr time");
			}
			return null;
		}

		if (DebugLog.isEnabled()){
			DebugLog.logInfo("crashcollector_AnrCrashHandler", "handleResult | ----------------------ANR Found---------------");
			DebugLog.logInfo("crashcollector_AnrCrashHandler", "handleResult | pid = " + errorStateInfo.pid);
			DebugLog.logInfo("crashcollector_AnrCrashHandler", "handleResult | shortMsg = " + errorStateInfo.shortMsg);
			DebugLog.logInfo("crashcollector_AnrCrashHandler", "handleResult | ----------------------End ANR---------------");
		}
		
		// Thread info comes from the live process, not the trace file; if none is available the
		// ANR is skipped.
		List<ThreadInfo> threadInfos = DynamicInfoUtils.getCurrentThreadsInfo();

		if (threadInfos == null || threadInfos.isEmpty()){

			if (DebugLog.isEnabled()){
				DebugLog.logDebug("crashcollector_AnrCrashHandler", "can't get all thread skip this anr");
			}
			return null;
		}

		// The main thread is the first whose name contains main. If there is none, the id stays 0
		// and the name and stack stay empty.
		ThreadInfo mainThreadInfo = findMainThreadInList(threadInfos);
		long threadId = 0;
		if (mainThreadInfo != null){
			threadId = mainThreadInfo.threadId;
		}

		String threadName = "";
		if (mainThreadInfo != null){
			threadName = mainThreadInfo.threadName;
		}

		String threadStack = "";
		if (mainThreadInfo != null){
			threadStack = mainThreadInfo.threadStack;
		}

		threadStack = escapeNewlines(threadStack);

		String msg = escapeNewlines(errorStateInfo.longMsg);
		
		String anrmsg = msg;

		String anrthread = threadStack;
		String anrtraces = formatMimosaTrace(traceEntity);

	    // formatMimosaTrace returns null on error, which TextUtils.isEmpty treats as empty,
	    // leaving an empty string. On success the trace is formatted a second time so the escaped
	    // copy can be stored.
	    if (!TextUtils.isEmpty(anrtraces)){
			anrtraces = escapeNewlines(formatMimosaTrace(traceEntity));
		}else {
			anrtraces = "";
		}

		String exname = errorStateInfo.shortMsg;

		CrashInfo crashInfo;
		// The second argument is empty; the ANR details go in the fields set below.
		crashInfo = new CrashInfo(2, "", exname, threadId, threadName);
		crashInfo.anrmsg = anrmsg;
		crashInfo.anrthread = anrthread;
		crashInfo.anrtraces = anrtraces;
		crashInfo.threadsInfos = threadInfos;
		crashInfo.exname = exname;
		// Recorded only once a report is built, so both the 15-second filter and the repeat check
		// measure against the last reported ANR.
		lastAnrTime = traceEntity.traceTime;

		return crashInfo;
	}

	/**
	 * Replaces each newline with !@# so multi-line text fits in one field; null or empty input
	 * gives an empty string. Example: a\nb becomes a!@#b.
	 */
	private static String escapeNewlines(String origin){
		String result = "";

		if (TextUtils.isEmpty(origin)){
			return result;
		}
		try {
			String temp = origin.replace("\n", "!@#");
			result = temp;
		} catch (Throwable e){

		}
		return result;
	}

	/**
	 * Returns the first thread whose name contains main as a substring, or null.
	 */
	private static ThreadInfo findMainThreadInList(List<ThreadInfo> threadInfoList){

		for (ThreadInfo threadInfo : threadInfoList){
			if (threadInfo.threadName != null
					&& threadInfo.threadName.contains("main")){
				return threadInfo;
			}
		}

		return null;
	}

	/**
	 * Applies the same substring rule to map keys; when several keys match, the map's iteration
	 * order decides which one is returned.
	 */
	private static ThreadInfo findMainThreadInMap(Map<String, ThreadInfo> contentsMap){

		Set<String> keys = contentsMap.keySet();
		for (String key: keys){

			if (key != null){

				if (key.contains("main")){
					return contentsMap.get(key);
				}
			}
		}

		return null;
	}
	
	/**
	 * Renders each thread as a quoted name, then tid=N:, state and stack, separated by !@#
	 * markers, with the main thread first under the name main. Example: main with tid 1 and state
	 * S starts as "main" tid=1:!@#S!@#. Returns null if an exception occurs.
	 */
	private static String formatMimosaTrace(TraceResult traceEntity){
	    
        if (DebugLog.isEnabled()){
            DebugLog.logDebug("crashcollector_AnrCrashHandler", "mimosaTrace");
        }
        
        if (traceEntity == null){
            return "";
        }
        
        StringBuilder builder = new StringBuilder();
        
        try {
            List<ThreadInfo> list = traceEntity.getThreadList();
            ThreadInfo mainEntry = findMainThreadInList(list);
            
            if (mainEntry != null){
                String state = mainEntry.threadState;
                long tid = mainEntry.threadId;
                String stacks = mainEntry.threadStack;
                String name = "main";
                builder.append("\"" + name + "\" ");
                builder.append("tid=" + tid + ":" + "!@#");
                builder.append(state + "!@#");
                builder.append(stacks);
                
                builder.append("!@#").append("!@#");
            }
            
            Map<String, ThreadInfo> maps = traceEntity.entries;
            Collection < ThreadInfo> values = maps.values();
            Iterator<ThreadInfo> iter = values.iterator();
            while (iter.hasNext()) {

                ThreadInfo entry = iter.next();
                
                String name = entry.threadName;
                // The reference comparison skips the main thread only when the map holds the same
                // object that getThreadList returned.
                if (entry != mainEntry){
                  String state = entry.threadState;
                  long tid = entry.threadId;
                  String stacks = entry.threadStack;
                  builder.append("\"" + name + "\" ");
                  builder.append("tid=" + tid + ":" + "!@#");
                  builder.append(state + "!@#");
                  builder.append(stacks);
                  builder.append("!@#").append("!@#");
                }
            }
        } catch (Exception e){
            
            if (DebugLog.isEnabled()){
                DebugLog.logWarnWithException("crashcollector_AnrCrashHandler", "mimosaTrace error", e);
            }
            
            return null;
        }
        
        return builder.toString();
	}
}
