/*
 * Reads and writes whole files while holding an exclusive, non-blocking FileChannel lock, so that
 * callers using these methods do not touch the same file at the same moment. When the lock is held
 * elsewhere or any exception occurs, the read returns null and the write returns false. The lock
 * and file are released in finally in every case.
 */
package com.iflytek.statssdk.utils.lockfile;

import com.iflytek.inputmethod.smartengine.FileUtils;
import com.iflytek.statssdk.utils.LogX;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class LockFileUtils {

	/**
	 * 读取文件 使用RandomAccessFile来读取，并尝试上锁。
	 *
	 * @param filePath 文件路径
	 * @return 如果读取文件失败，会返回null
	 */
	public static byte[] readFileLocked(String filePath) {
		byte[] data = null;
		File file = new File(filePath);
		if (file.exists()) {
			FileLock fileLock = null;
			RandomAccessFile raFile = null;
			ByteArrayOutputStream buffer = null;
			try {
				// Opened in "rw" mode because tryLock takes an exclusive lock, which needs a
				// writable channel.
				raFile = new RandomAccessFile(file, "rw");
				FileChannel fc = raFile.getChannel();
				// 不抛出异常
				fileLock = fc.tryLock();
				// tryLock gives null instead of waiting when the lock is held elsewhere, which
				// leaves data null.
				if (null != fileLock) {
					buffer = new ByteArrayOutputStream();

					int len;
					byte[] data2 = new byte[8192];
					while ((len = raFile.read(data2)) != -1) {
						buffer.write(data2, 0, len);
					}
					data = buffer.toByteArray();
				}
			} catch (Exception e) {
				if (LogX.isLoggable()) {
					LogX.debug("LockFileUtils", "readFileWithTryLock fail:" + e.toString());
				}
			} finally {
				releaseLock(fileLock);
				FileUtils.closeQuietly(raFile);
				FileUtils.closeQuietly(buffer);
			}
		}
		return data;
	}

	public static boolean writeFileLocked(String filePath, byte[] data) {
		File file = new File(filePath);
		RandomAccessFile raFile = null;
		FileLock fileLock = null;
		try {
			if(!file.exists()){
				file.createNewFile();
			}
			raFile = new RandomAccessFile(file, "rw");
			FileChannel fc = raFile.getChannel();
			// 不抛出异常
			fileLock = fc.tryLock();
			if (null != fileLock) {
				// Writes from offset 0, then setLength truncates the file so bytes left from a
				// longer earlier file are removed; a null array throws and ends in false.
				raFile.write(data);
				raFile.setLength(data.length);
				return true;
			}
		} catch (Exception e) {
			if (LogX.isLoggable()) {
				LogX.debug("LockFileUtils", "writeFileWithTryLock fail:" + e.toString());
			}
		} finally {
			releaseLock(fileLock);
			FileUtils.closeQuietly(raFile);
		}
		return false;
	}

	private static void releaseLock(FileLock lock) {
		if (lock != null) {
			try {
				lock.release();
			} catch (Throwable t) {
				// ignored
			}
		}
	}
}
