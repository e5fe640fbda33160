package com.iflytek.crashcollect.crashdata.io;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.io.File;

/**
 * Writes crashes as files into one directory, which is created when missing.
 */
public abstract class CrashFileWriter {

    protected String path;

    public CrashFileWriter(String dir) {
        this.path = dir;
        if (dir != null) {
            new File(dir).mkdirs();
        }
    }

    public abstract void addCrashInfo(CrashInfo crashInfo);

    protected abstract String getCrashFilePreFix();

    protected abstract String getCrashFilePostFix();
}
