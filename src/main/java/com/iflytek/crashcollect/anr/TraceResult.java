/*
 * Holds what was read from one ANR trace, with its threads keyed by name. Equality and hashing use
 * only traceTime, traceLength and traceName, so two results that differ only in pid, packageName
 * or entries are equal.
 */
package com.iflytek.crashcollect.anr;

import com.iflytek.inputmethod.smartengine.ThreadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 取trace.txt相关信息
 *
 */
public class TraceResult {
    public long traceTime;
    public String traceName;
    public long traceLength;
    public Map<String, ThreadInfo> entries;
    public long pid;
    public String packageName;

    public long getPid() {
        return pid;
    }

    public List<ThreadInfo> getThreadList() {
        // Builds a new list on each call, empty when no entries were added, so adding to or
        // removing from it leaves the map unchanged.
        return entries == null ? new ArrayList<ThreadInfo>() : new ArrayList<ThreadInfo>(entries.values());
    }

    public long getTraceTime() {
        return traceTime;
    }

    public Map<String, ThreadInfo> getEntries() {
        return entries;
    }


    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object != null && getClass() == object.getClass()) {
                TraceResult result = (TraceResult) object;
                if (traceTime != result.traceTime) {
                    return false;
                } else if (traceLength != result.traceLength) {
                    return false;
                } else {
                    // A null traceName matches only another null traceName.
                    if (traceName != null) {
                        if (!traceName.equals(result.traceName)) {
                            return false;
                        }
                    } else if (result.traceName != null) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        return true;

    }

    @Override
    public int hashCode() {
        // Folds each 64-bit long into an int by XORing its high and low halves; for example,
        // 0x100000002 gives 1 XOR 2 = 3.
        int hash = (int) (traceTime ^ (traceTime >>> 32));
        hash = 31 * hash + (traceName != null ? traceName.hashCode() : 0);
        hash = 31 * hash + (int) (traceLength ^ (traceLength >>> 32));
        return hash;
    }
}
