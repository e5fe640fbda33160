/*
 * Stateless singleton: shrink streams in through an 8 KB buffer into a gzip file at out, replacing
 * its contents.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Shrinks a heap dump file before upload, by gzip.
 */
public final class FileShrinker {

    private static final FileShrinker INSTANCE = new FileShrinker();

    public static FileShrinker getInstance() {
        return INSTANCE;
    }

    public void shrink(File in, File out) throws IOException {
        // Closing the gzip stream writes its trailer, so the output is complete only once this
        // block exits. An IOException propagates and can leave a partial out file.
        try (InputStream input = new FileInputStream(in);
             OutputStream output = new GZIPOutputStream(new FileOutputStream(out))) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
        }
    }
}
