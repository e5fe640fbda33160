/*
 * In AbstractDbOperate, the two query methods return only flag 0 rows and advance the QueryCursor
 * they are given.
 */
package com.iflytek.statssdk.storage.operate;

import com.iflytek.statssdk.entity.LogEntity;

import java.util.List;
import java.util.Set;

/**
 * The database side of one storage type.
 */
public interface DbOperate {
    void collectLog(List<LogEntity> logList);

    int countByImportance(int impt);

    List<LogEntity> queryByImportance(Set<Integer> timelies, int impt, int count, QueryCursor cursor);

    List<LogEntity> queryByEventType(String eventType, int impt, int count, QueryCursor cursor);

    void deleteByIds(List<Integer> ids);
}
