package com.iflytek.inputmethod.smartengine;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * CPU facts for crash reports.
 */
public final class CpuInfoUtils {

    /** The device's preferred ABI. */
    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    }

    /** The highest frequency of cpu0 in kHz, or 0 when unknown. */
    public static long getMaxCpuFreq() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
