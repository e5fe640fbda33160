package com.iflytek.statssdk.storage.operate;

import com.iflytek.statssdk.entity.LogEntity;

import java.util.List;

/**
 * The memory side of one storage type, emptied into the database in batches.
 */
public interface LogCache {
    /** Returns true when the cache is full. */
    boolean insert(List<LogEntity> logs);

    int count();

    List<LogEntity> getLogs();

    void clear();
}
