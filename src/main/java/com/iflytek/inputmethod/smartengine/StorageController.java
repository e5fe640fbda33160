/*
 * Keeps the listener's in-memory entries in step with a MappedDataFile, guarded by a FileChannel
 * lock on the info file when options.persistent is set. putSynchronized is the write path. It
 * locks, then compares the index sequence with its own to decide whether to load nothing, only
 * newly appended records, or clear memory and reload a rewritten file. It then applies the put to
 * memory and appends it. When the file is full and may not grow in place, extend copies the
 * listener's entries into a new data file through visit, and rotate commits or rolls back.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Handler;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

final class StorageController<K, V> extends Handler implements EntryVisitor<K, V>, EntryListener {
    private FullListener fullListener;
    /* key、value文件，索引文件 */
    MappedDataFile dataFile;
    RandomAccessFile infoFile;
    private ObjectConverter<K> keyConverter;
    private SafeKeyValueBase<K, V> listener;
    /**
     * Copied from options.syncEnabled. When set, puts never grow the mapping in place, and a full
     * file goes through extend instead.
     */
    private boolean persistentFlag;
    private boolean expandable;
    /**
     * From options.persistent; when false, every lock and unlock call returns at once.
     */
    boolean fileLocking;
    FileLockHolder lockHolder;
    /**
     * Reusable holder that decodes one record into its key and value fields.
     */
    StorageController<K, V>.Entry entry = new Entry();

    /**
     * 构造函数，初始化一个{@link StorageController}实例。
     *
     * @param storageName  存储名称
     * @param keyConverter 键转换器
     * @param valConverter 值转换器
     */
    StorageController(String storageName, ObjectConverter<K> keyConverter,
                      ObjectConverter<V> valConverter, SafeKeyValueBase<K, V> listener, StorageOptions options) {

        String infoFilePath = storageName + ".info";

        // init variables
        this.keyConverter = keyConverter;
        this.valueConverter = valConverter;
        this.fileLocking = options.persistent;
        this.listener = listener;

        // process initialSize and maxSize
        int initialSize = 1024 << 2;
        // Defaults are 4096 bytes initial and 52,428,800 bytes maximum; an initial size below the
        // data header size falls back to the default.
        if (options.initialSize >= FileHeaderConstants.dataHeaderSize) {
            initialSize = options.initialSize;
        } else if (DebugLog.isEnabled()) {
            SafeCacheLogger.log("StorageController", "init size too small, set to default");
        }
        int maxSize = 1024 * 50 << 10;
        // A maximum not above the initial size is ignored and growth is switched off. This writes
        // false into the caller's options before expandable is read below.
        if (options.maxSize > initialSize) {
            maxSize = options.maxSize;
        } else {
            options.expandable = false;
            if (DebugLog.isEnabled()) {
                SafeCacheLogger.log("StorageController", "max size smaller than initsize, set can't extend");
            }
        }

        this.persistentFlag = options.syncEnabled;

        this.expandable = options.expandable;
        this.fullListener = options.listener;

        // create info file
        this.infoFile = FileHeaderUtil.openFileWithHeader(infoFilePath,
                FileHeaderConstants.infoFileHeader, FileHeaderConstants.infoFileSize);
        this.lockHolder = new FileLockHolder(
                infoFile, FileHeaderConstants.lockOffset);

        // lock storage
        lockExclusive();
        // load data file
        this.dataFile = new MappedDataFile(this.infoFile, storageName, initialSize, maxSize);
        // release the lock
        unlock(true);
    }

    /**
     * Encodes with the converters, keeping a null value as null so that append stores length -1,
     * and returns append's status code.
     */
    private int write(K key, V value, boolean extend, boolean updateMeta) {
        byte[] keyBytes = this.keyConverter.objToBytes(key);
        byte[] valueBytes = value != null ? this.valueConverter.objToBytes(value) : null;
        int result = this.dataFile.append(keyBytes, valueBytes, extend, updateMeta);
        return result;
    }

    /**
     * The current file is parked in the backup fields and nulled so that switchDataFile does not
     * close it. The next file index is mapped at the same capacity, and the listener's entries are
     * replayed through visit. Any exception or a false from forEachEntry falls through to
     * rotate(false).
     */
    private boolean extend() {
        try {
            this.dataFile.backupFile = this.dataFile.currentFile;
            this.dataFile.backupBuffer = this.dataFile.dataBuffer;
            this.dataFile.backupCapacity = this.dataFile.capacity;

            this.dataFile.currentFile = null;
            this.dataFile.dataBuffer = null;

            this.dataFile.fileIndex++;
            this.dataFile.switchDataFile(this.dataFile.fileIndex, this.dataFile.capacity, false);

            // Replay appends start right after the header and depend on this seek, since visit
            // writes without repositioning.
            this.dataFile.dataEnd = this.dataFile.writePosition = FileHeaderConstants.dataHeaderSize;
            MappedDataFile.seekTo(this.dataFile.dataBuffer, this.dataFile.writePosition);

            if (listener.forEachEntry(this)) {
                this.dataFile.rotate(true); // 此处传进true代表确认提交
                return true;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        this.dataFile.rotate(false);
        return false;
    }

    // sync add 和 async add 都调用此方法
    final synchronized boolean putSynchronized(K key, V value) {
        // A null key only refreshes memory from the file and takes lockExclusive's lock; a real
        // put takes lockShared's.
        boolean lockStorage = key == null;
        if (lockStorage) {
            lockExclusive();
        } else {
            lockShared();
        }
        int version;
        // version: 0 索引未变；1 只需加载新写入的内容；2 数据文件已重写，需清空内存后重新加载
        MappedDataFile.seekTo(this.dataFile.indexBuffer, FileHeaderConstants.sequenceOffset);
        // An equal sequence means nothing changed since this instance last read or wrote the
        // index.
        int sequence = this.dataFile.indexBuffer.getInt();
        if (this.dataFile.sequence == sequence) {
            version = 0;
        } else {
            // remap data file
            int dataEnd = this.dataFile.indexBuffer.getInt();
            int generation = this.dataFile.indexBuffer.getInt();
            int dataFileCapacity = this.dataFile.indexBuffer.getInt();

            this.dataFile.sequence = sequence;
            this.dataFile.dataEnd = dataEnd;
            // Same generation: the file was only appended to, and possibly grown, so the scan
            // resumes at writePosition.
            if (this.dataFile.generation == generation) {
                if (this.dataFile.capacity != dataFileCapacity) {
                    this.dataFile.switchDataFile(this.dataFile.fileIndex, dataFileCapacity, true);
                    this.dataFile.capacity = dataFileCapacity;
                }
                version = 1;
            } else {
                // New generation: the file was rewritten, so the scan restarts at the header after
                // mapping the recorded file index and capacity.
                this.dataFile.writePosition = FileHeaderConstants.dataHeaderSize;
                this.dataFile.generation = generation;
                int fileIndex = this.dataFile.indexBuffer.getInt();
                if (fileIndex != this.dataFile.fileIndex) {
                    this.dataFile.fileIndex = fileIndex;
                    this.dataFile.capacity = dataFileCapacity;
                    this.dataFile.switchDataFile(fileIndex, dataFileCapacity, true);
                } else if (this.dataFile.capacity != dataFileCapacity) {
                    this.dataFile.capacity = dataFileCapacity;
                    this.dataFile.switchDataFile(fileIndex, dataFileCapacity, true);
                }
                version = 2;
            }
        }
        if (version == 2) {
            // 在此处清空内存中的缓存内容
            listener.putInternal(null, null);
        }

        if (version == 1 || version == 2) {
            // The scan runs from writePosition to dataEnd, then leaves writePosition at dataEnd
            // for later appends.
            MappedDataFile.seekTo(this.dataFile.dataBuffer, this.dataFile.writePosition);
            // 检测校验位，根据校验决定内容是否加载，跳过无效内容
            // 每个entry包含
            // FileHeaderConstants.versionMarker、keyLen、keyBytes、valueLen、valueBytes、checksum

            byte[] versionMarker = new byte[FileHeaderConstants.versionMarker.length];
            // Stops once no more than a marker's length remains before dataEnd.
            while (this.dataFile.dataBuffer.position() + versionMarker.length < this.dataFile.dataEnd) {
                this.dataFile.dataBuffer.get(versionMarker);
                // 查找entry标识
                if (Arrays.equals(versionMarker, FileHeaderConstants.versionMarker)) {
                    // This is one byte past where the marker began, so a rejected record resumes
                    // the search one byte later.
                    int pos = this.dataFile.dataBuffer.position() - (versionMarker.length - 1);
                    byte[] keyBytes = this.dataFile.readEntry();
                    byte[] valueBytes = this.dataFile.readEntry();
                    // A record is loaded only if its key was read and a checksum byte within
                    // dataEnd matches it; truncated or corrupt records are skipped.
                    if (keyBytes != null && this.dataFile.dataBuffer.position() < this.dataFile.dataEnd) {
                        byte checksum = this.dataFile.dataBuffer.get();
                        if (MappedDataFile.checksum(keyBytes, valueBytes) == checksum) {
                            onEntry(keyBytes, valueBytes);
                            continue;
                        }
                    }
                    MappedDataFile.seekTo(this.dataFile.dataBuffer, pos);
                } else {
                    // No marker here, so the window slides forward by one byte.
                    MappedDataFile.seekTo(this.dataFile.dataBuffer,
                            this.dataFile.dataBuffer.position() - (versionMarker.length - 1));
                }
            }
            this.dataFile.writePosition = this.dataFile.dataEnd;
            listener.freeze();
        }

        boolean success = false;
        // When putInternal returns false, the file is not written and the put reports failure.
        if (key != null && listener.putInternal(key, value)) {
            // Growth in place is allowed only when not syncEnabled and expandable; otherwise a
            // full file returns 2.
            int result = write(key, value, (!persistentFlag) && expandable, true);
            // Example: syncEnabled and expandable with a full file makes append return 2, and
            // extend then rewrites the store. Codes 3 and 4 always fail.
            success = 0 == result || (2 == result && expandable && extend());
            if (!success && fullListener != null) {
                fullListener.onFull();
            }
        }
        // Releases the same kind of lock taken above: the lockExclusive one for null-key calls,
        // the lockShared one otherwise.
        unlock(lockStorage);
        return success;
    }

    /**
     * Takes a shared FileChannel lock (third argument true) on the lock region if none is held.
     * IOException is reported, leaving no lock.
     */
    private void lockExclusive() {
        if (!this.fileLocking) {
            return;
        }
        FileLockHolder lockHolder = this.lockHolder;
        synchronized (FileLockHolder.LOCK) {
            // FileLockHolder.LOCK serializes lock changes across every StorageController in the
            // process.
            if (lockHolder.fileLock == null) {
                try {
                    lockHolder.fileLock = lockHolder.getChannel().lock(
                            lockHolder.position, lockHolder.size, true);
                } catch (IOException e) {
                    ErrorReporter.report(e);
                }
            }
        }
    }

    /**
     * Takes an exclusive lock (third argument false), replacing a held shared lock; an exclusive
     * lock already held is kept as is.
     */
    final void lockShared() {
        if (!this.fileLocking) {
            return;
        }
        if (this.lockHolder == null) {
            return;
        }

        FileLockHolder lockHolder = this.lockHolder;
        synchronized (FileLockHolder.LOCK) {
            try {
                // 没有锁时加锁；持有共享锁时先释放再重新加锁
                if (lockHolder.fileLock == null) {
                    lockHolder.fileLock = lockHolder.getChannel().lock(
                            lockHolder.position, lockHolder.size, false);
                } else if (lockHolder.fileLock.isShared()) {
                    lockHolder.fileLock.release();
                    lockHolder.fileLock = lockHolder.getChannel().lock(
                            lockHolder.position, lockHolder.size, false);
                }
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * Releases only when a lock is held whose shared flag equals share, so a mismatched call does
     * nothing; the holder is cleared even if release throws.
     */
    final void unlock(boolean share) {
        if (!this.fileLocking) {
            return;
        }
        if (this.lockHolder == null) {
            return;
        }

        FileLockHolder lockHolder = this.lockHolder;
        synchronized (FileLockHolder.LOCK) {
            if (lockHolder.fileLock == null || lockHolder.fileLock.isShared() != share) {
                return;
            }
            try {
                lockHolder.fileLock.release();
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
            lockHolder.fileLock = null;
        }
    }

    /**
     * Decodes one reloaded record and hands it to the listener; a null value stays null.
     */
    @Override
    public final void onEntry(byte[] keyBytes, byte[] valueBytes) {
        // 每读回数据文件中的一条有效记录时调用
        K key = this.keyConverter.bytesToObj(keyBytes);
        V value = valueBytes == null ? null : this.valueConverter.bytesToObj(valueBytes);
        listener.putInternal(key, value);
    }

    // 写入一条记录，允许扩容，不更新索引
    @Override
    public final boolean visit(K key, V value) {
        // Replay callback for extend: appends with growth allowed and no index update, and answers
        // false for any non-zero code.
        int result = write(key, value, true, false);
        return (result == 0);
    }

    /**
     * Decodes a record into public fields, overwriting the previous record's values.
     */
    final class Entry implements EntryListener {
        public K key;
        public V value;

        private Entry() {
        }

        @Override
        public final void onEntry(byte[] keyBytes, byte[] valueBytes) {
            this.key = keyConverter.bytesToObj(keyBytes);
            this.value = valueBytes == null ? null : valueConverter.bytesToObj(valueBytes);
        }
    }

    private ObjectConverter<V> valueConverter;
}
