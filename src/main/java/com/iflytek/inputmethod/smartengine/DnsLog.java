/*
 * Routes library log output to android.util.Log. Every method does nothing unless the static
 * enabled flag is true, and a null or empty tag falls back to "defaultTag". The Throwable variant
 * turns the stack trace into text so that it goes out in a single Log.e call.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 描述：域名解析的LOG统一管理类.</p>
 */
public final class DnsLog
{
    
    public static String tag;
    
    public static boolean enabled;
    
    public static void debug(String text)
    {
        if(enabled)
        {
            Log.d(TextUtils.isEmpty(tag) ? "defaultTag" : tag, text);
        }
    }
    
    public static void warn(String text)
    {
        if(enabled)
        {
            Log.w(TextUtils.isEmpty(tag) ? "defaultTag" : tag, text);
        }
    }
    
    public static void error(String text)
    {
        if(enabled)
        {
            Log.e(TextUtils.isEmpty(tag) ? "defaultTag" : tag, text);
        }
    }
    
    public static void error(Throwable tr)
    {
        if(enabled)
        {
            // A null throwable logs nothing.
            if(tr == null)
            {
                return;
            }
            Log.e(TextUtils.isEmpty(tag) ? "defaultTag" : tag, stackTraceToString(tr) + " - " + tr.toString());
            // Also prints to standard error, so the trace appears twice while logging is on.
            tr.printStackTrace();
        }
    }
    
    private static String stackTraceToString(Throwable ex)
    {
        final StringWriter out = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(out);
        try
        {
            ex.printStackTrace(printWriter);
            return out.toString();
        }
        finally
        {
            // Closed in finally, so the writer is released even if printing fails.
            printWriter.close();
        }
    }
    
}
