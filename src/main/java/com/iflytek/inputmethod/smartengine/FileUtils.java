/*
 * Static file helpers for an Android app: resolving its private directories, copying files,
 * directory trees and assets, deleting trees, reading whole files or streams into memory, and
 * feeding a stream to a callback in fixed chunks. The copy helpers end in
 * writeStreamToFileInternal, which chooses between refusing, truncating and appending from the
 * overwrite and append flags. copyPath recurses into copyFile, which calls writeStreamToPath.
 * writeStreamToFile, writeStreamToFileInternal and readChunks close the input stream they are
 * given once past their null checks, so callers must not reuse it. Failures come back as false or
 * null rather than exceptions, except in writeString.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    /**
     * Receives each chunk from readChunks. The same buffer array is handed over every time and
     * refilled afterwards, so an implementation must copy the bytesRead bytes it needs before
     * returning.
     */
    public static interface ChunkCallback {
        void onChunk(byte[] buffer, int bytesRead, int chunkIndex, boolean eof);
    }

    /**
     * Lowercase image file extensions without leading dots.
     */
    private static final String[] IMAGE_EXTENSIONS = new String[]{
        "png", "gif", "jpg", "ico", "tiff", "tif", "bmp", "dib", "jfif", "jpe", "jpeg"
    };

    /**
     * Parent of the files directory, without a trailing slash; only the fallback path built from
     * the package name ends in a slash.
     */
    public static String getDataDirPath(Context context) {
        File internalDir = context.getFilesDir();
        return internalDir != null ? internalDir.getParent() : new StringBuilder().append("/data/data/").append(context.getPackageName()).append("/").toString();
    }

    /**
     * Absolute files directory, or a path built from the package name when getFilesDir returns
     * null.
     */
    public static String getFilesDirPath(Context context) {
        File filesDir = context.getFilesDir();
        return filesDir != null ? filesDir.getAbsolutePath() : new StringBuilder().append("/data/data/").append(context.getPackageName()).append("/files").toString();
    }

    public static File getFilesDir(Context context) {
        File result = context.getFilesDir();
        return result != null ? result : new File(new StringBuilder().append("/data/data/").append(context.getPackageName()).append("/files").toString());
    }

    /**
     * False for a null or empty path, without touching the file system.
     */
    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Directories are copied entry by entry through recursion, and everything else goes through
     * copyFile. A null or empty path, a missing source or an unlistable directory gives false. An
     * empty directory gives true but creates nothing at dstPath, because only file writes create
     * parent folders.
     */
    public static boolean copyPath(String srcPath, String dstPath, boolean overwrite) {
        boolean allSuccess = false;
        if (!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(dstPath)) {
            File srcFile = new File(srcPath);
            if (srcFile.exists()) {
                if (srcFile.isDirectory()) {
                    // Trailing separators let child names be appended directly, so src and src/
                    // both yield src/child.
                    if (!srcPath.endsWith(File.separator)) {
                        srcPath = new StringBuilder().append(srcPath).append(File.separator).toString();
                    }
                    if (!dstPath.endsWith(File.separator)) {
                        dstPath = new StringBuilder().append(dstPath).append(File.separator).toString();
                    }
                    String[] fileList = srcFile.list();
                    if (fileList != null) {
                        allSuccess = true;
                        for (String fileName : fileList) {
                            // The && short-circuits, so once an entry fails the remaining entries
                            // are not copied: for entries a, b, c where a fails, neither b nor c
                            // is attempted and the result is false.
                            allSuccess = allSuccess && 
                                copyPath(new StringBuilder().append(srcPath).append(fileName).toString(), new StringBuilder().append(dstPath).append(fileName).toString(), overwrite);
                        }
                    }
                } else {
                    // Entries that exist but are not regular files make copyFile return false.
                    allSuccess = copyFile(srcPath, dstPath, overwrite);
                }
            } else {
                allSuccess = false;
            }
        } else {
            allSuccess = false;
        }
        return allSuccess;
    }

    /**
     * Always truncates outputPath; the overwrite and append flags of the other writers do not
     * apply here.
     */
    public static boolean writeStream(InputStream inputStream, String outputPath) {
        return writeStreamToFile(inputStream, outputPath);
    }

    private static boolean writeStreamToFile(InputStream inputStream, String outputPath) {
        boolean result = false;
        if (inputStream != null && outputPath != null) {
            File outputFile = new File(outputPath);
            outputFile.exists();
            File parentDir = outputFile.getParentFile();
            // Parent folders are created first so the FileOutputStream can open a file in a new
            // directory.
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
            BufferedOutputStream bos = null;
            FileOutputStream fos = null;
            try {
                // Opened without append, so any existing content is replaced.
                fos = new FileOutputStream(outputFile, false);
                bos = new BufferedOutputStream(fos, 8192);
                byte[] buffer = new byte[8192];
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead != -1) {
                        bos.write(buffer, 0, bytesRead);
                    } else {
                        bos.flush();
                        result = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // A partly written file is removed so a failed write leaves no truncated output
                // behind.
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                result = false;
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ioe) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ioe) {
                    }
                }
                try {
                    inputStream.close();
                } catch (IOException ioe) {
                }
            } finally {
                // Runs after both success and failure, so inputStream is closed in every case once
                // the null checks pass.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ioe) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ioe) {
                    }
                }
                try {
                    inputStream.close();
                } catch (IOException ioe) {
                }
            }
        }
        return result;
    }

    /**
     * Copies only an existing regular file, by opening it and handing the stream to
     * writeStreamToPath without append. An existing destination is replaced only when overwrite is
     * true; otherwise the result is false.
     */
    private static boolean copyFile(String srcPath, String dstPath, boolean overwrite) {
        boolean result = false;
        if (srcPath != null && dstPath != null) {
            File srcFile = new File(srcPath);
            if (srcFile.exists() && srcFile.isFile()) {
                // copying a file onto itself, or failing to resolve the paths, counts as success
                result = true;
                try {
                    File dstFile = new File(dstPath);
                    String srcCanonical = srcFile.getCanonicalPath();
                    String dstCanonical = dstFile.getCanonicalPath();
                    // Compared ignoring case, so paths that differ only in letter case count as
                    // the same file: nothing is copied and the result stays true.
                    if (!srcCanonical.equalsIgnoreCase(dstCanonical)) {
                        InputStream is = null;
                        try {
                            is = new FileInputStream(srcFile);
                            result = writeStreamToPath(dstPath, is, overwrite);
                        } catch (Exception e) {
                            result = false;
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (Exception e2) {
                                }
                            }
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (Exception e3) {
                                }
                            }
                        }
                    }
                } catch (Exception e4) {
                }
            }
        }
        return result;
    }

    /**
     * Deletes children depth-first so each directory is empty when its own delete runs. The result
     * is true whenever the file existed, whatever the individual delete calls returned, and false
     * for null or a missing file.
     */
    private static boolean deleteRecursively(File file) {
        boolean deleted = false;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (child != null) {
                            if (child.isDirectory()) {
                                deleteRecursively(child);
                            } else {
                                child.delete();
                            }
                        }
                    }
                }
            }
            file.delete();
            deleted = true;
        }
        return deleted;
    }

    /**
     * False for a null path; otherwise the result of deleteRecursively.
     */
    public static boolean deletePath(String path) {
        boolean success = false;
        if (path != null) {
            File file = new File(path);
            success = deleteRecursively(file);
        }
        return success;
    }

    /**
     * Copies a packaged asset to destPath. With append true the asset goes onto the end of an
     * existing file even when overwrite is false. A missing asset makes open throw, which gives
     * false.
     */
    public static boolean copyAsset(Context context, String assetName, String destPath, boolean append, boolean overwrite) {
        boolean result = false;
        if (assetName != null && destPath != null) {
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open(assetName);
                if (inputStream != null) {
                    result = writeStreamToPathWithMode(destPath, inputStream, overwrite, append);
                }
            } catch (Exception e) {
                result = false;
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e2) {
                    }
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e3) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Never appends. A null path or stream gives false without closing the stream.
     */
    public static boolean writeStreamToPath(String path, InputStream inputStream, boolean overwrite) {
        return path != null && inputStream != null ? writeStreamToFileInternal(new File(path), inputStream, overwrite, false) : false;
    }

    public static boolean writeStreamToPathWithMode(String path, InputStream inputStream, boolean overwrite, boolean append) {
        return path != null && inputStream != null ? writeStreamToFileInternal(new File(path), inputStream, overwrite, append) : false;
    }

    /**
     * Chooses the write mode from the flags. An existing file with neither overwrite nor append is
     * left untouched and gives false; overwrite alone truncates it; append adds to its end; a
     * missing file gets its parent folders created first. On any read or write failure the whole
     * output file is deleted, including content it held before an append.
     */
    private static boolean writeStreamToFileInternal(File outputFile, InputStream inputStream, boolean overwrite, boolean append) {
        boolean result = false;
        // With no stream there is nothing to write, so the result is false.
        if (inputStream == null) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            return result;
        }
        if (outputFile.exists()) {
            if (!overwrite && !append) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e2) {
                    }
                }
                return result;
            }
        } else {
            String parentDirPath = outputFile.getParent();
            if (parentDirPath != null) {
                File parentDir = new File(parentDirPath);
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
            }
        }
        FileOutputStream fos = null;
        try {
            // The append flag goes straight to FileOutputStream, so when both flags are set append
            // takes precedence over overwrite.
            fos = new FileOutputStream(outputFile, append);
            byte[] buffer = new byte[8192];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                fos.write(buffer, 0, bytesRead);
            }
            fos.flush();
            result = true;
            try {
                fos.close();
            } catch (Exception e3) {
            }
            try {
                inputStream.close();
            } catch (Exception e4) {
            }
        } catch (Exception e) {
            deleteRecursively(outputFile);
            result = false;
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e5) {
                }
            }
            try {
                inputStream.close();
            } catch (Exception e6) {
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e7) {
                }
            }
            try {
                inputStream.close();
            } catch (Exception e8) {
            }
        }
        return result;
    }

    /**
     * Decodes with the platform default charset, unlike readText, which uses UTF-8. Null for an
     * empty path, a missing file, a directory or a read failure.
     */
    public static String readTextFile(String path) {
        String content = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && !file.isDirectory()) {
                byte[] bytes = readFileBytes(file);
                if (bytes != null) {
                    content = new String(bytes);
                }
            }
        }
        return content;
    }

    /**
     * Reads the whole file into memory; null if it is missing or reading fails. The file argument
     * must not be null.
     */
    public static byte[] readFileBytes(File file) {
        byte[] result = null;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                result = readStreamBytes(fis);
            } catch (Exception e) {
                result = null;
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e2) {
                    }
                }
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e3) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Collects the stream into memory in 8 KB reads. It does not close inputStream; the callers do
     * that. Null on a read failure.
     */
    private static byte[] readStreamBytes(InputStream inputStream) {
        byte[] result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    result = baos.toByteArray();
                    break;
                } else {
                    baos.write(buffer, 0, bytesRead);
                }
            }
        } catch (Exception e) {
            result = null;
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e2) {
                }
            }
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e3) {
                }
            }
        }
        return result;
    }

    /**
     * Splits a stream into 102400-byte chunks for the callback and closes the stream at the end.
     * Each full chunk is reported only after one more byte is read, so eof is exact even when the
     * stream ends on a chunk boundary. For 250000 bytes the callbacks are (102400, 0, false),
     * (102400, 1, false) and (45200, 2, true). An empty stream produces no callback and gives
     * true; any exception, including one thrown by the callback, gives false.
     */
    public static boolean readChunks(InputStream inputStream, ChunkCallback callback) {
        boolean success = false;
        if (inputStream != null) {
            byte[] buffer = new byte[102400];
            try {
                int totalRead = 0;
                int chunkIndex = 0;
                while (true) {
                    int bytesRead = inputStream.read(buffer, totalRead, 102400 - totalRead);
                    if (bytesRead == -1) {
                        // hand over whatever part of the last chunk was filled
                        if (totalRead > 0) {
                            callback.onChunk(buffer, totalRead, chunkIndex, true);
                        }
                        break;
                    }
                    // a short read leaves the chunk unfilled, so keep reading into it
                    if (bytesRead < 102400 - totalRead) {
                        totalRead += bytesRead;
                        continue;
                    }
                    // peek one byte to find out whether the full chunk is the last one
                    int nextByte = inputStream.read();
                    boolean eof = nextByte == -1;
                    int currentChunkIndex = chunkIndex;
                    chunkIndex++;
                    callback.onChunk(buffer, bytesRead + totalRead, currentChunkIndex, eof);
                    if (eof) {
                        break;
                    }
                    // The peeked byte starts the next chunk, so totalRead begins at 1 and the
                    // following reads fill the remaining 102399 slots.
                    buffer[0] = (byte) nextByte;
                    totalRead = 1;
                }
                success = true;
            } catch (Exception e) {
                success = false;
            } finally {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return success;
    }

    /**
     * Applies only to an existing regular file. From API level 9 it grants read and execute to all
     * users and write to the owner only. On older releases it runs chmod 777, which grants write
     * to all users as well. Failures are ignored.
     */
    public static final void setFilePermissions(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                if (Build.VERSION.SDK_INT >= 9) {
                    file.setReadable(true, false);
                    file.setExecutable(true, false);
                    file.setWritable(true);
                } else {
                    try {
                        Runtime.getRuntime().exec(new StringBuilder().append("chmod 777 ").append(file.getAbsolutePath()).toString());
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * False when either path is null or the source is missing; otherwise whatever File.renameTo
     * reports.
     */
    public static boolean renameFile(String srcPath, String dstPath) {
        boolean result = false;
        if (srcPath != null && dstPath != null) {
            File srcFile = new File(srcPath);
            File dstFile = new File(dstPath);
            if (srcFile.exists()) {
                dstFile.exists();
                result = srcFile.renameTo(dstFile);
            }
        }
        return result;
    }

    /**
     * Null is ignored and any exception from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes text as UTF-8 and flushes; the stream stays open.
     */
    public static void writeString(OutputStream out, String text) throws IOException {
        // Nothing is caught here, so a null stream or text, or a failed write, reaches the caller.
        out.write(text.getBytes("UTF-8"));
        out.flush();
    }

    /**
     * Text made safe for a file name: URL-safe Base64 of its UTF-8 bytes, without padding.
     */
    public static String encode(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * An asset's content as UTF-8 text, or null if it can't be read.
     */
    public static String readText(Context context, String assetName) {
        // A missing asset makes open throw, which gives null; closeQuietly then skips the
        // still-null stream.
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            byte[] bytes = readStreamBytes(in);
            return bytes == null ? null : new String(bytes, "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
