/*
 * Writes each crash report as JSON to its own "crash_readable_" file in the directory given to the
 * constructor. The file is named after the crash type and the current time in millis. The
 * directory is kept in the path field inherited from CrashFileWriter.
 */
package com.iflytek.crashcollect.crashdata.io;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

public class CrashInfoReadableWriter extends CrashFileWriter {

    private static final String TAG = "crashcollector_CrashInfoReadableWriter";

    public CrashInfoReadableWriter(String crashfileDir) {
        super(crashfileDir);
    }

    @Override
    public void addCrashInfo(CrashInfo crashInfo) {
        if (crashInfo != null) {//写CrashInfo到文件
            // If path is null this is null, and FileOutputStream then throws NullPointerException,
            // which the Throwable handler catches.
            String filepath = getCrashFileName(crashInfo);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(filepath);
                FileUtils.writeString(fileOutputStream, crashInfo.toJson());
            } catch (Throwable e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logWarnWithException(TAG, "addCrashInfo error", e);
                }
            } finally {
                FileUtils.closeQuietly(fileOutputStream);
            }
        }
    }


    @Override
    protected String getCrashFilePreFix() {
        return "crash_readable_";
    }

    @Override
    protected String getCrashFilePostFix() {
        return ".txt";
    }

    protected String getCrashFileName(CrashInfo crashInfo) {
        if (this.path == null) {
            return null;
        }
        // For a path "/d", a type name T and a time of 1700000000000 this returns
        // "/d/crash_readable_T_1700000000000.txt". The time is when the file is written, not the
        // crash time.
        String filename = getCrashFilePreFix() + CrashInfo.getCrashType(crashInfo.type) + "_" + System.currentTimeMillis() + getCrashFilePostFix();
        if (!this.path.endsWith(File.separator)) {
            // The separator is stored back into path, so later calls find it already there.
            this.path += File.separator;
        }
        return this.path + filename;
    }

}
