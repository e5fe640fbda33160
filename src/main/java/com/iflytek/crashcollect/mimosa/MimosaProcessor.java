/*
 * Handles a reported crash by deciding whether to write a heap dump of the current process. If it
 * does, it dumps into the cache directory and broadcasts the file path; otherwise it hands the
 * crash to OomCrashProcessor. The decision draws on ShrinkSetting for the daily dump count, the
 * traffic budget, the heap threshold and the last dump speed, and on UserStrategy for the mode.
 * Before deciding, it either raises the daily count or sends an OOM broadcast. dumpHprof writes to
 * a temporary name and renames the file to a name built from crash time, process, size and
 * duration, and killProcess runs at the end whichever branch is taken.
 */
package com.iflytek.crashcollect.mimosa;

import android.content.Context;
import android.os.Debug;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.processor.AbsCrashProcessor;
import com.iflytek.crashcollect.processor.OomCrashProcessor;
import com.iflytek.crashcollect.storage2.FileUtils;
import com.iflytek.crashcollect.storage2.MemoryUtils;
import com.iflytek.crashcollect.process.ProcessUtil;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.NumberUtil;

import java.io.File;

public class MimosaProcessor extends AbsCrashProcessor {
    /**
     * Singleton fetched afresh at the start of each handleCrash; isForecastTimeShort reads it, so
     * it must be set before that call.
     */
    private ShrinkSetting shrinkSetting;

    @Override // com.iflytek.crashcollect.processor.AbsCrashProcessor
    public void handleCrash(Context context, CrashInfo crashInfo) {
        // Without a context or a crash nothing is examined, but the process is still killed.
        if (context != null && crashInfo != null) {
            boolean needMimosa = true;
            try {
                this.shrinkSetting = ShrinkSetting.getInstance(context);
                // The count is read before the increment below, so the limit check compares the
                // dumps counted earlier today. With the default limit 5, four earlier ones give 4
                // < 5 and pass, while five earlier ones fail.
                int oomCount = this.shrinkSetting.getMimosaCount();
                if (context != null && this.shrinkSetting != null) {
                    // In shrink-process mode the daily counter is raised here; otherwise an OOM
                    // broadcast is sent and this method leaves the counter alone.
                    if (UserStrategy.isEnableShrinkHawProcess()) {
                        this.shrinkSetting.setMimosaCount(this.shrinkSetting.getMimosaCount() + 1);
                    } else {
                        MimosaReceiver.sendOomBroadcast(context);
                    }
                }
                // getDumpDir creates the sk directory under the cache dir when it is missing.
                File toDir = ShrinkSetting.getDumpDir(context);
                // trim the dump directory once it exceeds 50 MB or holds 10 files
                if (FileUtils.sizeOf(toDir) > 52428800L || FileUtils.countFiles(toDir) >= 10) {
                    FileUtils.deleteOldFiles(toDir, 0, 0);
                }
                if (toDir != null && toDir.exists()) {
                    if (context != null && crashInfo != null && this.shrinkSetting != null) {
                        // Dumping is off when the setting is disabled or the strategy mode is 0;
                        // mode 2 also needs the speed check further down.
                        if (this.shrinkSetting == null || !this.shrinkSetting.isEnabled() || UserStrategy.getMimosaMode() == 0) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo("crashcollector_MimosaProcessor", "is not enable mimosa and shrink haw!  \n shrink eanble: " + (this.shrinkSetting != null && this.shrinkSetting.isEnabled()) + "\n mimosa mode:" + UserStrategy.getMimosaMode());
                            }
                            needMimosa = false;
                        }
                        if (needMimosa) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo("crashcollector_MimosaProcessor", "OOM count:" + oomCount + "  oom limit:" + this.shrinkSetting.getMimosaLimitCount() + "  spaceAvailable:" + crashInfo.inneralSpaceAvailable + "  space limit:314572800  EnableShrinkHawProcess:" + UserStrategy.isEnableShrinkHawProcess() + "  use traffic:" + this.shrinkSetting.getTrafficUsed() + "  traffic limit:" + this.shrinkSetting.getTrafficLimitBytes());
                            }
                            // Any one limit blocks the dump: free internal space at or below
                            // 314572800 bytes (300 MB), today's count at or above the limit, or
                            // today's traffic at or above the byte budget. With the default 20 MB
                            // budget, that budget is 20 << 20 = 20971520 bytes.
                            boolean overLimit = this.shrinkSetting == null || crashInfo.inneralSpaceAvailable <= 314572800 || oomCount >= this.shrinkSetting.getMimosaLimitCount() || this.shrinkSetting.getTrafficUsed() >= this.shrinkSetting.getTrafficLimitBytes();
                            if (overLimit) {
                                needMimosa = false;
                            }
                        }
                        if (needMimosa) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo("crashcollector_MimosaProcessor", "mimosa mode:" + UserStrategy.getMimosaMode() + " ,heapSize: " + MemoryUtils.getMemoryClass(context) + " ,heapSizeLimit: " + this.shrinkSetting.getHeapLimitMb());
                            }
                            // The memory class must be strictly greater than getHeapLimitMb. With
                            // the default 100, a value of 96 skips the dump and 128 allows it.
                            needMimosa = context != null && MemoryUtils.getMemoryClass(context) > this.shrinkSetting.getHeapLimitMb();
                        }
                        if (needMimosa && UserStrategy.getMimosaMode() == 2) {
                            boolean needSpeed = false;
                            // With no recorded speed, only the device profile decides; once a
                            // speed exists, the previous dump's outcome and the time forecast
                            // decide instead.
                            if (this.shrinkSetting.getLastSpeed() <= 0) {
                                // RAM in MB is the total bytes divided by 1048576, and 2048 or
                                // more is needed. Example: 3221225472 bytes gives 3072, which
                                // passes as long as sdcardType is 2 and the max CPU frequency is
                                // at least 1600000.
                                long ramMB = crashInfo.deviceMemoryTotal / 1048576;
                                if (DebugLog.isEnabled()) {
                                    DebugLog.logInfo("crashcollector_MimosaProcessor", "first mimosa. device config:   ,ram:" + ramMB + "   ,LIMIT_RAM_MB:2048   ,sdcardType:" + crashInfo.sdcardType + "   ,maxCpuFreq:" + crashInfo.maxCpuFreq + "   ,LIMIT_CPU_MHZ:1600000");
                                }
                                if (ramMB >= 2048) {
                                    needSpeed = crashInfo.sdcardType == 2 && crashInfo.maxCpuFreq >= 1600000;
                                }
                            } else {
                                if (DebugLog.isEnabled()) {
                                    DebugLog.logInfo("crashcollector_MimosaProcessor", "last mimosa success:" + this.shrinkSetting.isLastOk() + " isForecastMimosaTimeShort:" + isForecastTimeShort() + " MIMOSA_LIMIT_TIME_MS:5000");
                                }
                                // The previous dump must have succeeded, and the heap must be
                                // expected to dump in under 5000.
                                needSpeed = this.shrinkSetting.isLastOk() && isForecastTimeShort();
                            }
                            needMimosa = needSpeed;
                        }
                    } else {
                        needMimosa = false;
                    }
                    if (needMimosa) {
                        // A crash timestamp of 0 is replaced by the current time, so the file name
                        // still starts with a time.
                        File mimosaFile = dumpHprof(context, toDir, crashInfo.crashTimeStamp == 0 ? System.currentTimeMillis() : crashInfo.crashTimeStamp);
                        // Once a dump has been attempted, the fallback processor is skipped
                        // whether or not the file was produced.
                        if (mimosaFile != null && mimosaFile.exists()) {
                            MimosaReceiver.sendMimosaBroadcast(context, mimosaFile.getAbsolutePath());
                            return;
                        }
                        return;
                    }
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo("crashcollector_MimosaProcessor", "old oom crash processor.");
                }
                // Reached when the dump directory is unavailable or one of the checks rejected the
                // dump.
                new OomCrashProcessor().handleCrash(context, crashInfo);
            } catch (Throwable e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebugWithException("crashcollector_MimosaProcessor", e.getMessage(), e);
                }
            } finally {
                killProcess();
            }
        } else {
            killProcess();
        }
    }

    /**
     * Writes the heap to <crashTime>.d.st inside toDir, then renames it to
     * <crashTime>_<process>_<sizeKB>_<elapsedMs>.d. It returns the renamed file, or null on a
     * missing argument or any failure. Example: a 123456789-byte dump taking 3200 ms gets size
     * 123456789 >> 10 = 120563, formatted by NumberUtil.format, and ends in _3200.d.
     */
    private static File dumpHprof(Context context, File toDir, long crashTime) {
        if (context != null && toDir != null && toDir.exists()) {
            boolean renameSuccess = false;
            StringBuilder stringBuilder = new StringBuilder();
            // Start time of the dump; the elapsed milliseconds become part of the final name.
            long currentTimeMillis = System.currentTimeMillis();
            File tempFile = new File(toDir, stringBuilder.append(crashTime).append(".d.st").toString());
            try {
                try {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logInfo("crashcollector_MimosaProcessor", "start mimosa-->" + tempFile.getAbsolutePath());
                    }
                    // Blocks until the heap file is written; an I/O failure throws and the catch
                    // turns it into null.
                    Debug.dumpHprofData(tempFile.getAbsolutePath());
                    long val = System.currentTimeMillis() - currentTimeMillis;
                    // The builder is reused, so it is cleared before the final name is assembled.
                    stringBuilder.setLength(0);
                    stringBuilder.append(crashTime).append("_").append(ProcessUtil.getProcessNameByPid(android.os.Process.myPid(), context)).append("_").append(NumberUtil.format(tempFile.length() >> 10)).append("_").append(val).append(".d");
                    File outFile = new File(toDir, stringBuilder.toString());
                    if (DebugLog.isEnabled()) {
                        DebugLog.logInfo("crashcollector_MimosaProcessor", "end mimosa--> cost: " + val + "," + outFile.getAbsolutePath());
                    }
                    // A failed rename returns null, and the temporary file is then removed in
                    // finally.
                    renameSuccess = tempFile.renameTo(outFile);
                    return renameSuccess ? outFile : null;
                } catch (Throwable e) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebugWithException("crashcollector_MimosaProcessor", e.getMessage(), e);
                        return null;
                    }
                    return null;
                }
            } finally {
                // Any file still at the temporary path is deleted whether or not the rename
                // succeeded, so no .d.st file stays behind.
                if (tempFile.exists()) {
                    if (!renameSuccess) {
                        try {
                            tempFile.delete();
                        } catch (Throwable e2) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebugWithException("crashcollector_MimosaProcessor", e2.getMessage(), e2);
                            }
                        }
                    } else {
                        try {
                            tempFile.delete();
                        } catch (Throwable e3) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebugWithException("crashcollector_MimosaProcessor", e3.getMessage(), e3);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    // estimates the dump time from the current heap size and the last dump speed
    private boolean isForecastTimeShort() {
        // With no recorded speed, the forecast counts as not short, which also keeps the division
        // below from dividing by zero.
        long lastSpeed = this.shrinkSetting.getLastSpeed();
        if (lastSpeed <= 0) {
            return false;
        }
        // The forecast is the current heap total divided by the last speed. Example: 268435456 /
        // 100000 = 2684, below 5000, so the method returns true.
        long time = Runtime.getRuntime().totalMemory() / lastSpeed;
        return time < 5000;
    }
}
