/*
 * Loads a native library by up to three routes and records the route taken in the static loadState
 * bit field, which getLoadState exposes after the call. loadNative first tries the system loader,
 * but only when the files-folder "lib" copy has the expected size. It then tries a copy in the
 * private "lib" directory that is checked by size and digest. Finally it extracts the library from
 * the installed package archive into that directory and loads it from there.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NativeLibLoader {
    private static String loadedName;
    /**
     * Stays -1 until a load runs, and loadNative resets it to 0 at the start of every call.
     */
    private static int loadState = -1;

    public static int getLoadState() {
        return loadState;
    }

    /**
     * Loads by absolute path only when the file exists with exactly the given length; a link
     * failure is swallowed and reported as false.
     */
    public static boolean loadFile(String path, long length) {
        if (LibFileChecker.isFileOfSize(path, length)) {
            try {
                System.load(path);
                return true;
            } catch (UnsatisfiedLinkError ex) {
            }
        }
        return false;
    }

    /**
     * Loads the native library, first from the system library path, then from a previously
     * extracted copy and finally by extracting it again from the installed package.
     */
    public static boolean loadNative(Context context, String libName, long length, int[] expectedSig) {
        boolean loaded = false;
        lockLoad();
        // Reset at the start of each call so that the bits describe only this attempt.
        loadState = 0;
        if (TextUtils.isEmpty(libName)) {
            loadState = 0;
        } else if (LibFileChecker.isLibValid(context, libName, length) && loadSystemLibrary(libName)) {
            loadState |= 2;
            loaded = true;
        } else if (context == null) {
            loadState = 4;
        } else {
            // An earlier extracted copy is reused only when it exists, its size matches (or no
            // positive size was given) and its MD5 matches expectedSig. A null or empty
            // expectedSig therefore always leads to re-extraction.
            File libFile = getLibFile(context, libName);
            if (libFile.exists() && (length <= 0L || length == libFile.length()) && expectedSig != null
                    && expectedSig.length > 0
                    && LibFileChecker.matchesExpected(Md5Utils.getFileMd5(libFile), expectedSig)) {
                loadState = 16;
                loaded = loadFile(libFile.getAbsolutePath(), length);
            } else {
                // State 8 marks the extraction route. extractedFile points to the same path that
                // extractLib writes, so the load reads the fresh copy.
                loadState = 8;
                File extractedFile = getLibFile(context, libName);
                extractLib(context, libName, context.getApplicationInfo().sourceDir);
                loaded = loadFile(extractedFile.getAbsolutePath(), length);
            }
        }
        return loaded;
    }

    /**
     * Adds 8192 for an empty name, 16384 on success and 65536 on any failure, keeping the bits
     * already set earlier in the call.
     */
    private static boolean loadSystemLibrary(String libName) {
        if (TextUtils.isEmpty(libName)) {
            loadState |= 8192;
            return false;
        }
        try {
            System.loadLibrary(libName);
            loadState |= 16384;
            return true;
        } catch (UnsatisfiedLinkError e) {
            e.toString();
        } catch (Exception e2) {
            e2.toString();
        }
        loadState |= 65536;
        return false;
    }

    /**
     * Platform file name, for example "engine" becomes "libengine.so" on Android, inside the
     * private directory returned by getDir("lib").
     */
    public static File getLibFile(Context context, String libName) {
        return new File(context.getDir("lib", 0), System.mapLibraryName(libName));
    }

    /**
     * Strips a trailing "-vN" suffix, for example "engine-v12" becomes "engine". It then deletes
     * every file in the private lib directory whose name contains that base, and this includes the
     * target file itself.
     */
    private static void deleteOldLibFile(Context context, String libName) {
        if (libName.matches(".*-v[0-9]+$")) {
            libName = libName.substring(0, libName.lastIndexOf("-v"));
        }
        File libDir = context.getDir("lib", 0);
        if (libDir.exists() && libDir.isDirectory()) {
            File[] list = libDir.listFiles();
            if (list != null) {
                for (File f : list) {
                    if (f.getName().contains(libName)) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Copies the armeabi build of the library out of the package archive into the private lib
     * directory, retrying both the opening of the archive and the copy up to five times.
     */
    public static void extractLib(Context context, String libName, String apkPath) {
        File apkFile = new File(apkPath);
        long apkSize = -1L;
        String apkDigest = "";
        if (apkFile.exists()) {
            apkSize = apkFile.length();
            apkDigest = Md5Utils.getFileMd5(apkFile);
        }
        new StringBuilder("upk:").append(libName).append(",").append(apkPath).append(",")
                .append(new File(apkPath).exists()).append(",").append(apkSize).append(",").append(apkDigest);
        ZipFile zipFile = null;
        try {
            // A failed open is retried at once; after five failures the method returns without
            // extracting anything.
            for (int attempt = 0; attempt < 5 && zipFile == null; attempt++) {
                try {
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                } catch (IOException e) {
                }
            }
            if (zipFile == null) {
                return;
            }
            for (int attempt = 0; attempt < 5; attempt++) {
                ZipEntry entry = zipFile.getEntry("lib/armeabi/" + System.mapLibraryName(libName));
                // Without a "lib/armeabi" entry there is nothing to copy, so the retries stop.
                if (entry == null) {
                    break;
                }
                File libFile = getLibFile(context, libName);
                // Existing copies must be removed first, because createNewFile returns false when
                // the file already exists and that would send the loop on to the next attempt.
                deleteOldLibFile(context, libName);
                try {
                    if (!libFile.createNewFile()) {
                        continue;
                    }
                } catch (IOException e) {
                    continue;
                }
                InputStream in = null;
                FileOutputStream out = null;
                // Both streams are closed in finally whether the copy succeeds or fails; a copy
                // error retries with a fresh delete and create.
                try {
                    in = zipFile.getInputStream(entry);
                    out = new FileOutputStream(libFile);
                    copyStream(in, out);
                } catch (IOException e) {
                    continue;
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
                new StringBuilder("after upk:").append(libFile.exists()).append(",")
                        .append(libFile.exists() ? libFile.length() : 0L);
                break;
            }
        } finally {
            // The archive is closed on every exit once it has opened, including when the entry is
            // missing and when all copy attempts fail.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1; neither stream is closed here.
     */
    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[4096];
        while (true) {
            int bytes_read = is.read(buffer);
            if (bytes_read != -1) {
                os.write(buffer, 0, bytes_read);
            } else {
                return;
            }
        }
    }

    /**
     * Ignores null and swallows close errors, so a failure on one stream does not stop the other
     * from being closed.
     */
    private static void closeQuietly(Closeable os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Holds the class lock only for its own empty body, so it does not serialize the work that
     * loadNative does afterwards.
     */
    @Deprecated
    private static synchronized void lockLoad() {
    }
}
