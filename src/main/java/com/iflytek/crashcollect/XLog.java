/*
 * Log facade for the crash library. Each level method turns a null tag into an empty string and a
 * null message into the text null, mirrors the entry to DebugLog when that is enabled, then hands
 * it to a shared LogWriter with a one-letter level. The writer is a DefaultLogWriter created when
 * the class loads. CrashCollector.init attaches its looper, setCache bounds it, and
 * getCurrentCustomLog returns its dump.
 */
package com.iflytek.crashcollect;

import android.os.Looper;

import com.iflytek.crashcollect.log.DefaultLogWriter;
import com.iflytek.crashcollect.log.LogWriter;
import com.iflytek.inputmethod.smartengine.DebugLog;

/**
 * CrashLib自身日志
 */
public class XLog {
    /**
     * Assigned only here, so the null checks in each method see this writer.
     */
    private static LogWriter logger = new DefaultLogWriter();

    /**
     * Package-private; CrashCollector.init calls it with the crash looper before starting the
     * handler.
     */
    static void attachLooper(Looper looper){
        if (logger != null){
            logger.setLooper(looper);
        }
    }

    public static void v(String tag, String message){
        if (logger != null){

            if (tag == null){
                tag = "";
            }

            if (message == null){
                message = "null";
            }

            if (DebugLog.isEnabled()){
                DebugLog.logVerbose(tag, message);
            }

            logger.log(tag, "V", message);
        }
    }

    public static void d(String tag, String message){
        if (logger != null){

            if (tag == null){
                tag = "";
            }

            if (message == null){
                message = "null";
            }

            if (DebugLog.isEnabled()){
                DebugLog.logDebug(tag, message);
            }

            logger.log(tag, "D", message);
        }
    }

    public static void i(String tag, String message){
        if (logger != null){

            if (tag == null){
                tag = "";
            }

            if (message == null){
                message = "null";
            }

            if (DebugLog.isEnabled()){
                DebugLog.logInfo(tag, message);
            }

            logger.log(tag, "I", message);
        }
    }

    public static void w(String tag, String message){
        if (logger != null){

            if (tag == null){
                tag = "";
            }

            if (message == null){
                message = "null";
            }

            if (DebugLog.isEnabled()){
                DebugLog.logWarn(tag, message);
            }

            logger.log(tag, "W", message);
        }
    }

    public static void e(String tag, String message){
        if (logger != null){

            if (tag == null){
                tag = "";
            }

            if (message == null){
                message = "null";
            }

            if (DebugLog.isEnabled()){
                DebugLog.logError(tag, message);
            }

            logger.log(tag, "E", message);
        }
    }

    /**
     * Unlike the other levels, a null message becomes an empty string. The console mirror goes
     * through DebugLog's warning-with-exception call, and the writer receives the throwable along
     * with level E.
     */
    public static void e(String tag, String message, Throwable throwable){
        if (logger != null){

            if (tag == null){
                tag = "";
            }

            if (message == null){
                message = "";
            }

            if (DebugLog.isEnabled()){
                DebugLog.logWarnWithException(tag, message, throwable);
            }

            logger.logWithThrowable(tag, "E", message, throwable);
        }
    }

    /**
     * Passes the size straight to the writer's setMaxSize, in whatever unit that writer uses.
     */
    public static void setCache(int size){
        if (logger != null){
            logger.setMaxSize(size);
        }
    }

    /**
     * Returns the writer's current contents as one string, or null when there is no writer.
     */
    public static String getCurrentCustomLog(){
        if (logger == null){
            return null;
        }

        return logger.dump();
    }
}
