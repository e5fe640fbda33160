package com.iflytek.statssdk.entity.options;

import android.util.Pair;

/**
 * A registered log type. Only its storage type is used here: 1 common, 2 counted statistics, 3
 * monitor, 4 binary, 5 once-only metadata.
 */
public class LogStructure {
    private final int storageType;

    public LogStructure(String name, int storageType, boolean binary, int structCode, Pair<Boolean, Integer> extra) {
        this.storageType = storageType;
    }

    public int getStorageType() {
        return storageType;
    }
}
