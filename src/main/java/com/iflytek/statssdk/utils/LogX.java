/*
 * Thin wrapper that forwards log calls to DebugLog and prefixes every tag with "statssdk_" so SDK
 * messages share a common tag root; isLoggable and setLoggable read and set DebugLog's shared
 * enabled switch.
 */
package com.iflytek.statssdk.utils;

import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.statssdk.app.RequestConstant;

/*
 * 日志包装类
 */
public class LogX {
	
	public static boolean isLoggable(){
		return DebugLog.isEnabled();
	}
	
	public static void setLoggable(boolean log) {
		DebugLog.setEnabled(log);
	}

    public static void info(String tag, String msg) {
        DebugLog.logInfo(prefixTag(tag), msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        DebugLog.logErrorWithException(prefixTag(tag), msg, tr);
    }

    public static void debug(String tag, String msg) {
        DebugLog.logDebug(prefixTag(tag), msg);
    }

    public static void warn(String tag, String msg) {
    	DebugLog.logWarn(prefixTag(tag), msg);
    }
    
    public static void verbose(String tag, String msg){
    	DebugLog.logVerbose(prefixTag(tag), msg);
    }
	
	public static void warnWithError(String logTag, String msg, Throwable throwable) {
		DebugLog.logWarnWithException(prefixTag(logTag), msg,throwable);
	}
	
	/**
	 * Output here depends on RequestConstant.useTestServer rather than on the switch that
	 * isLoggable reads.
	 */
	public static void debugIfEnabled(String tag, String msg) {
		if (RequestConstant.useTestServer) {
			DebugLog.logDebug(prefixTag(tag), msg);
		}
	}
	
	public static void infoIfEnabled(String tag, String msg, Throwable tr) {
		if (RequestConstant.useTestServer) {
			DebugLog.logInfoWithException(prefixTag(tag), msg, tr);
		}
	}

	/**
	 * For example, tag "Upload" becomes "statssdk_Upload", and a null tag becomes "statssdk_null"
	 * through string concatenation.
	 */
	private static String prefixTag(String tag) {
		return "statssdk_" + tag;
	}
}
