package com.iflytek.crashcollect.nativecrash;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Stand-in for the native thread-name lookup of the crash library: reads the kernel's name of a
 * thread of this process and answers "<name> <tid>", or a "Failed..." message.
 */
public class ThreadJni {

    public static String getThreadName(int tid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/task/" + tid + "/comm"))) {
            String name = reader.readLine();
            return (name == null ? "" : name.trim()) + " " + tid;
        } catch (Exception e) {
            return "Failed to read the name of thread " + tid;
        }
    }
}
