/*
 * Logs are saved under a tag and read back in pages through a QueryCursor. Pages are selected
 * either by storage type with a set of timely strategies or by tag, each with an importance.
 */
package com.iflytek.statssdk.storage.impl;

import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.operate.QueryCursor;

import java.util.List;
import java.util.Set;

/**
 * Where logs are kept until they are uploaded.
 */
public interface Storage {
    void saveLogs(String tag, List<LogEntity> logs);

    int getLogCount();

    List<LogEntity> loadLogs(int type, Set<Integer> timelies, int impt, int maxcount, QueryCursor cursor);

    List<LogEntity> loadLogs(String tag, int impt, int maxcount, QueryCursor cursor);

    void flush();
}
