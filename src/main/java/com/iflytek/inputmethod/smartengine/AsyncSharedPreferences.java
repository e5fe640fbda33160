/*
 * Keeps string-keyed preferences in an in-memory map and mirrors them to an XML file, loading on a
 * background executor at construction and writing back on that same executor. Getters and Editor
 * puts first call awaitLoaded, which waits on the instance monitor until the load task sets loaded
 * and calls notifyAll, or until 4 s pass. Every access to map holds the instance lock, and writers
 * copy it into a new HashMap before serialising. A write goes to the temp file, then the main file
 * is renamed to the backup and the temp file to the main file, so a load can fall back from temp
 * to main to backup. scheduleWrite debounces writes through WriteHandler on the main looper, while
 * commit queues a write at once and drops any pending debounced one.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class AsyncSharedPreferences {

    /**
     * Main XML file; backupFile and tempFile are built from its path by appending a suffix, so all
     * three sit in the same directory.
     */
    final File file;
    final File backupFile;
    final File tempFile;

    private ExecutorService executor;
    /**
     * Starts as an empty HashMap and is swapped wholesale by replaceMap when the load succeeds;
     * read and written only under the instance lock.
     */
    Map<String, Object> map;
    public Editor editor;
    WriteHandler handler;
    /**
     * Set to true once, under the lock, by the load task, whether or not any file could be read;
     * volatile so the flag is visible across threads.
     */
    volatile boolean loaded;
    ArrayList<Object> mListeners;

    public AsyncSharedPreferences(Context context, String name) {
        this(prefsFile(context, name));
    }

    /**
     * Builds "<data dir>/shared_prefs/<package>_<name>"; for example package "pkg" and name "cfg"
     * give the file "pkg_cfg" in that directory.
     */
    private static File prefsFile(Context context, String name) {
        String dataDir = FileUtils.getDataDirPath(context);
        String fileName = context.getPackageName()+ "_"+ name;
        File prefsDir = new File(dataDir, "shared_prefs");
        return makeFilename(prefsDir, fileName, name);
    }

    private static File makeFilename(File base, String fileName, String name) {
        // The separator check runs on the combined "package_name" string, although the exception
        // message quotes only name.
        if (fileName.indexOf(File.separatorChar) < 0) {
            return new File(base, fileName);
        }
        throw new IllegalArgumentException("File " + name + " contains a path separator");
    }

    public AsyncSharedPreferences(File prefsFile) {
        // The load task is submitted inside this synchronized block, so it cannot enter its own
        // block on the same lock until every field here is set.
        synchronized (this) {
            editor = new Editor();
            handler = new WriteHandler(this);
            map = new HashMap<String, Object>();
            file = prefsFile;
            executor = ExecutorHelper.newExecutor(TaskPriority.HIGH, "AsynSharedPreferences");
            backupFile = withSuffix(file, ".beifen");
            tempFile = withSuffix(file, ".temp");
            loaded = false;

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (AsyncSharedPreferences.this) {
                        // Guards against loading a second time if the task ever runs once the map
                        // is already in place.
                        if (!loaded) {
                            if (DebugLog.isEnabled()) {
                                long beginTime = System.currentTimeMillis();
                                DebugLog.logInfo("AsynSharedPreferences", "readFromDiskRunnable begin:" + beginTime);
                            }
                            // try the temp file, then the main file (twice), then the backup file
                            if (!replaceMap(readFile(tempFile)) && !replaceMap(readFile(file)) &&  !replaceMap(readFile(file))) {
                                replaceMap(readFile(backupFile));
                            }
                            // Marked loaded even when nothing was read, so waiters receive an
                            // empty map instead of waiting out the full timeout.
                            loaded = true;
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo("AsynSharedPreferences", "readFromDiskRunnable end:" + System.currentTimeMillis());
                            }
                            // Wakes every thread blocked in awaitLoaded.
                            AsyncSharedPreferences.this.notifyAll();
                        }
                    }
                }
            });
        }
    }

    /**
     *
     * @param file who mFile backupFile, or tmpFile
     * @return null or data
     */
    final Map readFile(File file) {
        // Null is the "try the next source" signal to the caller: it results when the file does
        // not exist or when opening or parsing throws, and the exception is logged and swallowed.
        Map ret = null;
        if (file.exists()) {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("AsynSharedPreferences", "loadFile :" + file.getName());
            }
            FileInputStream input = null;
            try {
                input = new FileInputStream(file);
                ret = XmlMapUtil.parseXmlMap(input);
            } catch (Exception e){
                if (DebugLog.isEnabled()) {
                    DebugLog.logInfoWithException("AsynSharedPreferences", "loadFile Exception", e);
                }
                synchronized (this) {
                    if (mListeners != null &&  mListeners.size() > 0) {
                        for (Object listener : mListeners) {
                            new StringBuilder("loadFile Exception:").append(file.getName());
                        }
                    }
                }
            } finally {
                // The stream is closed on both the success and the failure path; errors from close
                // are ignored.
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e){}
                }
            }
        }
        return ret;
    }

    /**
     * Appends to the full path, so "x.xml" with ".temp" becomes "x.xml.temp" beside the original,
     * keeping the renames within one directory.
     */
    private static File withSuffix(File file, String suffix) {
        String name = file.getPath();
        return new File(name + suffix);
    }

    /**
     * A null argument leaves the current map untouched and returns false; a non-null map is
     * adopted by reference, not copied, and returns true.
     */
    final boolean replaceMap(Map o) {
        synchronized (this) {
            boolean flag = o != null;
            if (flag) {
                map = (Map<String, Object>) o;
            }
            return flag;
        }
    }


    /**
     * Returns def when the key is absent, holds null, or holds another type; for example an
     * Integer under the key makes the cast throw, the exception is swallowed, and def comes back.
     */
    public final boolean getBoolean(String name, boolean def) {
        Boolean res = null;
        try {
            res = (Boolean) getValue(name);
        } catch (ClassCastException e) {
        }
        if (res != null) {
            return res.booleanValue();
        }
        return def;
    }

    /**
     * Takes no default: a missing key or a value that is not a Float yields 2.
     */
    public final float getFloat(String name) {
        Float res = null;
        try {
            res = (Float) getValue(name);
        } catch (ClassCastException e) {
        }
        if (res != null) {
            return res.floatValue();
        }
        return 2;
    }

    public final int getInt(String name, int def) {
        Integer res = null;
        try {
            res = (Integer) getValue(name);
        } catch (ClassCastException e) {
        }
        if (res != null) {
            return res.intValue();
        }
        return def;
    }

    /**
     * Stored values are not widened: a value put with putInt is an Integer, so reading it here
     * fails the cast and returns def.
     */
    public final long getLong(String name, long def) {
        Long res = null;
        try {
            res = (Long) getValue(name);
        } catch (ClassCastException e) {
        }
        if (res != null) {
            return res.longValue();
        }
        return def;
    }

    /**
     * Only a null result falls back to def; a stored empty string is returned as is.
     */
    public final String getString(String name, String def) {
        String res = null;
        try {
            res = (String) getValue(name);
        } catch (ClassCastException e) {
        }
        if (res != null) {
            return res;
        }
        return def;
    }

    /**
     * If the load is still running, waits at most 4 s, or until interrupted, and then returns, so
     * callers may read the map as it is.
     */
    final void awaitLoaded() {
        synchronized (this) {
            // The check and the wait happen under the same lock that the load task holds while it
            // calls notifyAll, so the notification cannot fall between them.
            if (!loaded) {
                try {
                    // wait releases the monitor so the load task can enter; no loop re-checks
                    // loaded, so any wake-up or the timeout simply returns.
                    wait(4000);// 只需要等待4s
                } catch (InterruptedException e) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logError("AsynSharedPreferences", "get value time out, because wait for loading file");
                    }
                    if (mListeners != null &&  mListeners.size() > 0) {
                        for (Object listener : mListeners) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads under the lock because the load task may replace map from another thread.
     */
    private Object getValue(String key) {
        awaitLoaded();

        synchronized (this) {
            return map.get(key);
        }
    }

    /**
     * Puts and removes change only the in-memory map; nothing reaches disk until scheduleWrite or
     * commit.
     */
    public final class Editor {
        /**
         * Waiting for the load first keeps the put from being discarded when replaceMap swaps in
         * the map read from disk.
         */
        public final Editor putString(String s, String s1) {
            awaitLoaded();
            synchronized (AsyncSharedPreferences.this) {
                map.put(s, s1);
                if (mListeners != null &&  mListeners.size() > 0) {
                    for (Object listener : mListeners) {
                    }
                }
            }
            return this;
        }

        public final Editor putInt(String s, int i) {
            awaitLoaded();
            synchronized (AsyncSharedPreferences.this) {
                map.put(s, Integer.valueOf(i));
                if (mListeners != null &&  mListeners.size() > 0) {
                    for (Object listener : mListeners) {
                    }
                }
            }
            return this;
        }

        public final Editor putLong(String s, long l) {
            awaitLoaded();
            synchronized (AsyncSharedPreferences.this) {
                map.put(s, Long.valueOf(l));
                if (mListeners != null &&  mListeners.size() > 0) {
                    for (Object listener : mListeners) {
                    }
                }
            }
            return this;
        }

        public final Editor putBoolean(String s, boolean flag) {
            awaitLoaded();
            synchronized (AsyncSharedPreferences.this) {
                map.put(s, Boolean.valueOf(flag));
                if (mListeners != null &&  mListeners.size() > 0) {
                    for (Object listener : mListeners) {
                    }
                }
            }
            return this;
        }

        public final Editor remove(String s) {
            awaitLoaded();
            synchronized (AsyncSharedPreferences.this) {
                map.remove(s);
                if (mListeners != null &&  mListeners.size() > 0) {
                    for (Object listener : mListeners) {
                    }
                }
                return this;
            }
        }

        /**
         * Debounce: each call drops the pending message 0 and reposts it 250 ms later, so three
         * calls 100 ms apart produce one write, 250 ms after the last call.
         */
        public final void scheduleWrite() {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 250);
        }

        /**
         * Any pending debounced write is cancelled because this write's snapshot covers its
         * changes; true is returned as soon as the write is queued and says nothing about the disk
         * outcome.
         */
        public final boolean commit() {
            handler.removeMessages(0);
            final AsyncSharedPreferences prefs = AsyncSharedPreferences.this;
            prefs.executor.execute(new Runnable() {
                @Override
                public void run() {
                    Map mapToWriteToDisk;
                    FileOutputStream str;
                    synchronized (prefs) {
                        // The snapshot is taken when the task runs, not when commit was called, so
                        // puts made in between are included.
                        mapToWriteToDisk = new HashMap(prefs.map);
                    }
                    if (DebugLog.isEnabled()) {
                        long beginTime = System.currentTimeMillis();
                        DebugLog.logInfo("AsynSharedPreferences", "writeToDiskRunnable begin:" + beginTime);
                    }
                    str = null;
                    try {
                        final File mTmpFile = tempFile;
                        {
                            // When the temp file is missing, only one level of parent directory is
                            // created with mkdir; if that fails, str stays null and the task
                            // returns without writing.
                            if (!mTmpFile.exists()) {
                                File parent = mTmpFile.getParentFile();
                                if (parent.exists() || parent.mkdir()) {
                                    str = new FileOutputStream(mTmpFile);
                                } else {
                                    if (DebugLog.isEnabled()) {
                                        DebugLog.logError("AsynSharedPreferences", "Couldn't create directory for SharedPreferences file " + mTmpFile);
                                    }
                                }
                            } else {
                                str = new FileOutputStream(mTmpFile);
                            }
                        }
                        if (str == null) {
                            return;
                        }
                        XmlMapUtil.writeXmlMap(mapToWriteToDisk, str);
                        // The order is: delete the old backup, rename main to backup, then rename
                        // temp to main. The rename results are only logged, and on the first write
                        // the main file does not exist yet, so the first rename returns false.
                        boolean del = prefs.backupFile.delete();
                        if (DebugLog.isEnabled()) {
                            DebugLog.logInfo("AsynSharedPreferences", "mBackupFile.delete(): ret = " + del);
                        }
                        boolean success2 = prefs.file.renameTo(prefs.backupFile);
                        if (DebugLog.isEnabled()) {
                            DebugLog.logInfo("AsynSharedPreferences", "mFile.renameTo(mBackupFile): ret = " + success2);
                        }
                        boolean success = mTmpFile.renameTo(prefs.file);
                        if (DebugLog.isEnabled()) {
                            DebugLog.logInfo("AsynSharedPreferences", "mTmpFile.renameTo(mFile):" + prefs.file.getName() + ", ret = " + success);
                        }
                    } catch (Exception e) {
                        try{
                            // A temp file left from a failed write is deleted so that the next
                            // load, which tries temp first, does not read it.
                            prefs.tempFile.delete();
                        } catch (Exception deleteException){}
                        synchronized (this) {
                            if (mListeners != null &&  mListeners.size() > 0) {
                                for (Object listener : mListeners) {
                                    new StringBuilder("writeFile Exception:").append(prefs.file.getName());
                                }
                            }
                        }
                        if (DebugLog.isEnabled()) {
                            DebugLog.logInfoWithException("AsynSharedPreferences", "writeFile Exception", e);
                        }
                    } finally {
                        if (str != null) {
                            try {
                                str.close();
                            } catch (Exception e){}
                        }
                    }
                    if (DebugLog.isEnabled()) {
                        long beginTime = System.currentTimeMillis();
                        DebugLog.logInfo("AsynSharedPreferences", "writeToDiskRunnable end:" + beginTime);
                    }

                }
            });
            return true;
        }

    }



    /**
     * Posts to the main looper and holds the preferences only weakly, so a delayed message does
     * not keep them alive; if they have been collected, the message is dropped.
     */
    final static class WriteHandler extends Handler {
        private WeakReference<AsyncSharedPreferences> prefRef;
        public WriteHandler(AsyncSharedPreferences pref) {
            super(Looper.getMainLooper());
            prefRef = new WeakReference<>(pref);
        }

        @Override
        public final void handleMessage(Message message) {
            final AsyncSharedPreferences prefs = prefRef.get();
            if (prefs != null) {
                // Runs the same snapshot-and-rename write as commit, on the same executor that
                // performed the load.
                prefs.executor.execute(new Runnable() {
                    public void run() {
                        Map mapToWriteToDisk;
                        FileOutputStream str;
                        synchronized (prefs) {
                            mapToWriteToDisk = new HashMap(prefs.map);
                        }
                        if (DebugLog.isEnabled()) {
                            long beginTime = System.currentTimeMillis();
                            DebugLog.logInfo("AsynSharedPreferences", "writeToDiskRunnable begin:" + beginTime);
                        }
                        str = null;
                        try {
                            final File mTmpFile = prefs.tempFile;
                            {
                                if (!mTmpFile.exists()) {
                                    File parent = mTmpFile.getParentFile();
                                    if (parent.exists() || parent.mkdir()) {
                                        str = new FileOutputStream(mTmpFile);
                                    } else {
                                        if (DebugLog.isEnabled()) {
                                            DebugLog.logError("AsynSharedPreferences", "Couldn't create directory for SharedPreferences file " + mTmpFile);
                                        }
                                    }
                                } else {
                                    str = new FileOutputStream(mTmpFile);
                                }
                            }
                            if (str == null) {
                                return;
                            }
                            XmlMapUtil.writeXmlMap(mapToWriteToDisk, str);
                            boolean del = prefs.backupFile.delete();
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo("AsynSharedPreferences", "mBackupFile.delete(): ret = " + del);
                            }
                            boolean success2 = prefs.file.renameTo(prefs.backupFile);
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo("AsynSharedPreferences", "mFile.renameTo(mBackupFile): ret = " + success2);
                            }
                            boolean success = mTmpFile.renameTo(prefs.file);
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo("AsynSharedPreferences", "mTmpFile.renameTo(mFile):" + prefs.file.getName() + ", ret = " + success);
                            }
                        } catch (Exception e) {
                            try{
                                prefs.tempFile.delete();
                            } catch (Exception deleteException){}
                            synchronized (this) {
                                if (prefs.mListeners != null &&  prefs.mListeners.size() > 0) {
                                    for (Object listener : prefs.mListeners) {
                                        new StringBuilder("writeFile Exception:").append(prefs.file.getName());
                                    }
                                }
                            }
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfoWithException("AsynSharedPreferences", "writeFile Exception", e);
                            }
                        } finally {
                            if (str != null) {
                                try {
                                    str.close();
                                } catch (Exception e){}
                            }
                        }
                        if (DebugLog.isEnabled()) {
                            long beginTime = System.currentTimeMillis();
                            DebugLog.logInfo("AsynSharedPreferences", "writeToDiskRunnable end:" + beginTime);
                        }
                    }
                });
            }
        }

    }


}
