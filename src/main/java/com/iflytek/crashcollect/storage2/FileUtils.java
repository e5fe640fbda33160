/*
 * File helpers for crash storage: string encoding delegated to the engine's FileUtils, pruning old
 * entries in a directory, the total size of a file tree, and counting the direct entries of a
 * directory.
 */
package com.iflytek.crashcollect.storage2;

import com.iflytek.inputmethod.smartengine.DebugLog;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 文件处理工具
 *
 */
public class  FileUtils {

    //编码
    public static String encodeString(String str) {
        return com.iflytek.inputmethod.smartengine.FileUtils.encode(str);
    }

    /**
     * 删除目录中老旧的文件，只保留给定的最少个数的最新文件。
     * @param dir 目录结构
     * @param minCount 保留文件个数
     * @param minAge 时间间隔
     * */
    public static boolean deleteOldFiles(File dir, int minCount, long minAge) {
        boolean deleted = false;
        // Negative limits are rejected with IllegalArgumentException before the directory is
        // touched.
        if (minCount < 0 || minAge < 0) {
            throw new IllegalArgumentException("minCount or minAge can't less than zero!");
        }
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                // Sorts newest first by lastModified, so the first minCount entries are the ones
                // that are always kept.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        return f2.lastModified() < f1.lastModified() ? -1 :
                                f2.lastModified() == f1.lastModified() ? 0 : 1;
                    }
                });
                // For example, with minCount 3 and five entries, only the fourth and fifth newest
                // are candidates, and each is deleted only if its age exceeds minAge.
                for (int i = minCount; i < files.length; i++) {
                    File victim = files[i];
                    long age = System.currentTimeMillis() - victim.lastModified();
                    // Math.abs makes entries whose timestamp is more than minAge in the future
                    // count as old too.
                    if (Math.abs(age) > minAge) {
                        if (victim.delete()) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebug("crashcollector_FileUtils", "Deleted old file " + victim);
                            }
                            // The result is true if at least one entry was removed; entries
                            // include subdirectories, and a failed delete is skipped without
                            // notice.
                            deleted = true;
                        }
                    }
                }
            }
        }
        return deleted;
    }

    /**
     * 统计指定对象的占用空间
     * @param file 指定对象
     * @return 文件或者目录等占用空间
     */
    public static long sizeOf(File file) {
        long size = 0;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length != 0) {
                    for (int i = 0; i < files.length; i++) {
                        // The recursion sums file lengths at every depth; directories add nothing
                        // themselves, and one that can't be listed counts as 0.
                        size += sizeOf(files[i]); // recursive
                    }
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

    /**
     * 计算文件夹下面条目的个数(不采用递归)
     * @param dir 指定的目录对象
     * @return 条目个数（包含子文件夹）
     */
    public static int countFiles(File dir) {
        int count = 0;
        if (dir != null && dir.exists() & dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                // Counts only direct entries, including subdirectories but not their contents; a
                // missing path or a non-directory gives 0.
                count = files.length;
            }
        }
        return count;
    }
}
