package com.iflytek.statssdk.storage.strategy;

/**
 * Importance levels, most important first.
 */
public final class ImportanceStrategy {
    public static final int[] IMPORTANCE_SORT_LIST = {1, 2, 3};
}
