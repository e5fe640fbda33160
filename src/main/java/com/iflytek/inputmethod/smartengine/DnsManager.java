/*
 * Process-wide holder of the DNS parts: config, cache, resolver and network listener. The resolver
 * runs on a static pool of three threads, and uncaught errors on those threads go to CrashHandler.
 * config stays null until it is assigned from outside, and NetworkChangeListener checks for that.
 */
package com.iflytek.inputmethod.smartengine;

import com.iflytek.inputmethod.smartengine.NetworkMonitor.NetworkListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DnsManager {
    /**
     * Created when the class loads and shared by every resolver built here. Threads come from
     * NamedThreadFactory2.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(3,
            new NamedThreadFactory2());

    public DnsConfig config;

    public boolean enabled = true;

    public DnsCache cache = new DnsCache();

    public HostResolver2 resolver = new DefaultHostResolver(executor);

    public NetworkListener networkListener = new NetworkChangeListener(this);

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile DnsManager instance;

    private DnsManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static DnsManager getInstance() {
        if (null == instance) {
            synchronized (DnsManager.class) {
                if (null == instance) {
                    instance = new DnsManager();
                }
            }
        }
        return instance;
    }

}
