/*
 * Keeps logs in one in-memory list guarded by the object's lock. insert passes each incoming batch
 * to the subclass's collectLog, which appends through addLog while the lock is held, and count,
 * getLogs and clear read or empty that same list.
 */
package com.iflytek.statssdk.storage.safecache;

import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.operate.LogCache;

import java.util.ArrayList;
import java.util.List;

/**
 * A LogCache kept in a plain list. Subclasses decide in collectLog how new logs join it.
 */
public abstract class LogListOperate implements LogCache {
    protected final List<LogEntity> logs = new ArrayList<LogEntity>();

    protected void addLog(LogEntity log) {
        logs.add(log);
    }

    /**
     * The parameter hides the field of the same name, so an implementation reaches the cache as
     * this.logs or through addLog.
     */
    public abstract boolean collectLog(List<LogEntity> logs);

    @Override
    public synchronized boolean insert(List<LogEntity> logs) {
        return collectLog(logs);
    }

    @Override
    public synchronized int count() {
        return logs.size();
    }

    @Override
    public synchronized List<LogEntity> getLogs() {
        // Returns a copy, so a caller can walk it while other threads insert or clear.
        return new ArrayList<LogEntity>(logs);
    }

    @Override
    public synchronized void clear() {
        logs.clear();
    }
}
