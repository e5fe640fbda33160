/*
 * Implements DbOperate by building LogBuffer where-arrays and forwarding to the buffer. The class
 * is abstract but declares no abstract methods, so StorageManager can use it through an empty
 * anonymous subclass. Queries see only flag 0 rows.
 */
package com.iflytek.statssdk.storage.db;

import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.data.buffer.LogBuffer;
import com.iflytek.statssdk.storage.operate.DbOperate;
import com.iflytek.statssdk.storage.operate.QueryCursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * A DbOperate over one LogBuffer table: logs are inserted as they come, queried by importance,
 * timely strategy or event type, and deleted by id.
 */
public abstract class AbstractDbOperate implements DbOperate {
    /**
     * Protected so that subclasses can run their own queries on the same table.
     */
    protected final LogBuffer<LogEntity> buffer;

    public AbstractDbOperate(LogBuffer<LogEntity> buffer) {
        this.buffer = buffer;
    }

    /** "1,2,3" for the given values; "" for none. */
    protected static String buildInClause(Collection<Integer> values) {
        StringBuilder sb = new StringBuilder();
        // A null collection also gives "", which LogBuffer.delete treats as nothing to delete.
        if (values != null) {
            for (Integer value : values) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(value.intValue());
            }
        }
        return sb.toString();
    }

    @Override
    public void collectLog(List<LogEntity> logList) {
        // A null or empty batch skips the insert transaction.
        if (logList != null && !logList.isEmpty()) {
            buffer.insert(logList);
        }
    }

    @Override
    public int countByImportance(int impt) {
        return buffer.countByImportance(impt);
    }

    @Override
    public List<LogEntity> queryByImportance(Set<Integer> timelies, int impt, int count, QueryCursor cursor) {
        List<String> args = new ArrayList<String>();
        // Index 0 holds the clause and the later entries hold its arguments in placeholder order,
        // importance first.
        args.add("impt=? and flag=0");
        args.add(String.valueOf(impt));
        // A null or empty set adds no timely filter, so all timely strategies match.
        if (timelies != null && !timelies.isEmpty()) {
            StringBuilder in = new StringBuilder();
            for (Integer timely : timelies) {
                // Placeholders and arguments are added in the same loop, so they always line up.
                // For timelies {1, 2} and impt 2, the clause gets "timely in (?,?)" and the
                // arguments are "2", "1", "2".
                in.append(in.length() == 0 ? "?" : ",?");
                args.add(String.valueOf(timely));
            }
            args.set(0, "impt=? and flag=0 and timely in (" + in + ")");
        }
        return buffer.query(count, cursor, args.toArray(new String[0]));
    }

    @Override
    public List<LogEntity> queryByEventType(String eventType, int impt, int count, QueryCursor cursor) {
        return buffer.query(count, cursor, new String[]{"etype=? and impt=? and flag=0", eventType, String.valueOf(impt)});
    }

    @Override
    public void deleteByIds(List<Integer> ids) {
        // An empty or null id list becomes "", and nothing is deleted.
        buffer.delete(null, new String[]{buildInClause(ids)});
    }
}
