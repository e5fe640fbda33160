/*
 * Reads device facts from Linux system files and Android settings: the CPU serial from
 * /proc/cpuinfo, the current frequency of cpu0, the number of cpuN entries under the sysfs cpu
 * directory, and the screen-off timeout. None of the methods throws; each falls back to a default
 * instead. The defaults are null for the serial, 0 for the frequency and timeout, and 1 for the
 * core count when listing fails. Debug output goes through DebugLog and is skipped when it is
 * disabled.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.regex.Pattern;

public final class NetworkInfo2 {

    private static final String TAG = NetworkInfo2.class.getSimpleName();
    private static final String CPU_DIR_PATH = new StringBuilder().append(File.separator).append("sys").append(File.separator).append("devices").append(File.separator).append("system").append(File.separator).append("cpu").append(File.separator).toString();

    private NetworkInfo2() {
    }

    /**
     * Takes the text after the first colon of the first line containing Serial, trimmed, and looks
     * at no more than 99 lines. A matching line without a colon yields the whole line trimmed.
     * Null if no such line is found or the file can't be opened.
     */
    public static synchronized String readCpuSerial() {
        String serial = null;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr, 8192);
            LineNumberReader lnr = new LineNumberReader(br);
            for (int i = 1; i < 100; i++) {
                String line = lnr.readLine();
                if (line == null) {
                    break;
                }
                if (line.indexOf("Serial") >= 0) {
                    int colonIndex = line.indexOf(":");
                    serial = line.substring(colonIndex + 1, line.length()).trim();
                    break;
                }
            }
        } catch (Throwable t) {
        }
        if (br != null) {
            try {
                br.close();
            } catch (IOException ioe) {
            }
        }
        if (fr != null) {
            try {
                fr.close();
            } catch (IOException ioe) {
            }
        }
        return serial;
    }

    /**
     * 0 for a missing or empty file and for content that is not a decimal int, since the
     * NumberFormatException is caught.
     */
    private static int readIntFromFile(String path) {
        int result = 0;
        try {
            String content = FileUtils.readTextFile(path);
            if (!TextUtils.isEmpty(content)) {
                result = Integer.valueOf(content.trim());
            }
        } catch (Throwable th) {
        }
        return result;
    }

    public static int readCpuFreq() {
        String CUR_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";
        int freq = readIntFromFile(CUR_FREQ_PATH);
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, new StringBuilder().append("CPU Cur Freq = ").append(freq).toString());
        }
        return freq;
    }

    /**
     * Counts entries such as cpu0 to cpu7, giving 8; siblings like cpufreq are skipped by
     * CpuDirFilter. A directory with no matching entries gives 0, not the default 1.
     */
    public static int countCpuCores() {
        int numCores = 1;
        try {
            File cpuDir = new File(CPU_DIR_PATH);
            File[] files = cpuDir.listFiles(new CpuDirFilter());
            numCores = files.length;
        } catch (Exception e) {
        }
        return numCores;
    }

    /**
     * 0 when the setting is missing or can't be read.
     */
    public static int getScreenOffTimeout(Context context) {
        int timeout = 0;
        try {
            timeout = Settings.System.getInt(context.getContentResolver(), "screen_off_timeout");
        } catch (Exception se) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebugWithException(TAG, "getWakeTimeout SettingNotFoundException", se);
            }
        }
        return timeout;
    }

    static final class CpuDirFilter implements FileFilter {

        private CpuDirFilter() {
        }

        @Override
        public final boolean accept(File file) {
            // Pattern.matches needs the whole name to match, so cpu12 is accepted and cpufreq or a
            // bare cpu is not.
            return Pattern.matches("cpu[0-9]+", file.getName());
        }
    }
}
