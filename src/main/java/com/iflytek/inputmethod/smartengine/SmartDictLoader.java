/*
 * Makes sure a dictionary file of a known byte size exists at a target path. It copies from app
 * assets, which may be split into parts of 1024000 bytes. It falls back to reading the same
 * entries straight from the APK zip, and then from a bundled .so file opened as a zip.
 * prepareDictFile writes to a temporary file and renames it into place. If that fails it tries an
 * external dictionary directory, and reports the outcome as a status code.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class SmartDictLoader {
    /**
     * Static buffer that gathers a diagnostic trail during copyWithRetry; it is cleared at the
     * start and the end and logged only when debug logging is on.
     */
    private static StringBuilder logBuilder = new StringBuilder();


    /**
     * Returns true when dest ends up holding the dictionary; a partial file left by a failed
     * attempt is deleted.
     */
    private static boolean extractFromApkOrLib(Context context, String dict, String name, String dest, int fileSize) {
        File file = new File(dest);
        // An existing file of exactly fileSize bytes is reused; a file of any other size is
        // removed first.
        if (file.exists()) {
            if (file.length() == fileSize) return true;
            else file.delete();
        }
        // Part count, rounded up: 2500000 bytes gives 2 remainder 452000, so 3 parts; exactly
        // 1024000 bytes gives 1 part.
        int cnt = fileSize / 1024000;
        if (fileSize % 1024000 != 0) {
            cnt++;
        }
        // On Android sourceDir is the APK path, which can be read as a zip.
        String apkOrLib = context.getApplicationInfo().sourceDir;
        boolean res = extractFromZip(apkOrLib, dict, name, dest, cnt);
        if (!res) file.delete();
        // try lib
        if (!res) {
            // Second source: a library file under the files directory's lib folder, tried only if
            // it exists.
            String dir = AppStorage.getFilesDirSlashPath(context);
            if (dir != null) {
                String lib = dir + "lib" + File.separator + "libcom_iflytek_inputmethod_smartres" + ".so";
                File libFile = new File(lib);
                if (!libFile.exists()) {
                    lib = null;
                }
                if (lib != null) {
                    res = extractFromZip(lib, dict, name, dest, cnt);
                    if (!res) file.delete();
                }
            }
        }
        return res;
    }

    /**
     * Any error opening the zip or reading it leaves the result false; the zip is closed in every
     * case.
     */
    private static boolean extractFromZip(String file, String dict, String name, String dest, int cnt) {
        boolean result = false;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(new File(file), ZipFile.OPEN_READ);
            if (cnt == 1) {
                // Inside the APK, assets sit under an assets folder, so the entry path needs that
                // prefix.
                ZipEntry entry = zipFile.getEntry("assets" + File.separator + dict + File.separator + name);
                if (entry != null) {
                    InputStream inputStream = null;
                    try {
                        inputStream = zipFile.getInputStream(entry);
                        result = FileUtils.writeStreamToPath(dest, inputStream, true);
                    } catch (Exception e) {
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } else {
                String prefix = "assets" + File.separator + dict + File.separator + name + ".cut";
                boolean success = true;
                // Parts are named name.cut0, name.cut1 and so on, and are written in order; a
                // missing part or a failed write stops the loop with false.
                for (int i = 0; i < cnt; i++) {
                    ZipEntry entry = zipFile.getEntry(prefix + i);
                    if (entry != null) {
                        InputStream inputStream = null;
                        try {
                            inputStream = zipFile.getInputStream(entry);
                            success = FileUtils.writeStreamToPathWithMode(dest, inputStream, false, true);

                            if (!success) {
                                break;
                            }
                        } catch (Exception e) {
                            // 读取分片异常时整个提取失败
                            success = false;
                            break;
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        success = false;
                        break;
                    }
                }
                result = success;
            }
        } catch (Exception e) {

        } finally {
            try {
                if (zipFile != null) zipFile.close();
            } catch (Exception e) {
            }
        }
        return result;
    }


    /**
     * @return -1 失败
     * 1 成功
     * 2 自定义目录成功
     * -2 自定义目录失败
     * 3: 文件ok，但copy失败
     */
    public static int prepareDictFile(Context context, String dict, String name, String dest, int fileSize) {
        // Returns 1 at once when dest is already a regular file of exactly fileSize bytes.
        File file = new File(dest);
        boolean exist = false;
        if (file.exists() && file.isFile() && file.length() == fileSize) {
            exist = true;
        }
        if (!exist) {
            // copy to tmp path first , then rename to
            String tmp = dest + ".tmp";
            // Extraction from the zip runs only when the asset copy has failed.
            boolean result = copyWithRetry(context, dict, name, tmp, fileSize);
            if (result || extractFromApkOrLib(context, dict, name, tmp, fileSize)) {
                // When rename fails, the file is copied instead, and the temporary file is deleted
                // whether that copy works or not.
                boolean rename = FileUtils.renameFile(tmp, dest);
                if (!rename) {
                    // try copy
                    if (!FileUtils.copyPath(tmp, dest, true)) {
                        rename = false;
                    } else {
                        rename = true;
                    }
                    // delete tmp
                    FileUtils.deletePath(tmp);
                }
                if (!rename) {
                    return -1;
                }
            } else {
                // Both sources failed, so the partial temporary file is removed before the
                // fallback.
                FileUtils.deletePath(tmp);
                // 尝试Copy到自定义目录
                if (StorageUtils.isExternalStorageAvailable()) {
                    // The fallback writes straight to the external dictionary directory, with no
                    // temporary file and no rename.
                    tmp = EngineDirs.getDictDir() + name;
                    result = copyWithRetry(context, dict, name, tmp, fileSize);
                    if (result || extractFromApkOrLib(context, dict, name, tmp, fileSize)) return 2;
                    FileUtils.deletePath(tmp);
                    // 3 means every copy failed but an older dest still passes fileExists.
                    if (FileUtils.fileExists(dest)) {
                        return 3;
                    }
                    return -2;
                }
                // Without external storage, a dest that still exists counts as a copy failure, and
                // a missing dest counts as a failure.
                if (FileUtils.fileExists(dest)) {
                    return 3;
                }
                return -1;
            }
        }
        return 1;
    }

    /**
     * 最多尝试拷贝三次
     */
    private static boolean copyWithRetry(Context context, String dict, String name, String dest, int fileSize) {
        boolean result;
        int retryCount = 3;
        logBuilder.delete(0, logBuilder.length());
        logBuilder.append(dict).append(',').append(name).append(',').append(dest).append(',').append(fileSize).append(',').append(retryCount).append('\n');

        // delete old file
        File file = new File(dest);
        // A file already of the right size counts as done without copying.
        if (file.exists()) {
            if (file.length() == fileSize) {
                logBuilder.append("same dict size\n");
                return true;
            } else {
                file.delete();
                logBuilder.append("delete old\n");
            }
        }
        int cnt = fileSize / 1024000;
        if (fileSize % 1024000 != 0) {
            cnt++;
        }
        logBuilder.append("cnt:").append(cnt).append('\n');
        int i = 0;
        // The file is deleted before each attempt, so bytes from a failed partial copy do not
        // stay.
        do {
            file.delete();
            result = copyFileParts(context, dict, name, dest, cnt);
            i++;
        } while (!result && i < retryCount);
        if (!result) {
            // delete file when fail
            logBuilder.append("retry fail,dele\n");
            file.delete();
        }
        if (result) {
            // Size and MD5 are logged only for diagnostics; the result has already been decided.
            file = new File(dest);
            if (file.exists()) {
                logBuilder.append("cp succ,").append(file.length()).append(",md5:").append(Md5Utils.getFileMd5(file));
            } else {
                logBuilder.append("cp succ, file not exit\n");
            }
        }
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("engine", logBuilder.toString());
        }
        logBuilder.delete(0, logBuilder.length());

        return result;
    }


    /**
     * Asset paths here are relative to the assets root, unlike the zip entry paths, which start
     * with the assets folder.
     */
    private static boolean copyFileParts(Context context, String dict, String name, String dest, int cnt) {
        logBuilder.append(dict).append('\n').append(name).append(',').append(dest).append(',').append(cnt).append('\n');
        if (cnt != 1) {
            String prefix = dict + File.separator + name + ".cut";
            File file = new File(dest);
            if (file.exists()) {
                logBuilder.append(file.length()).append(",origin md5:").append(Md5Utils.getFileMd5(file)).append('\n');
            }
            for (int i = 0; i < cnt; i++) {
                // The first part that fails aborts the copy; the partial file's size and MD5 are
                // logged before returning.
                if (!FileUtils.copyAsset(context, prefix + i, dest, true, false)) {
                    logBuilder.append("part cp fail");
                    if (file.exists()) {
                        logBuilder.append(i).append(",cp fail but file exist:").append(file.length()).append(',').append(Md5Utils.getFileMd5(file)).append('\n');
                    }
                    return false;
                } else {
                    logBuilder.append(i).append(",cp part success").append(file.length()).append(',').append(Md5Utils.getFileMd5(file)).append('\n');
                }
            }
        } else {
            String assetsPath = dict + File.separator + name;
            logBuilder.append("cnt one\n");
            // A one-part dictionary is copied as a single asset with no .cut suffix.
            return FileUtils.copyAsset(context, assetsPath, dest, false, true);
        }
        return true;
    }

}
