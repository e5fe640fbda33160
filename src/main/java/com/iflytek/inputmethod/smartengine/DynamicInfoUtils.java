/*
 * Collects stack traces of live threads through Thread.getAllStackTraces and wraps each one in a
 * ThreadInfo. Each ThreadInfo holds the thread's id, its name, and its frames joined one per line,
 * cut off once the text reaches 20000 characters. getCurrentThreadsInfo converts every thread in
 * the snapshot, while getThreadInfoByName stops at the first thread whose name matches. Both rely
 * on getAllThreadStackTraces, which swallows any Throwable and returns null, so callers get null
 * instead of an exception. isMainThread stands apart and compares the caller's thread with the
 * thread that owns the main Looper.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取各类动态信息
 */
public final class DynamicInfoUtils {

    /**
     * 是否处于主线程
     *
     * @return 当前是否为主线程环境
     */
    public static boolean isMainThread() {
        // Compares thread ids rather than Thread objects; the thread of the main Looper is the
        // application's UI thread.
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        Thread current = Thread.currentThread();
        return current.getId() == mainThread.getId();
    }

    /**
     * 构建抽象线程描述对象
     *
     * @param thread 线程对象
     * @param stackTraceElements 线程的栈内容
     */
    private static ThreadInfo buildThreadInfo(Thread thread,
                                              StackTraceElement[] stackTraceElements) {
        // A null thread yields null, and getCurrentThreadsInfo adds that null to its list
        // unchanged.
        if (thread == null) {
            return null;
        }

        long id = thread.getId();
        String name = thread.getName();
        StringBuilder buffer = new StringBuilder();

        if (stackTraceElements != null) {
            for (StackTraceElement element : stackTraceElements) {
                // The limit is checked before each frame is added, so the text can pass 20000 by
                // one frame plus the marker. With 101-character lines (frame plus newline), 199
                // frames give 20099 characters; the next pass then appends the marker and stops.
                if (buffer.length() >= 20000) {
                    buffer.append("\n[Stack over limit size :" + 20000
                            + " , has been cutted !]");
                    break;
                }
                buffer.append(element.toString()).append('\n');
            }
        }

        String stack = buffer.toString();
        // isDaemon and threadState stay at their defaults, false and null.
        ThreadInfo info = new ThreadInfo(id, name, stack);

        return info;
    }


    /**
     * 根据线程名取得抽象后的线程描述对象
     *
     * @param name 线程名
     * @return 线程描述对象
     */
    public static ThreadInfo getThreadInfoByName(String name) {
        ThreadInfo info = null;
        StringBuilder buffer;
        // An empty or null name, a failed snapshot or no matching thread all return null. Map
        // iteration order is unspecified, so when several threads share the name, which one is
        // reported is not fixed.
        if (!TextUtils.isEmpty(name)) {
            Map<Thread, StackTraceElement[]> stacks = getAllThreadStackTraces();

            if (stacks != null && !stacks.isEmpty()) {
                for (Map.Entry<Thread, StackTraceElement[]> entry : stacks.entrySet()) {
                    Thread thread = entry.getKey();

                    if (TextUtils.equals(name, thread.getName())) {
                        StackTraceElement[] stackElements = entry.getValue();

                        // Same truncation rule as buildThreadInfo.
                        buffer = new StringBuilder();

                        if (stackElements != null) {
                            for (StackTraceElement element : stackElements) {
                                if (buffer.length() >= 20000) {
                                    buffer.append("\n[Stack over limit size :" + 20000
                                            + " , has been cutted !]");
                                    break;
                                }
                                buffer.append(element.toString()).append('\n');
                            }
                        }

                        long id = thread.getId();
                        String stack = buffer.toString();
                        info = new ThreadInfo(id, name, stack);

                        break;
                    }
                }
            }
        }

        return info;
    }

    /**
     * 获取所有线程的栈内容
     */
    private static Map<Thread, StackTraceElement[]> getAllThreadStackTraces() {
        Map<Thread, StackTraceElement[]> stacks = null;

        try {
            // May throw, for example a SecurityException under a security manager; the catch turns
            // any Throwable into a null result.
            stacks = Thread.getAllStackTraces();
        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebugWithException("DynamicInfoUtils", "getAllThreadStackTraces error", e);
            }
        }

        return stacks;
    }

    /**
     * 获取系统当前启动的线程信息
     *
     * @return 系统当前线程信息数组
     */
    public static List<ThreadInfo> getCurrentThreadsInfo() {
        List<ThreadInfo> list = null;

        try {
            Map<Thread, StackTraceElement[]> stacks = getAllThreadStackTraces();

            if (stacks != null) {
                // An empty snapshot produces an empty list, not null.
                list = new ArrayList<ThreadInfo>();

                for (Map.Entry<Thread, StackTraceElement[]> entry : stacks.entrySet()) {
                    ThreadInfo info = buildThreadInfo(entry.getKey(), entry.getValue());
                    list.add(info);
                }
            }
        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebugWithException("DynamicInfoUtils", "getCurrentThreadsInfo error", e);
            }
        }

        return list;
    }
}
