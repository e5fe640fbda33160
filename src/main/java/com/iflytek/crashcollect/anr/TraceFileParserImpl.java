/*
 * Fills the TraceResult given at construction. addEntry stores one ThreadInfo per thread name and
 * creates the map on first use. updateTrace sets the trace's time, length and name. matchesTime
 * compares a time with the stored one and is false when there is no trace.
 */
package com.iflytek.crashcollect.anr;

import com.iflytek.inputmethod.smartengine.ThreadInfo;

import java.util.HashMap;

public class TraceFileParserImpl {
    private final String tag = "crashcollector_" + TraceFileParserImpl.class.getSimpleName();

    private TraceResult trace;

    public TraceFileParserImpl(TraceResult result) {
        trace = result;
    }

    public boolean matchesTime(long time) {
        return trace != null && trace.traceTime == time;
    }

    public boolean addEntry(String threadName, long threadId, String state, String stack, boolean threadDaemon) {
        if (trace == null)
            return false;

        if (trace.entries == null) {
            trace.entries = new HashMap<>();
        }

        ThreadInfo entry = new ThreadInfo(threadId, threadName, stack);
        entry.threadState = state;

        if (threadDaemon) {
            entry.isDaemon = true;
        }

        // The map is keyed by name, so a later entry with the same thread name replaces the
        // earlier one.
        trace.entries.put(threadName, entry);
        return true;
    }

    public boolean updateTrace(long time, long length, String printTime) {
        trace.traceTime = time;
        trace.traceLength = length;
        trace.traceName = printTime;
        return true;
    }

}
