/*
 * Keeps an append-only log of key/value records in a memory-mapped data file, plus a small mapped
 * index in the info file. The index holds the sequence, data end, generation, capacity and file
 * index. append writes one framed record and can grow the mapping by doubling up to maxSize.
 * writeIndex bumps the sequence on every index update, which lets
 * StorageController.putSynchronized detect outside changes. A rewrite maps a new file through
 * switchDataFile while the old one waits in the backup fields, and rotate then either commits or
 * restores it; removeStaleFiles deletes data files for other indexes.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Memory mapped file for storing data.
 */
final class MappedDataFile {
    /**
     * Upper bound in bytes for the mapped capacity; append and rotate both clamp to it.
     */
    private int maxSize;
    String path;
    RandomAccessFile currentFile;
    MappedByteBuffer dataBuffer;
    private RandomAccessFile dataFile;
    MappedByteBuffer indexBuffer;
    /**
     * Incremented on each committed rewrite; a different value in the index means the data file
     * was replaced.
     */
    int generation;
    /**
     * Last index sequence this instance has read or written; writeIndex pre-increments it.
     */
    int sequence;
    int capacity;
    int initialSize;
    /**
     * Offset just past the last complete record; readEntry and the reload scan never read beyond
     * it.
     */
    int dataEnd;
    /**
     * Offset where the next append goes and where the next reload scan starts.
     */
    int writePosition;
    /**
     * Suffix of the active data file, which is named path + ".data" + fileIndex.
     */
    int fileIndex;
    /**
     * Previous data file, buffer and capacity, parked here by StorageController.extend so that
     * rotate(false) can restore them.
     */
    RandomAccessFile backupFile;
    MappedByteBuffer backupBuffer;
    int backupCapacity;

    MappedDataFile(RandomAccessFile dataFile, String baseName,
                   int initialSize, int maxSize) {
        path = baseName;
        this.initialSize = initialSize;
        this.maxSize = maxSize;
        this.dataFile = dataFile;

        // init index
        indexBuffer = mapFile(this.dataFile, FileHeaderConstants.infoFileSize);
        // The five header ints are read back to back: sequence, data end, generation, capacity,
        // file index. putSynchronized reads the index the same sequential way.
        indexBuffer.position(FileHeaderConstants.sequenceOffset);
        // read index
        int localSequence = indexBuffer.getInt();
        int localDataEnd = indexBuffer.getInt();
        int localGeneration = indexBuffer.getInt();
        int localDataFileCapacity = indexBuffer.getInt();
        int localFileIndex = indexBuffer.getInt();

        // 对索引做一个检测和恢复
        boolean needReset = false;
        // A data end or capacity smaller than the data header cannot be valid. In that case the
        // index is rewritten as a fresh start: file 0, empty data, initialSize capacity.
        if (localDataEnd < FileHeaderConstants.dataHeaderSize) {
            needReset = true;
        } else if (localDataFileCapacity < FileHeaderConstants.dataHeaderSize) {
            needReset = true;
        }
        if (needReset) {
            // 重置索引
            localFileIndex = 0;
            localDataEnd = FileHeaderConstants.dataHeaderSize;
            localDataFileCapacity = this.initialSize;
            localSequence = 0;
            localGeneration = 0;
            indexBuffer.position(FileHeaderConstants.sequenceOffset);
            indexBuffer.putInt(localSequence);
            indexBuffer.putInt(localDataEnd);
            indexBuffer.putInt(localGeneration);
            indexBuffer.putInt(localDataFileCapacity);
            indexBuffer.putInt(localFileIndex);
        }

        this.dataEnd = localDataEnd;
        this.fileIndex = localFileIndex;
        this.capacity = localDataFileCapacity;
        this.sequence = localSequence - 1; // 比索引中的序号小1，首次访问时会重新读取索引
        this.generation = localGeneration;

        // load data file
        switchDataFile(fileIndex, capacity, true);
        // The reload scan in putSynchronized starts here, just after the header.
        writePosition = FileHeaderConstants.dataHeaderSize;
    }

    /**
     * XORs the first and last byte of exactly the first two arrays, skipping null or empty ones,
     * so callers pass key and value. Example: key {1,2,3} and value {4} give 1^3^4^4 = 2.
     */
    static byte checksum(byte[]... arrays) {
        // 简单校验和，用首尾字节异或。
        int checksum = 0;
        for (int i = 0; i < 2; i++) {
            byte[] array = arrays[i];
            if (array != null && array.length != 0) {
                byte head = array[0];
                byte tail = array[array.length - 1];
                checksum ^= head;
                checksum ^= tail;
            }
        }
        return (byte) checksum;
    }

    /**
     * Sets the file length before mapping, so mapping also grows or truncates the file itself; any
     * failure becomes a RuntimeException naming the length.
     */
    static MappedByteBuffer mapFile(RandomAccessFile f, long size) {
        try {
            f.setLength(size);
            return f.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, size);
        } catch (Exception e) {
            throw new RuntimeException("create mmap failed, map len is: " + size, e);
        }
    }

    /**
     * Among files whose absolute path starts with path, keeps only path.data<index> and names
     * ending in .info. Failed deletions are reported, not thrown.
     */
    private void removeStaleFiles(int index) {
        String filename = path + ".data" + index;
        File pathFile = new File(path);
        File parent = pathFile.getParentFile();
        File[] logs = parent.listFiles(new PrefixFileFilter(this));
        for (File nf : logs) {
            String name = nf.getAbsolutePath();
            if ((!name.equals(filename)) && !name.endsWith(".info")) {
                if (!nf.delete()) {
                    ErrorReporter.report(new IllegalStateException("remove useless map file failed: " + name));
                }
            }
        }
    }

    static void seekTo(ByteBuffer b, int pos) {
        // 仅在位置不同时才调用position()
        if (b.position() == pos)
            return;
        b.position(pos);
    }

    /**
     * Writes one record at writePosition: marker, key length, key, value length (-1 for null),
     * value, checksum. Returns 0 on success, 2 when it does not fit and extend is false but
     * capacity is below maxSize, 4 when even maxSize is too small, and 3 when remapping failed.
     */
    final int append(byte[] key, byte[] value, boolean extend, boolean updateGlobalSequence) {
        int keyLen = key.length;
        int keyEntrySize = 4 + keyLen;
        int valueLen = value == null ? 0 : value.length;
        int valueEntrySize = 4 + valueLen;
        int entrySize = keyEntrySize + valueEntrySize;

        // Example: a 3-byte key and a 5-byte value need (4+3)+(4+5) = 16 bytes, plus the marker
        // length and 1 checksum byte.
        int entryLen = entrySize
                + FileHeaderConstants.versionMarker.length /* Entry标识 */
                + 1 /* checksum */;
        if ((this.writePosition + entryLen) > this.capacity) {
            if (!extend) {
                return this.capacity < this.maxSize ? 2 : 4;
            }
            try {
                // extend capacity
                int newCapacity = Math.min(this.maxSize, this.capacity * 2);
                while (newCapacity < this.maxSize && (this.writePosition + entryLen) > newCapacity) {
                    newCapacity = (int) Math.min((long) this.maxSize, newCapacity * 2L);
                }
                if ((this.writePosition + entryLen) > newCapacity) {
                    return 4;
                }
                this.dataBuffer = mapFile(currentFile, newCapacity);
                this.capacity = newCapacity;
            } catch (Exception e) {
                // 扩容失败
                return 3;
            }
            // The larger capacity is written to the index so that a reader in putSynchronized
            // remaps at the new length.
            if (updateGlobalSequence) {
                writeIndex(null, null, null, this.capacity);
            }
            seekTo(this.dataBuffer, this.writePosition);
        } else {
            // Without growth the position is re-set only for index-updating writes. Replay writes
            // from extend rely on the buffer already sitting at the end of the previous record.
            if (updateGlobalSequence) {
                seekTo(this.dataBuffer, this.writePosition);
            }
        }

        dataBuffer.put(FileHeaderConstants.versionMarker);
        // key部分
        dataBuffer.putInt(keyLen);
        dataBuffer.put(key);
        // value部分
        if (value == null) {
            dataBuffer.putInt(-1);
        } else {
            dataBuffer.putInt(valueLen);
            dataBuffer.put(value);
        }
        dataBuffer.put(checksum(key, value));

        // Both offsets move together to the byte after the checksum.
        this.dataEnd = this.writePosition = dataBuffer.position();

        // update index
        if (updateGlobalSequence) {
            // The index's data end changes only after the whole record is in the buffer, since
            // readers stop at that data end.
            writeIndex(this.writePosition, null, null, null);
        }
        return 0;
    }

    /**
     * Closes the current file, optionally prunes other data files, then opens and maps
     * path.data<fileIndex> at the given capacity. extend nulls currentFile first, so this close
     * leaves the backup open.
     */
    final void switchDataFile(int fileIndex, int capacity, boolean prepare) {
        String filename = path + ".data" + fileIndex;
        FileUtils.closeQuietly(this.currentFile);
        if (prepare) {
            removeStaleFiles(fileIndex);
        }
        this.currentFile = FileHeaderUtil.openFileWithHeader(filename, FileHeaderConstants.dataFileHeader, capacity);
        this.dataBuffer = mapFile(this.currentFile, capacity);
        this.capacity = capacity;
        this.fileIndex = fileIndex;
    }

    /**
     * Always increments and writes the sequence, then writes only the non-null fields at their own
     * offsets; for example, append passes just dataEnd.
     */
    final void writeIndex(Integer dataEnd, Integer generation, Integer fileIndex, Integer capacity) {
        seekTo(indexBuffer, FileHeaderConstants.sequenceOffset);
        indexBuffer.putInt(++this.sequence);
        if (dataEnd != null) {
            seekTo(indexBuffer, FileHeaderConstants.dataEndOffset);
            indexBuffer.putInt(dataEnd);
        }
        if (generation != null) {
            seekTo(indexBuffer, FileHeaderConstants.generationOffset);
            indexBuffer.putInt(generation);
        }
        if (fileIndex != null) {
            seekTo(indexBuffer, FileHeaderConstants.fileIndexOffset);
            indexBuffer.putInt(fileIndex);
        }
        if (capacity != null) {
            seekTo(indexBuffer, FileHeaderConstants.capacityOffset);
            indexBuffer.putInt(capacity);
        }
    }

    final void rotate(boolean success) {
        /* rotate包含了回滚和提交。 */
        if (success) {
            // Commit path: the mapping becomes the smallest doubling of initialSize that holds
            // dataEnd. For example, 4096 with dataEnd 10000 gives 8192 and then 16384, then min
            // with maxSize.
            int currentCapacity = this.initialSize;
            while (currentCapacity < this.dataEnd && currentCapacity <= this.maxSize) {
                currentCapacity <<= 1;
            }
            currentCapacity = Math.min(this.maxSize, currentCapacity);

            this.dataBuffer = mapFile(this.currentFile, currentCapacity);
            this.capacity = currentCapacity;
            // The new generation and file index tell putSynchronized in other instances that the
            // data file was replaced.
            writeIndex(this.dataEnd, ++this.generation, this.fileIndex, this.capacity);
        } else {
            // Rollback path: closes the new file, undoes extend's file index increment and
            // restores the saved file, buffer and capacity.
            FileUtils.closeQuietly(currentFile);
            this.fileIndex--;
            this.currentFile = this.backupFile;
            this.dataBuffer = this.backupBuffer;
            this.capacity = this.backupCapacity;

            // Resetting writePosition and making sequence differ from the index makes the next
            // putSynchronized rescan the restored file from its header.
            this.writePosition = FileHeaderConstants.dataHeaderSize;
            this.sequence--;
        }
        // Deletes whichever data file is no longer current: the old one after a commit, the failed
        // new one after a rollback.
        removeStaleFiles(this.fileIndex);
    }

    /**
     * Reads one length-prefixed block at the buffer position. Returns null when the length or the
     * block would pass dataEnd, or when the length is negative, which covers the -1 written for a
     * null value.
     */
    final byte[] readEntry() {
        if (this.dataBuffer.position() + 4 > this.dataEnd) {
            return null;
        }
        int entryLen = this.dataBuffer.getInt();
        if (entryLen == -1) {
            return null;
        } else if (entryLen < 0) {
            return null;
        }
        if (this.dataBuffer.position() + entryLen > this.dataEnd) {
            return null;
        }

        byte[] result = new byte[entryLen];
        this.dataBuffer.get(result);
        return result;
    }
}
