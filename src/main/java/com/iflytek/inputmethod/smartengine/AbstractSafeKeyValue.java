/*
 * Base for key-value stores that mirror their writes into a StorageController file and keep either
 * real entries or only a running count. When options.syncEnabled sets directMode, putInternal
 * forwards to a subclass's getValue, storeValue, removeValue and clearAll; otherwise it only
 * adjusts entryCount. Public writes go through putOrQueue: a non-null key is written through the
 * controller at once, while a null key is a flush, which size() and flushPending() trigger. A
 * flush runs inline when the file lock is free and is otherwise posted to this instance's own
 * background thread.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractSafeKeyValue<K, V> extends SafeKeyValueBase<K, V> {
    protected boolean directMode;
    /**
     * True while a flush is running or queued; compareAndSet keeps at most one in flight, and the
     * flag is cleared either inline or by PendingWrite.
     */
    AtomicBoolean syncPending = new AtomicBoolean(false);
    /**
     * Stays null if the controller constructor throws; putOrQueue then falls back to putInternal
     * and reset skips the file.
     */
    StorageController<K, V> cache;
    private boolean closed;
    private int entryCount;
    private Handler ioHandler;

    public AbstractSafeKeyValue(String name, ObjectConverter<K> keyConverter, ObjectConverter<V> valueConverter, StorageOptions cacheOptions) {
        super();
        StorageOptions options = cacheOptions != null ? cacheOptions : new StorageOptions.Builder().options;
        if (cacheOptions == null && DebugLog.isEnabled()) {
            SafeCacheLogger.log("AbstractSafeKeyValue", "cache config is null, use default");
        }
        try {
            this.cache = new StorageController<K, V>(name, keyConverter, valueConverter, this, options);
        }
        catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                DebugLog.logError(new StringBuilder("SafeCacheLog_").append("AbstractSafeKeyValue").toString(), "file not valid");
            }
            ErrorReporter.report(ex);
        }
        this.directMode = options.syncEnabled;
        // Each instance starts its own looper thread; ioHandler posts deferred flushes there so a
        // busy lock does not block the caller.
        HandlerThread thread = new HandlerThread("default");
        thread.start();
        this.ioHandler = new Handler(thread.getLooper());
    }

    @Override
    public final void freeze() {
        this.closed = true;
    }

    @Override
    protected final boolean putInternal(K k, V v) {
        boolean result = false;
        if (this.directMode) {
            if (k == null) {
                clearAll();
            }
            else {
                if (v == null) {
                    removeValue(k);
                }
                else if (getValue(k) == v) {
                    return result;
                }
                else {
                    storeValue(k, v);
                }
            }
        }
        else if (k == null) {
            // In count-only mode a null key means clear all, a null value a removal and anything
            // else an addition, so putting the same key twice adds 2.
            this.entryCount = 0;
        }
        else {
            if (v == null) {
                this.entryCount -= 1;
            }
            else {
                this.entryCount += 1;
            }
        }
        return true;
    }

    protected abstract V getValue(K p0);

    protected abstract void storeValue(K p0, V p1);

    protected abstract void removeValue(K p0);

    protected abstract void clearAll();

    protected abstract int countEntries();

    private boolean putOrQueue(K key, V value) {
        boolean success = false;
        if (this.cache == null) {
            if (key != null) {
                putInternal(key, value);
            }
        }
        else if (key != null) {
            success = this.cache.putSynchronized(key, value);
        }
        else if (this.syncPending.compareAndSet(false, true)) {
            StorageController<K, V> controller = this.cache;
            boolean locked;
            // Without file locking or a lock holder the flush always runs inline.
            if (controller.fileLocking && controller.lockHolder != null) {
                locked = controller.lockHolder.acquireLock();
            }
            else {
                locked = true;
            }
            if (locked) {
                this.cache.putSynchronized(key, value);
                this.syncPending.set(false);
            }
            else {
                // The lock is held elsewhere, so the write is retried on the background thread,
                // which clears syncPending when done.
                ioHandler.post(new PendingWrite(this, key, value));
            }
        }
        return success;
    }

    public final boolean put(K k, V v) {
        return putOrQueue(k, v);
    }

    public final int size() {
        // Flushes first so the count reflects pending writes.
        putOrQueue(null, null);
        return this.directMode ? countEntries() : this.entryCount;
    }

    public final void reset() {
        if (this.cache != null) {
            StorageController<K, V> controller = this.cache;
            // Under the controller's lock the mapped file is shrunk back to initialSize, remapped,
            // and both positions set just past the 4-byte data header; bumping generation and
            // writing the index record the new empty state.
            controller.lockShared();
            MappedDataFile mmapFile = controller.dataFile;
            mmapFile.capacity = mmapFile.initialSize;
            mmapFile.dataBuffer = MappedDataFile.mapFile(mmapFile.currentFile, mmapFile.capacity);
            mmapFile.writePosition = FileHeaderConstants.magicASize;
            mmapFile.dataEnd = FileHeaderConstants.magicASize;
            int dataEnd = mmapFile.dataEnd;
            int generation = ++mmapFile.generation;
            mmapFile.writeIndex(Integer.valueOf(dataEnd), Integer.valueOf(generation), null, Integer.valueOf(mmapFile.capacity));
            controller.unlock(false);
        }
        if (this.directMode) {
            clearAll();
        }
        else {
            this.entryCount = 0;
        }
    }

    protected final void flushPending() {
        putOrQueue(null, null);
    }
}
