/*
 * Wraps a shared, non-blocking lock on a byte range of a RandomAccessFile, one byte at the given
 * position by default. acquireLock takes the lock once and keeps it; later calls return true
 * without asking the channel again.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 *         文件锁管理类
 */
public final class FileLockHolder {
    /**
     * 进程内获取文件锁时使用的同步对象
     */
    public static final Object[] LOCK = new Object[0];
    public FileLock fileLock;
    public int position;
    private RandomAccessFile file;
    private FileChannel channel;
    public int size;

    /**
     * @param file 文件
     * @param position 位置
     */
    public FileLockHolder(RandomAccessFile file, int position) {
        this.file = file;
        this.position = position;
        size = 1;
    }


    /**
     * 获取文件信道，信道未打开时重新获取
     * @return 通道
     */
    public final FileChannel getChannel() {
        if (channel == null || !channel.isOpen()) {
            channel = file.getChannel();
        }
        return channel;
    }


    /**
     *  "尝试获取文件锁"
     *
     * @return 结果
     */
    public final boolean acquireLock() {
        // All holders synchronize on one static object, so threads in this process never call
        // tryLock concurrently.
        synchronized (LOCK) {
            // 尝试获取文件锁
            if (this.fileLock == null) {
                try {
                    // tryLock returns null when another process holds a conflicting lock, which
                    // yields false; an IOException is reported and also yields false.
                    this.fileLock = getChannel().tryLock(position, size, true);
                    if (this.fileLock != null) {
                        return true;
                    }
                } catch (IOException ex) {
                    ErrorReporter.report(ex);
                }
                return false;
            }
            return true;
        }
    }
}
