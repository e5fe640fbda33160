/*
 * Keeps resolved hosts in a concurrent map keyed by host name. put is synchronized and refuses new
 * input once the map holds maxSize entries. get is a static lookup on the same static map. Each
 * new DnsCache replaces that map, which drops entries stored through earlier instances.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class DnsCache
{
    private static ConcurrentMap<String, ResolvedHost> cacheMap;
    
    /**
     * put stores nothing while this is zero or less, and zero is its default.
     */
    public int maxSize;
    
    public DnsCache()
    {
        // Replaces the shared static map, so every DnsCache and the static get read the newest
        // one.
        cacheMap = new ConcurrentHashMap<String, ResolvedHost>();
    }
    
    public synchronized void put(String hostName, ResolvedHost host)
    {
        if(maxSize > 0)
        {
            if(TextUtils.isEmpty(hostName) || host == null)
            {
                DnsLog.warn("域名信息为空！");
                return;
            }
            
            int currentSize = cacheMap.size();
            int targetMaxSize;
            boolean isAllowed;
            if(maxSize > 0)
            {
                targetMaxSize = maxSize;
                // The count is taken before insertion. With maxSize 2 and two entries, 2 is not
                // below 2, so the put is refused, even when the key is already present.
                isAllowed = currentSize >= 0 && currentSize < maxSize;
            }
            else
            {
                targetMaxSize = 300;
                isAllowed = currentSize >= 0 && currentSize < targetMaxSize;
            }
            if(!isAllowed)
            {
                DnsLog.warn("超过最大缓存限制：" + currentSize + "/" + targetMaxSize);
                return;
            }
            cacheMap.put(hostName, host);
        }
    }
    
    public static ResolvedHost get(String hostName)
    {
        
        // A null or empty name and a missing key all return null.
        if(TextUtils.isEmpty(hostName) || cacheMap.isEmpty() || !cacheMap.containsKey(hostName))
        {
            return null;
        }
        return cacheMap.get(hostName);
    }
}
