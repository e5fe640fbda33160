/*
 * Looks up the ThreadInfo for a native thread id. It asks ThreadJni for the thread's native name,
 * takes the part before the last space, and passes that name to DynamicInfoUtils.
 */
package com.iflytek.crashcollect.nativecrash;

import android.text.TextUtils;

import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.DynamicInfoUtils;
import com.iflytek.inputmethod.smartengine.ThreadInfo;

public class ThreadHelper {
	public static ThreadInfo getThreadByTid(int tid) {
		ThreadInfo threadInfo = null;
		
		String tname = ThreadJni.getThreadName(tid);
		// An empty result, or one starting with "Failed", means the native lookup failed, so null
		// is returned.
		if(TextUtils.isEmpty(tname) || tname.startsWith("Failed"))
			return threadInfo;
		
		// the native name is "<thread name> <thread id>"
		int threadId = 0;
		String threadName = "";
        try {
        	// For "worker 42" this gives threadId 42 and threadName "worker". If the text has no
        	// space or ends in a non-number, parsing throws and null is returned.
        	threadId = Integer.valueOf(tname.substring(tname.lastIndexOf(' ') + 1));
        	threadName = tname.substring(0, tname.lastIndexOf(' '));
        }
        catch(Exception e) {
        	if(DebugLog.isEnabled()) {
        		DebugLog.logErrorWithException("crashcollector_ThreadHelper", "getThreadById | error", e); // for debug only
        	}
        	return threadInfo;
        }
        
		if(DebugLog.isEnabled()) {
			DebugLog.logDebug("crashcollector_ThreadHelper", "getThreadByTid | tid = " 
		        + tid + ", threadId = " + threadId + ", threadName = " + threadName); // for debug only
		}
		// Only the name part is used for the lookup; the parsed id is only logged.
		threadInfo = DynamicInfoUtils.getThreadInfoByName(threadName);
		return threadInfo;
	}
}
