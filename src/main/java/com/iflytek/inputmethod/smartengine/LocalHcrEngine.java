/*
 * Prepares a native recogniser (the NativeEngine hcr calls) from a dictionary file in app storage.
 * open resolves where the dictionary lives and records whether its length matches the resolver's
 * value; loadDictionary then initialises the native side and sets three parameters, adding one bit
 * to initFlags per finished step. state follows the lifecycle: 2 after a successful load, 1 after
 * saveAndUpdate exits the native side, and confirmResult leaves real-time recognition only from
 * state 3 or 4. A failed native step stores its code in lastError, and reportError throws only in
 * state 1.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;

public final class LocalHcrEngine {
    EngineConfig config;
    Context context;
    public boolean needsReload;
    public boolean ready;
    public EngineThread worker;

    short[] buffer = new short[128];
    StringBuilder textBuffer = new StringBuilder();

    private String userDictPath;
    public ArrayList<TextCandidate> results;
    int state;
    boolean mixedLanguage;
    private int lastError = 0;
    /**
     * All bits set until a load attempt resets it; afterwards it shows how far the last attempt
     * got.
     */
    private int initFlags = 0xFFFFFFFF;
    /**
     * Stays -1 when the dictionary file is absent; otherwise 0 means its length matched the
     * resolver's value and 1 means it did not.
     */
    private int copyStatus = 0xFFFFFFFF;

    public final boolean open(Context context, EngineConfig config) {
        this.context = context;
        String dataDir = FileUtils.getFilesDirPath(this.context) + File.separator;
        String mainDictPath = dataDir + "hcrdict.dat";
        this.ready = true;
        this.userDictPath = FileUtils.getFilesDirPath(this.context)
                + File.separator + "hcruserdictnew.dat";

        IdResolver resolver = config.getIdResolver();

        // A negative result ends open before config and results are assigned, so both stay null.
        int localized = resolver.findIdInGroup("hcrdict.dat", mainDictPath);
        if (localized < 0) {
            return false;
        }

        // Check existing dictionary
        if (localized == 2) {
            // Result 2 means the dictionary is read from EngineDirs' dictionary directory rather
            // than the app files directory.
            mainDictPath = EngineDirs.getDictDir() + "hcrdict.dat";
        }
        File dictFile = new File(mainDictPath);
        if (dictFile.exists()) {
            // With InternalDictSource as resolver this value is 3510584, so a file of exactly that
            // length sets 0 and any other length sets 1.
            if (dictFile.length() == resolver.findId("hcrdict.dat")) {
                this.copyStatus = 0;
            } else {
                this.copyStatus = 1;
            }
        }

        this.results = new ArrayList<TextCandidate>();
        this.config = config;
        return this.loadDictionary(mainDictPath, resolver);
    }

    public final boolean saveAndUpdate() {
        stmUpdateClose();
        stmSaveDictClose();

        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("LocalHcrInput", "hcr save&update hcr dict fail");
        }

        // The close calls above only log, so the outcome depends solely on hcrExit: 0 sets state 1
        // and returns true, and any other code leaves state unchanged.
        int hcrResult = NativeEngine.hcrExit();
        if (hcrResult == 0) {
            // From state 1, a failure in a later loadDictionary throws OnCreateException at once
            // instead of trying again.
            this.state = 1;
            return true;
        }
        DebugLog.logInfo("LocalHcrInput", "hcr onCreate hwr: " + hcrResult);
        return false;
    }

    // Initialises the native recogniser, trying at most two times.
    private boolean loadDictionary(String dictPath, IdResolver resolver) {
        // A fully successful pass returns immediately; with a null dictPath every pass fails
        // without touching native code.
        int retryCount = 0;
        while (retryCount++ < 2) {
            int initResult = 0;
            if (dictPath != null) {
                // Reset on each pass; e.g. a failing recognition-mode step leaves 0x1 | 0x4 = 0x5,
                // naming the step that failed for reportError's log.
                this.initFlags = 0;
                int hcrResult = NativeEngine.hcrInit(dictPath,
                        resolver.findId("hcrdict.dat"));
                if (hcrResult != 0) {
                    DebugLog.logInfo("LocalHcrInput", "hcr onCreate hwr: " + hcrResult);
                    this.lastError = hcrResult;
                    this.reportError();
                } else {
                    this.initFlags |= 0x1;
                    hcrResult = NativeEngine.hcrSetParam(4, 20);
                    if (hcrResult != 0) {
                        DebugLog.logInfo("LocalHcrInput", "hcr set max candidates: " + hcrResult);
                        this.lastError = hcrResult;
                        this.reportError();
                    } else {
                        this.initFlags |= 0x4;
                        hcrResult = NativeEngine.hcrSetParam(1, 1);
                        if (hcrResult != 0) {
                            DebugLog.logInfo("LocalHcrInput", "hcr set recogmode: " + hcrResult);
                            this.lastError = hcrResult;
                            this.reportError();
                        } else {
                            this.initFlags |= 0x8;
                            // The two language values differ only in bit 0x10, chosen by
                            // mixedLanguage.
                            int langFlags = !this.mixedLanguage ? 0x8000090B : 0x8000091B;
                            hcrResult = NativeEngine.hcrSetParam(0, langFlags);
                            if (hcrResult != 0) {
                                DebugLog.logInfo("LocalHcrInput", "hcr set language gdb: " + hcrResult);
                                this.lastError = hcrResult;
                                this.reportError();
                            } else {
                                this.initFlags |= 0x10;
                                this.needsReload = false;
                                this.state = 2;
                                initResult = 1;
                            }
                        }
                    }
                }
            }
            if (initResult != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 without native work unless state is 3 or 4; state goes back to 2 before the native
     * call, whatever that call returns.
     */
    public final int confirmResult() {
        int ret = 0;
        if (this.state == 3 || this.state == 4) {
            this.state = 2;
            ret = NativeEngine.hcrExitRealTimeRecog(1);
        }
        return ret;
    }

    /**
     * Outside state 1 this does nothing, so loadDictionary simply moves on to its next pass; in
     * state 1 it logs the step bits, last native code and copy status, then throws.
     */
    private void reportError() {
        if (this.state == 1) {
            EngineLog.logParam("initstatus", Integer.toString(this.initFlags));
            EngineLog.logParam("lastret", Integer.toString(this.lastError));
            EngineLog.logParam("copystatus", Integer.toString(this.copyStatus));
            throw new OnCreateException((byte) 0);
        }
    }

    /**
     * Only logs and returns -1; the lock is this engine instance, shared with the other close
     * methods.
     */
    public final synchronized int stmUpdateClose() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("LocalHcrInput", "hcrStmUpdate c_close");
        }
        return -1;
    }

    public final synchronized int stmLearnCharClose() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("LocalHcrInput", "hcrStmLearnChar c_close");
        }
        return 0;
    }

    public final synchronized int stmSaveDictClose() {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("LocalHcrInput", "hcrStmSaveDict c_close");
        }
        return 0;
    }

    /**
     * Given a writer, prints a fixed one-line message in place of the stack trace; a null writer
     * gets nothing.
     */
    final class OnCreateException extends RuntimeException {
        private OnCreateException() {
        }

        OnCreateException(byte b) {
            this();
        }

        @Override
        public final void printStackTrace(PrintWriter printWriter) {
            if (printWriter != null) {
                printWriter.append("LocalEnginemock crash with onCreate fail");
            }
        }
    }
}
