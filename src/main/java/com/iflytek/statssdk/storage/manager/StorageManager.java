package com.iflytek.statssdk.storage.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.cache.CachedStorage;
import com.iflytek.statssdk.storage.data.buffer.LogBuffer;
import com.iflytek.statssdk.storage.db.AbstractDbOperate;
import com.iflytek.statssdk.storage.db.NoRepeatLogDbOperate;
import com.iflytek.statssdk.storage.db.StatsLogDbOperate;
import com.iflytek.statssdk.storage.safecache.MemoryLogOperate;
import com.iflytek.statssdk.storage.safecache.SafeCacheOperate;

/**
 * Opens the log database and builds the storage of each type: counted statistics (2) merge in
 * memory and in the table, once-only metadata (5) keeps one row per identity, and the others (1
 * common, 3 monitor, 4 binary) keep every log, cached in a crash-safe file before the table.
 */
public final class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();

    private CachedStorage storage;

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (storage != null) {
            return;
        }
        SQLiteDatabase db = context.openOrCreateDatabase("statssdk_log.db", Context.MODE_PRIVATE, null);
        CachedStorage cached = new CachedStorage();
        for (int type = 1; type <= 5; type++) {
            LogBuffer<LogEntity> buffer = new LogBuffer<LogEntity>(db, "log_" + type);
            if (type == 2) {
                cached.addStorageType(type, new MemoryLogOperate(), new StatsLogDbOperate(buffer));
            } else if (type == 5) {
                cached.addStorageType(type, new SafeCacheOperate(String.valueOf(type)), new NoRepeatLogDbOperate(buffer));
            } else {
                cached.addStorageType(type, new SafeCacheOperate(String.valueOf(type)), new AbstractDbOperate(buffer) {
                });
            }
        }
        storage = cached;
    }

    public CachedStorage getStorage() {
        return storage;
    }
}
