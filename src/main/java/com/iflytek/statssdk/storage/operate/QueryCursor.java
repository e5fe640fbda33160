package com.iflytek.statssdk.storage.operate;

/**
 * Paging state of a query: the row offset to read from and the number of rows read so far.
 */
public final class QueryCursor {
    private long offset;
    private int count;

    public static QueryCursor create() {
        return new QueryCursor();
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getCount() {
        return count;
    }

    /** Moves past rows that were read. */
    public void advance(int rows) {
        offset += rows;
        count += rows;
    }
}
