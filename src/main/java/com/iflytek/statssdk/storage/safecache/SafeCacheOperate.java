/*
 * A LogCache backed by a ListStorage file named "memFile_" plus the type in the app's cache
 * directory. The storage has a fixed size, cannot grow, has sync enabled and is not persistent.
 * Entries are turned to bytes and back through a Parcel by LogEntitySerializer. When the storage
 * fills, SafeCacheFullListener sets cacheFull, and the next insert returns that flag so the caller
 * can move the logs to the database.
 */
package com.iflytek.statssdk.storage.safecache;

import android.content.Context;
import android.os.Parcel;

import com.iflytek.inputmethod.smartengine.StorageOptions;
import com.iflytek.inputmethod.smartengine.FileHeaderConstants;
import com.iflytek.inputmethod.smartengine.ListStorage;
import com.iflytek.inputmethod.smartengine.ObjectConverter;
import com.iflytek.statssdk.app.AppEnvironment;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.operate.LogCache;
import com.iflytek.statssdk.utils.LogX;

import java.io.File;
import java.util.List;

/**
 * {@link LogCache} 的安全缓存实现
 *
 */
public final class SafeCacheOperate implements LogCache {
  ListStorage<LogEntity> logCache;
  boolean cacheFull;

  public SafeCacheOperate(String type) {
    Context context = AppEnvironment.getInstance().getContext();
    File path = new File(context.getCacheDir(), "memFile_" + type);
    SafeCacheFullListener listener = new SafeCacheFullListener(this);
    StorageOptions.Builder setting = new StorageOptions.Builder();
    // 缓存大小至少 1MB
    int size = 1048576 < FileHeaderConstants.dataHeaderSize ? FileHeaderConstants.dataHeaderSize : 1048576;
    setting.options.initialSize = size;
    setting.options.expandable = false;
    setting.options.syncEnabled = true;
    setting.options.persistent = false;
    setting.options.listener = listener;
    // The listener is created with this instance, so cacheFull must remain a field that the
    // listener can reach within the same package.
    logCache = new ListStorage<LogEntity>(path.getAbsolutePath(), new LogEntitySerializer(), setting.options);
    if (LogX.isLoggable()) {
      LogX.info("SafeCacheOperate", "safecache | cache init, log num: " + logCache.size());
    }
  }

  @Override
  public final boolean insert(List<LogEntity> logs) {
    for (LogEntity log : logs) {
      // Every log is put, even after the full callback has fired during this loop.
      logCache.put(Integer.MAX_VALUE, log);
    }

    boolean state;
    state = false | cacheFull;
    cacheFull = false;// 刷新缓存满的状态，否则即使缓存数据都已经转入db了，下一次写mem的时候状态还是true，会导致再次转入db，插入一条日志就存一次，其实是日志没满
    return state;
  }

  @Override
  public final int count() {
    return logCache.size();
  }

  @Override
  public final List<LogEntity> getLogs() {
    return logCache.getItems();
  }

  @Override
  public final void clear() {
    // An empty cache is not reset.
    if (logCache.size() > 0) {
      logCache.reset();
    }
  }

  public static final class LogEntitySerializer implements ObjectConverter {
    @Override
    public final Object bytesToObj(byte[] data) {
      Parcel parcel = Parcel.obtain();
      parcel.unmarshall(data, 0, data.length);
      // unmarshall leaves the read position at the end of the data, so it must be moved back to 0
      // before the entity is read.
      parcel.setDataPosition(0);
      LogEntity entity = LogEntity.Factory.fromParcel(parcel);
      parcel.recycle();
      return entity;
    }

    @Override
    public final byte[] objToBytes(Object obj) {
      LogEntity entity = (LogEntity) obj;
      Parcel parcel = Parcel.obtain();
      entity.writeToParcel(parcel);
      byte[] data = parcel.marshall();
      // The parcel is recycled only after marshall has copied its bytes out.
      parcel.recycle();

      return data;
    }
  }
}
