/*
 * Keeps recent formatted log lines in memory, newest first, capped by total character count (10240
 * by default). log formats and stores a line at once, or, after setLooper, posts that work to the
 * looper's handler. dump joins the lines oldest first without clearing them. lines, builder and
 * currentSize are read and changed only inside blocks synchronized on lock.
 */
package com.iflytek.crashcollect.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iflytek.inputmethod.smartengine.CollectionUtil;
import com.iflytek.inputmethod.smartengine.DateUtil;
import com.iflytek.inputmethod.smartengine.DebugLog;

import java.text.SimpleDateFormat;
import java.util.LinkedList;

public final class DefaultLogWriter implements LogWriter  {
    private Handler handler;
    private StringBuilder builder;
    private LinkedList<String> lines;
    private int maxSize = 1024 * 10;
    private int currentSize = 0;
    /**
     * Serves only as the monitor for the synchronized blocks.
     */
    private byte[] lock = new byte[1];
    /**
     * Read once when the writer is created and written into every line.
     */
    private int pid = android.os.Process.myPid();


    @Override
    public final String dump() {
        synchronized (lock) {
            String result = null;
            // Returns null when nothing has been logged yet.
            if (CollectionUtil.isListEmpty(lines)) {
                return result;
            }
            if (builder == null) {
                builder = new StringBuilder();
            }
            builder.delete(0,builder.length());
            // Walks from the tail, so the oldest line comes first, with the separator only between
            // lines; lines [c, b, a] give a!@#b!@#c.
            for (int i = lines.size() - 1; i >= 0; i --) {
                final String line = lines.get(i);
                builder.append(line);
                if (i > 0) {
                    builder.append("!@#");
                }
            }
            result = builder.toString();
            builder.delete(0, builder.length());
            return result;
        }
    }

    @Override
    public final void log(final String tag, final String categroy, final String message) {
        // Without a looper the line is built on the caller's thread, so tid records that thread;
        // with one, it records the handler's thread.
        if (handler == null) {
            appendLog(tag, categroy, message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    appendLog(tag, categroy, message);
                }
            });
        }
    }

    private void appendLog(String tag, String categroy, String message) {
        synchronized (lock) {
            if (lines == null) {
                lines = new LinkedList<String>();
            }
            if (builder == null) {
                builder = new StringBuilder();
            }
            builder.delete(0, builder.length());
            int tid = android.os.Process.myTid();
            SimpleDateFormat df = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS", DateUtil.getLocale());
            builder.append(df.format(System.currentTimeMillis()))
                    .append(" ")
                    .append(pid)
                    .append(" ")
                    .append(tid)
                    .append(" ")
                    .append(tag)
                    .append(" ")
                    .append(categroy)
                    .append(": ").append(message);
            String log = builder.toString();
            lines.addFirst(log);
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("CustomLogImpl", "log | log = " + log);
            }

            // builder still holds exactly the new line, so its length is the line's length.
            currentSize += builder.length();

            // drop the oldest lines until the buffer fits; truncate a single oversized line
            if (currentSize > maxSize) {
                // Removes from the tail, where the oldest lines are, and always keeps the newest.
                // For example, with maxSize 100, a newest line of 60 and an older line of 50, the
                // older line goes and 60 remain.
                while (currentSize > maxSize && lines.size() > 1) {
                    int len = lines.getLast().length();
                    lines.removeLast();
                    currentSize -= len;
                }
                if (currentSize > maxSize && lines.size() == 1) {
                    // A lone line longer than maxSize keeps only its first maxSize characters, and
                    // the count is set to match.
                    lines.addFirst(lines.removeFirst().substring(0, maxSize));
                    currentSize = maxSize;
                }
            }
            builder.delete(0, builder.length());
        }
    }

    @Override
    public final void logWithThrowable(String tag, String categroy, String message, Throwable throwable) {
        log(tag, categroy, message + " " + Log.getStackTraceString(throwable));
    }

    @Override
    public final void setMaxSize(int maxSize) {
        synchronized (lock) {
            // Zero or negative values restore the default. The new limit is enforced on the next
            // append, not on lines already held.
            if (maxSize > 0) {
                this.maxSize = maxSize;
            } else {
                this.maxSize = 1024 * 10;
            }
        }
    }

    @Override
    public final void setLooper(Looper looper) {
        // Later log calls are queued to this looper's thread instead of running on the caller's.
        handler = new Handler(looper);
    }

}
