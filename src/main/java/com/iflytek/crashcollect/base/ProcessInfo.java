/*
 * Plain holder of a process's pid, uid and name.
 */
package com.iflytek.crashcollect.base;

public class ProcessInfo {
    public int pid;
    public int uid;
    public String processName;
}
