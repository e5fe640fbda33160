/*
 * Pairs one LogCache with one DbOperate for each storage type code.
 */
package com.iflytek.statssdk.storage.impl;

import com.iflytek.statssdk.storage.operate.DbOperate;
import com.iflytek.statssdk.storage.operate.LogCache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The memory cache and the database operate of each storage type.
 */
public abstract class BaseStorage {
    /**
     * LinkedHashMap keeps types in the order they were registered.
     */
    protected final Map<Integer, LogCache> memCaches = new LinkedHashMap<Integer, LogCache>();
    protected final Map<Integer, DbOperate> dbOperates = new LinkedHashMap<Integer, DbOperate>();

    /**
     * Registering a type again replaces both its cache and its operate.
     */
    public void addStorageType(int type, LogCache cache, DbOperate db) {
        memCaches.put(type, cache);
        dbOperates.put(type, db);
    }

    protected LogCache getMemCache(int type) {
        // Returns null for a type that was never registered.
        return memCaches.get(type);
    }
}
