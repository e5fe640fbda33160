/*
 * Opens a storage file for reading and writing, creating it if absent, and ensures it is at least
 * fileLength bytes long and starts with the expected header. A file that is too short or carries a
 * different header is resized to exactly fileLength and gets the header written at offset 0.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public final class FileHeaderUtil {
    public static RandomAccessFile openFileWithHeader(String fileName, byte[] headerBytes, int fileLength) {
        File file = new File(fileName);
        if (!file.exists()) {
            boolean created;
            try {
                created = file.createNewFile();
            }
            catch (IOException ex) {
                throw new RuntimeException("create new file failed with error: " + fileName, ex);
            }
            if (!created) {
                throw new RuntimeException("create file failed no error: " + fileName);
            }
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(fileName, "rw");
            boolean headerValid = false;
            if (randomAccessFile.length() >= fileLength) {
                byte[] existingHeader = new byte[headerBytes.length];
                // Either branch leaves the file pointer just after the header, so callers continue
                // reading or writing from there.
                int read = randomAccessFile.read(existingHeader);
                if (read == headerBytes.length && Arrays.equals(existingHeader, headerBytes)) {
                    headerValid = true;
                }
            }
            // 文件头不一致时重置文件长度并写入文件头
            if (!headerValid) {
                randomAccessFile.setLength(fileLength);
                randomAccessFile.seek(0);
                randomAccessFile.write(headerBytes);
            }
            return randomAccessFile;
        }
        catch(Exception ex) {
            // The caller owns the returned file; on any failure it is closed here and the error is
            // rethrown with the file name and expected header.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                }
                catch (IOException closeEx) {
                    // ignore, the original error is thrown below
                }
            }
            throw new RuntimeException("make random access file with head failed, file: " + fileName + " head: " + Arrays.toString(headerBytes), ex);
        }
    }
}
