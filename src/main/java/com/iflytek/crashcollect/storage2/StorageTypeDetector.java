/*
 * Guesses the device's storage type as a small int code from entry names in each subdirectory of
 * /proc/fs. Only when that finds nothing does it fall back to the first line of /proc/scsi/scsi. A
 * missing file, unlistable directory or read error ends in 0 rather than an exception.
 */
package com.iflytek.crashcollect.storage2;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class StorageTypeDetector {

    /**
     * Returns 1 when an mmc device is found under /proc/fs, 2 when an sd device is found,
     * otherwise falls back to inspecting /proc/scsi/scsi.
     */
    public static int detectStorageType() {
        // 0 means no match yet and triggers the /proc/scsi/scsi fallback.
        int result = 0;
        File fsDir = new File("/proc/fs");
        if (fsDir.exists() && fsDir.isDirectory()) {
            File[] dirs = fsDir.listFiles();
            if (dirs != null) {
                // The label lets the first match end both loops, so the first listed directory
                // holding a matching entry decides the result.
                outerMost:
                for (File dir : dirs) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        File[] entries = files;
                        int count = files.length;

                        for (int index = 0; index < count; ++index) {
                            File file = entries[index];
                            if (file != null) {
                                String name = file.getName();
                                // The mmc test runs first, so a name containing both "mmc" and
                                // "sd" yields 1.
                                if (name.contains("mmc")) {
                                    result = 1;
                                    break outerMost;
                                }

                                // Plain substring match: any name containing "sd" anywhere counts,
                                // not only names starting with it.
                                if (name.contains("sd")) {
                                    result = 2;
                                    break outerMost;
                                }
                            }
                        }
                    }
                }
            }
        }

        return result == 0 ? detectScsiType() : result;
    }

    private static int detectScsiType() {
        File scsiFile = new File("/proc/scsi/scsi");
        if (scsiFile.exists() && scsiFile.isFile()) {
            FileReader fileReader = null;
            BufferedReader reader = null;

            try {
                fileReader = new FileReader("/proc/scsi/scsi");
                reader = new BufferedReader(fileReader);
                // Only the first line is read, and a null line (empty file) or empty line returns
                // 1.
                String line = reader.readLine();
                if (TextUtils.isEmpty(line)) {
                    return 1;
                }

                // The match is case-sensitive, so a line with "Vendor" but not lowercase "vendor"
                // returns 0.
                boolean result = line.contains("vendor");
                if (!result) {
                    return 0;
                }

                return 2;
            } catch (Exception e) {
                // unreadable file: treated as unknown storage type
            } finally {
                // Closing the BufferedReader also closes the wrapped FileReader, so the second
                // close is harmless.
                closeQuietly(reader);
                closeQuietly(fileReader);
            }
        }

        return 0;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Close failures are only printed, never thrown, so cleanup cannot replace the
                // method's return value.
                e.printStackTrace();
            }
        }

    }
}
