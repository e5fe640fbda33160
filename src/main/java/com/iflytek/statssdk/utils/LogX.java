package com.iflytek.statssdk.utils;

import com.iflytek.inputmethod.smartengine.DebugLog2;
import com.iflytek.statssdk.app.RequestConstant;

/*
 * 日志包装类
 */
public class LogX {
	
	public static boolean isLoggable(){
		return DebugLog2.isDebugEnabled();
	}
	
	public static void setLoggable(boolean log) {
		DebugLog2.setDebugEnabled(log);
	}

    public static void info(String tag, String msg) {
        DebugLog2.info(prefixTag(tag), msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        DebugLog2.error(prefixTag(tag), msg, tr);
    }

    public static void debug(String tag, String msg) {
        DebugLog2.debug(prefixTag(tag), msg);
    }

    public static void warn(String tag, String msg) {
    	DebugLog2.warn(prefixTag(tag), msg);
    }
    
    public static void verbose(String tag, String msg){
    	DebugLog2.verbose(prefixTag(tag), msg);
    }
	
	public static void warnWithError(String logTag, String msg, Throwable throwable) {
		DebugLog2.warn(prefixTag(logTag), msg,throwable);
	}
	
	public static void debugIfEnabled(String tag, String msg) {
		if (RequestConstant.useTestServer) {
			DebugLog2.debug(prefixTag(tag), msg);
		}
	}
	
	public static void infoIfEnabled(String tag, String msg, Throwable tr) {
		if (RequestConstant.useTestServer) {
			DebugLog2.info(prefixTag(tag), msg, tr);
		}
	}

	private static String prefixTag(String tag) {
		return "statssdk_" + tag;
	}
}
