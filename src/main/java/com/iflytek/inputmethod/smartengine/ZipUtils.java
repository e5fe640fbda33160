package com.iflytek.inputmethod.smartengine;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip package next to it.
 */
public final class ZipUtils {

    /**
     * Extracts every entry of zipPath under destDir and returns the name of the top folder the
     * entries sit in, or "" when the package can't be read or holds no folder. Entries that would
     * land outside destDir are refused.
     */
    public static String unzip(String zipPath, String destDir) {
        String folder = "";
        File dest = new File(destDir);
        try (ZipFile zip = new ZipFile(zipPath)) {
            String root = dest.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return "";
                }
                int slash = entry.getName().indexOf('/');
                if (folder.isEmpty() && slash > 0) {
                    folder = entry.getName().substring(0, slash);
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                if (!FileUtils.writeStream(zip.getInputStream(entry), out.getPath())) {
                    return "";
                }
            }
        } catch (IOException e) {
            return "";
        }
        return folder;
    }

    private ZipUtils() {
    }
}
