/*
 * Checks native library files. One helper compares a file's length with an expected size, and
 * another compares a string with an int array in which each entry is XOR-masked. isLibValid
 * applies the size check to the platform library file name inside the files-folder "lib"
 * directory.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public final class LibFileChecker {
    private static final int[] ENCODED_TEXT = new int[]{12, 0, 2, 65, 6, 9, 3, 22, 27, 10, 4, 65, 6, 1, 31, 26, 27, 2, 10, 27, 7, 0, 11, 65, 24, 10, 14, 29, 65, 0, 31, 31, 0};

    /**
     * Counts as a match when both sides are empty. Otherwise the lengths must agree and each
     * character must equal its array entry XOR 111. A null string against a non-empty array fails,
     * and so does a non-empty string against a null or empty array.
     */
    public static boolean matchesExpected(String actualSig, int[] expectedSig) {
        if (TextUtils.isEmpty(actualSig) && (expectedSig == null || expectedSig.length == 0)) {
            return true;
        }
        if (!(actualSig == null || expectedSig == null)) {
            int actual_len = actualSig.length();
            if (actual_len == expectedSig.length) {
                for (int i = 0; i < actual_len; i++) {
                    if (actualSig.charAt(i) != (expectedSig[i] ^ 111)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an empty path, a missing file or any length difference; the size must
     * match exactly.
     */
    public static boolean isFileOfSize(String filePath, long expectedFileSize) {
        boolean ret = false;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists() && file.length() == expectedFileSize) {
            ret = true;
        }
        return ret;
    }

    public static boolean isLibValid(Context context, String libName, long expectedFileSize) {
        return isFileOfSize(AppStorage.getFilesDirSlashPath(context) + "lib" + File.separator + System.mapLibraryName(libName), expectedFileSize);
    }
}
