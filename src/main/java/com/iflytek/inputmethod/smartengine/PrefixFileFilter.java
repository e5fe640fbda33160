/*
 * Accepts files whose absolute path starts with the storage's path, which lets
 * MappedDataFile.removeStaleFiles find its own files.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.File;
import java.io.FileFilter;

final class PrefixFileFilter implements FileFilter {
    final MappedDataFile storage;

    PrefixFileFilter(MappedDataFile storage) {
        this.storage = storage;
    }

    @Override
    public final boolean accept(File file) {
        return file.getAbsolutePath().startsWith(this.storage.path);
    }
}
