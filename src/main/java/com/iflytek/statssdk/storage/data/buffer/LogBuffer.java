/*
 * Exposes one SQLite table of log entities through methods synchronized on the instance. Writes
 * store the selected columns plus the serialized entity. Reads rebuild entities from the blob and
 * copy the row id back into each one. Paged queries order rows by id and start at the QueryCursor
 * offset, then advance it by the rows read, so the next call continues where the last one stopped.
 */
package com.iflytek.statssdk.storage.data.buffer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.iflytek.inputmethod.smartengine.ObjectConverter;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.NoRepeatLogEntity;
import com.iflytek.statssdk.storage.operate.QueryCursor;
import com.iflytek.statssdk.storage.safecache.SafeCacheOperate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One SQLite table of logs. The columns hold what queries select on; the whole entity is kept as
 * a parcel blob. Every where clause comes as an array: the clause first, then its arguments.
 */
public final class LogBuffer<T extends LogEntity> {

    /**
     * Static and shared by every table; it turns entities to bytes and back for the data column.
     */
    private static final ObjectConverter CONVERTER = new SafeCacheOperate.LogEntitySerializer();
    private final SQLiteDatabase db;
    private final String table;

    public LogBuffer(SQLiteDatabase db, String table) {
        this.db = db;
        this.table = table;
        // An existing table keeps its schema. New rows get flag 0, and only flag 0 rows are seen
        // by the queries and counts here.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, etype TEXT,"
                + " ename TEXT, time INTEGER, impt INTEGER, timely INTEGER, flag INTEGER DEFAULT 0, identity TEXT, data BLOB)");
    }

    private static String[] args(String[] whereArgs) {
        // Drops the clause at index 0: {"etype=? and impt=?", "a", "2"} becomes {"a", "2"}.
        return Arrays.copyOfRange(whereArgs, 1, whereArgs.length);
    }

    /** count -1 reads every row; the cursor gives the offset and moves past the rows read. */
    @SuppressWarnings("unchecked")
    public synchronized List<T> query(int count, QueryCursor cursor, String[] whereArgs) {
        // With offset 40 and count 20 this gives "40,20", which means rows 41 to 60 in id order. A
        // negative count means no limit, so the offset is not used.
        String limit = count < 0 ? null : cursor.getOffset() + "," + count;
        List<T> logs = new ArrayList<T>();
        Cursor c = db.query(table, new String[]{"id", "data"}, whereArgs[0], args(whereArgs), null, null, "id", limit);
        try {
            while (c.moveToNext()) {
                T log = (T) CONVERTER.bytesToObj(c.getBlob(1));
                // The blob is built before insert assigns the id, so it holds the earlier id; the
                // row's id column is the right one.
                log.id = c.getInt(0);
                logs.add(log);
            }
        } finally {
            c.close();
        }
        // Advances by the rows actually read, not by count, so a short last page leaves the offset
        // at the end.
        cursor.advance(logs.size());
        return logs;
    }

    public synchronized void insert(List<T> logs) {
        // The whole batch is one transaction. If an exception escapes, endTransaction runs without
        // setTransactionSuccessful and the inserts are rolled back.
        db.beginTransaction();
        try {
            for (T log : logs) {
                // db.insert returns the new row id, which is cast to int and stored back on the
                // entity.
                log.id = (int) db.insert(table, null, values(log));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void update(T log, String[] whereArgs) {
        // Rewrites every column and the blob except flag, which keeps its value.
        db.update(table, values(log), whereArgs[0], args(whereArgs));
    }

    /** The callers give no clause: the first argument is a comma list of row ids. */
    public synchronized void delete(String where, String[] whereArgs) {
        // An empty id list deletes nothing.
        if (!TextUtils.isEmpty(whereArgs[0])) {
            String[] ids = whereArgs[0].split(",");
            StringBuilder in = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                // One placeholder per id: "3,7,9" becomes "id in (?,?,?)" bound to 3, 7 and 9.
                in.append(i == 0 ? "?" : ",?");
            }
            db.delete(table, "id in (" + in + ")", ids);
        }
    }

    public synchronized int countByImportance(int impt) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE impt=? AND flag=0", new String[]{String.valueOf(impt)});
        try {
            // Counts only flag 0 rows of the given importance; an empty result gives 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private static ContentValues values(LogEntity log) {
        ContentValues values = new ContentValues();
        values.put("etype", log.eventType);
        values.put("ename", log.eventName);
        values.put("time", log.time);
        values.put("impt", log.importance);
        values.put("timely", log.timely);
        // Only NoRepeatLogEntity rows fill the identity column; other rows leave it null.
        if (log instanceof NoRepeatLogEntity) {
            values.put("identity", ((NoRepeatLogEntity) log).identity);
        }
        values.put("data", CONVERTER.objToBytes(log));
        return values;
    }
}
