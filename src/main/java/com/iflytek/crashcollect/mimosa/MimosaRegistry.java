package com.iflytek.crashcollect.mimosa;

/**
 * Holds the heap dump manager that the crash handler registers at start.
 */
public class MimosaRegistry {

    private static volatile MimosaDataManager manager;

    public static void register(MimosaDataManager dataManager) {
        manager = dataManager;
    }

    static MimosaDataManager getManager() {
        return manager;
    }
}
