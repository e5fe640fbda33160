package com.iflytek.crashcollect.storage2;

public class ThreadGroupUtil {

    /** The topmost group above the current thread's group. */
    public static ThreadGroup getRootThreadGroup() {
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        while (group.getParent() != null) {
            group = group.getParent();
        }
        return group;
    }
}
