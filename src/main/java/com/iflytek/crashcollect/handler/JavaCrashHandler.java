/*
 * Installs itself as the JVM default uncaught-exception handler and turns each uncaught throwable
 * into a CrashInfo for the CrashProcessor given to init. start saves the handler it replaces, and
 * stop puts that handler back. The thread and throwable of the last crash are kept so that
 * forwardToOriginalHandler can pass them on to the saved handler. init must run before a crash for
 * the record to be processed, and forwarding only does something after uncaughtException has run.
 */
package com.iflytek.crashcollect.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.crashcollect.base.CrashMonitor;
import com.iflytek.crashcollect.base.CrashProcessor;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.inputmethod.smartengine.DebugLog;

/**
 * Java层未捕获异常的监听器。
 *
 * @see Thread.UncaughtExceptionHandler
 * @see CrashMonitor
 */
public class JavaCrashHandler implements CrashMonitor, Thread.UncaughtExceptionHandler {

    // 环境上下文
    private Context context;

    // 崩溃处理器
    private CrashProcessor processor;

    // 发生Crash时的原来的UncaughtExceptionHandler，用于给这个Handler把crash返回去处理。
    private Thread.UncaughtExceptionHandler originalHandler;

    // 触发Crash的线程
    private Thread crashThread;

    // 触发Crash的异常
    private Throwable crashThrowable;

    public JavaCrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void init(final CrashProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void start() {
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The check compares class names, so if any JavaCrashHandler instance is already the
        // default, nothing is replaced and originalHandler keeps its value; this stops a repeated
        // start from saving this handler as its own original.
        if (currentHandler == null ||
                !currentHandler.getClass().getName().equals(this.getClass().getName())
                ) {
            // 设置defaultHandler对异常进行监听
            Thread.setDefaultUncaughtExceptionHandler(this);
            originalHandler = currentHandler;
        }
    }

    @Override
    public void stop() {
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (currentHandler != null &&
                currentHandler.getClass().getName().equals(this.getClass().getName())
                ) {
            // Restores only while a handler of this class is still the default, so a handler that
            // other code installed after start is left in place.
            Thread.setDefaultUncaughtExceptionHandler(originalHandler);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A null throwable is ignored entirely, and the fields from any earlier crash stay as they
        // were.
        if (throwable != null) {
            this.crashThread = thread;
            this.crashThrowable = throwable;

            final String exMsg = throwable.getMessage();
            // Falls back to the current thread's id when no thread is passed; this is normally the
            // thread that threw.
            final long tid = thread != null ? thread.getId() : Thread.currentThread().getId();
            String exTrace = Log.getStackTraceString(throwable);
            if (!TextUtils.isEmpty(exTrace)) {
                // Every ':' in the trace becomes a space; for example, "at a.B.c(B.java:12)"
                // becomes "at a.B.c(B.java 12)".
                exTrace = exTrace.replace(':', ' ');// replace :
            }

            if (processor != null) {
                // 处理异常信息，生成CrashInfo
                CrashInfo crashInfo = new CrashInfo(0, exTrace, exMsg, tid,
                        thread != null ? thread.getName() : "null");
                crashInfo.exname = throwable.getClass().getName();

                // 使用CrashProcessor进行异常处理
                processor.onCrash(crashInfo);
            }

        }
    }

    public boolean forwardToOriginalHandler(){
        boolean success = false;
        // Requires a saved original handler and a recorded crash; otherwise it returns false
        // without calling anything.
        if (originalHandler != null && crashThread != null && crashThrowable != null) {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("crashcollector_JavaCrashHandler", "give throwable back to original UncaughtExceptionHandler");
            }
            originalHandler.uncaughtException(crashThread, crashThrowable);
            success = true;
        }
        return success;
    }

}
