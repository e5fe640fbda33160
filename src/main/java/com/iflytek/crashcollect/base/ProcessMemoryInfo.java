package com.iflytek.crashcollect.base;

public class ProcessMemoryInfo {
    public int pid;
    public String processName;
    /** Total PSS in KB. */
    public int totalPss;
}
