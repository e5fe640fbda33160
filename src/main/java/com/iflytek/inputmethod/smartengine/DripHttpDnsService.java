/*
 * HttpDns service that resolves only hosts in HttpDnsConstants.DEFAULT_HOST_LIST through the
 * shared DnsManager's resolver. Each resolution runs on a private pool, and the caller waits at
 * most 5 seconds for it. The constructor configures the shared DnsManager, NetworkMonitor and
 * DnsLog. preResolveHosts resolves the default hosts once and reports to a log callback.
 * getIpByHost returns an address only when trustIpMap lists it for that host. The async, multi-IP,
 * removal and expired-IP methods do no work and return fixed values.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.iflytek.inputmethod.blc.net.httpdns.constant.HttpDnsConstants;
import com.iflytek.inputmethod.blc.net.httpdns.interfaces.HttpDnsLogCallback;
import com.iflytek.inputmethod.blc.net.httpdns.interfaces.HttpDnsService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DripHttpDnsService implements HttpDnsService {
    private boolean resolveAfterNetworkChanged = false;
    /**
     * Makes preResolveHosts do its filtering and resolution at most once per instance.
     */
    private boolean preResolved = false;
    /**
     * Maps each host to the IPs it may use; while this is null or empty, getIpByHost returns null
     * for every host.
     */
    private Map<String, List<String>> trustIpMap;
    private ExecutorService executor;
    private Context context;
    /**
     * Callback from the most recent preResolveHosts call; ResolveTask reports to it only for
     * pre-resolve tasks.
     */
    private HttpDnsLogCallback logCallback;

    public DripHttpDnsService(Context context) {
        this.context = context.getApplicationContext();
        // The pool has no core threads, at most 8 threads, and drops idle threads after 60
        // seconds. A SynchronousQueue holds no waiting tasks, so a ninth task submitted while 8
        // are running is rejected with RejectedExecutionException.
        executor = new ThreadPoolExecutor(0, 8, 60L, TimeUnit.SECONDS, new SynchronousQueue());


        DnsConfig.Builder builder = new DnsConfig.Builder(this.context, "YOUR_APP_ID");
        builder.useCache = true;
        // This flag follows debug logging and later also switches DnsLog on.
        builder.preResolve = DebugLog.isEnabled();
        builder.region = "HttpDns";
        builder.hostUrls = HttpDnsConstants.DEFAULT_HOST_LIST;
        builder.retryCount = 2000;
        builder.maxCacheSize = 2000;
        builder.autoResolve = false;
        boolean debug = DebugLog.isEnabled();
        // With debug logging on, the host source is replaced by one test host URL instead of the
        // default host list.
        if (debug) {
            builder.hostSource = new HostSource() {
                @Override
                public final String[] getHostUrls() {
                    return new String[]{"test.httpdns.example/hd"};
                }
            };
        }
        DnsConfig engineConfig2 = new DnsConfig(builder, (byte) 0);
        DnsManager dnsManager = DnsManager.getInstance();
        // Without a context, the error is logged and none of the shared DNS setup below runs.
        if (engineConfig2.context == null) {
            DnsLog.error("DNSConfig is null or context is null!");
        } else {

            NetworkMonitor.getInstance().clock = new TtlProvider(dnsManager, engineConfig2);

            NetworkMonitor networkMonitor = NetworkMonitor.getInstance();
            NetworkMonitor.NetworkListener networkListener = dnsManager.networkListener;
            // The contains check keeps a second instance from adding the manager's listener to the
            // monitor twice.
            if (networkListener != null && !networkMonitor.listeners.contains(networkListener)) {
                networkMonitor.listeners.add(networkListener);
            }

            // Register or unregister the connectivity receiver depending on autoResolve
            if (engineConfig2.autoResolve) {
                NetworkMonitor receiverMonitor = NetworkMonitor.getInstance();
                Context configContext = engineConfig2.context;
                if (!receiverMonitor.registered && configContext != null) {
                    Context applicationContext = configContext.getApplicationContext();
                    receiverMonitor.registered = true;
                    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    applicationContext.registerReceiver(receiverMonitor.receiver, filter);
                }
            } else {
                NetworkMonitor receiverMonitor = NetworkMonitor.getInstance();
                Context configContext = engineConfig2.context;
                // The registered flag pairs each unregister with an earlier register, since
                // Android throws IllegalArgumentException when asked to unregister a receiver that
                // is not registered.
                if (receiverMonitor.registered && configContext != null) {
                    Context applicationContext = configContext.getApplicationContext();
                    receiverMonitor.registered = false;
                    applicationContext.unregisterReceiver(receiverMonitor.receiver);
                }
            }
            // The config is stored on the process-wide manager, so the most recently constructed
            // instance's config is the one in effect.
            dnsManager.config = engineConfig2;

            // The shared executor is replaced only when the config supplies one; otherwise the
            // manager keeps its current executor.
            if (engineConfig2.executor != null) {
                DnsLog.debug("ExecutorService is set!");
                DnsManager.executor = engineConfig2.executor;
            }

            String region = engineConfig2.region;
            // An empty region falls back to "defaultTag"; here the builder set the region to
            // "HttpDns", so that is the tag.
            DnsLog.tag = TextUtils.isEmpty(region) ? "defaultTag" : region;
            DnsLog.enabled = engineConfig2.preResolve;
            DnsCache dnsCache = dnsManager.cache;
            int timeout = engineConfig2.timeout;
            // The cache capacity is taken from the config's timeout field and clamped: a negative
            // value or one above 300 becomes 300, so 500 gives 300 while 120 stays 120.
            dnsCache.maxSize = timeout < 0 || timeout > 300 ? 300 : timeout;
            DnsLog.debug("DNS缓存容量为：" + dnsCache.maxSize);
        }
    }

    /**
     * Does nothing; the flag is not stored.
     */
    @Override
    public final void setExpiredIPEnabled(boolean enable) {
    }

    @Override
    public final void setTrustIpMap(Map<String, List<String>> map) {
        this.trustIpMap = map;
    }

    @Override
    public final void setPreResolveAfterNetworkChanged(boolean enable) {
        resolveAfterNetworkChanged = enable;
    }

    /**
     * The single-host form resolves nothing and always reports false; only the list form does any
     * resolving.
     */
    @Override
    public final boolean preResolveHost(String hostName, HttpDnsLogCallback callback) {
        return false;
    }

    /**
     * Reports success without removing anything.
     */
    @Override
    public final boolean removeHostIp(String hostName, String ip) {
        return true;
    }

    @Override
    public final boolean preResolveHosts(List<String> hostName, HttpDnsLogCallback callback) {
        // The callback is replaced even on calls that end up resolving nothing.
        logCallback = callback;
        List<String> currentHosts = null;

        if (hostName != null && hostName.size() > 0) {
            // Only the first call resolves, and only hosts from the default list
            if (!preResolved && hostName != null && hostName.size() > 0) {
                currentHosts = new ArrayList<String>();
                for (String host : hostName) {
                    if (isDefaultHost(host)) {
                        currentHosts.add(host);
                    }
                }
                // Set whether or not any host matched, so a first call listing only non-default
                // hosts blocks every later pre-resolve.
                preResolved = true;
            }

            if (currentHosts != null && currentHosts.size() > 0) {

                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo("httpdns", "HttpDns preResolveHosts, really to resolve host list = " + currentHosts);
                }
                final List<String> hostsToResolve = currentHosts;
                // The loop runs as a priority task so that the caller returns at once. Inside it
                // each host is submitted and waited on in turn for up to 5 seconds, so three hosts
                // that all time out hold the task for about 15 seconds.
                ExecutorHelper.executeWithPriority(new Runnable() {
                    @Override
                    public final void run() {
                        for (String host : hostsToResolve) {
                            Future<String> future = executor.submit(new ResolveTask(host, true));
                            try {

                                // The returned IP is ignored; here only the resolve and the
                                // callback reports matter. A task that times out is not cancelled
                                // and keeps its pool thread until the resolver returns.
                                future.get(5L, TimeUnit.SECONDS);
                            } catch (InterruptedException e) {
                                if (DebugLog.isEnabled()) {
                                    DebugLog.logErrorWithException("ComDripHttpDns", " preResolveHosts InterruptedException ", e);
                                }
                            } catch (ExecutionException e) {
                                if (DebugLog.isEnabled()) {
                                    DebugLog.logErrorWithException("ComDripHttpDns", " preResolveHosts ExecutionException ", e);
                                }
                            } catch (TimeoutException e) {
                                if (DebugLog.isEnabled()) {
                                    DebugLog.logErrorWithException("ComDripHttpDns", " preResolveHosts TimeoutException ", e);
                                }
                            }
                        }
                    }
                }, TaskPriority.IMMEDIATE);
            }
        }
        // Returns true for every input, including null, empty or entirely non-default lists.
        return true;
    }

    /**
     * Async and multi-IP lookups are not backed by any resolution: the single form returns null
     * and the array forms return an empty array.
     */
    @Override
    public final String getIpByHostAsync(String hostName) {
        return null;
    }

    @Override
    public final String[] getIpsByHostAsync(String hostName) {
        return new String[0];
    }

    /**
     * Returns null for hosts outside the default list, and whenever no trust map is set. Otherwise
     * it resolves on the pool and waits up to 5 seconds. The IP is kept only if the host's trusted
     * list contains it; for example, if the trusted list is [a, b] and the resolver returns c, the
     * result is null.
     */
    @Override
    public final String getIpByHost(String hostName) {
        String ip = null;
        if (!isDefaultHost(hostName)) {
            return null;
        }
        if (trustIpMap == null || trustIpMap.size() <= 0) {
            return null;
        }
        // The host's own entry in the map is checked only after resolving, so a default host with
        // no trusted list still costs a full resolve before null is returned.
        Future<String> future = executor.submit(new ResolveTask(hostName, false));
        try {
            ip = future.get(5L, TimeUnit.SECONDS);
            if (ip == null) {
                return null;
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("httpdns", "HttpDns throuth examplecorp sdk ip = " + ip);
            }

            // Only accept an IP that is listed as trusted for this host
            List<String> ips = trustIpMap.get(hostName);
            if (ips == null || ips.size() <= 0) {
                return null;
            }
            if (!ips.contains(ip)) {
                ip = null;
            }
        } catch (InterruptedException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logErrorWithException("ComDripHttpDns", "InterruptedException ", e);
            }
        } catch (ExecutionException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logErrorWithException("ComDripHttpDns", "ExecutionException ", e);
            }
        } catch (TimeoutException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logErrorWithException("ComDripHttpDns", "TimeoutException ", e);
            }
        }
        return ip;
    }

    @Override
    public final String[] getIpsByHost(String hostName) {
        return new String[0];
    }

    /**
     * Exact, case-sensitive match against the default list; a null or empty host is never a
     * default host.
     */
    private static boolean isDefaultHost(String host) {
        boolean contains = false;
        if (!TextUtils.isEmpty(host)) {
            String[] defaultHosts = HttpDnsConstants.DEFAULT_HOST_LIST;
            int length = defaultHosts.length;
            for (int i = 0; i < length; i++) {
                if (defaultHosts[i].equals(host)) {
                    contains = true;
                }
            }
        }
        return contains;
    }

    /**
     * Runs one resolution on the pool. The preResolve flag limits callback reports to tasks
     * started by preResolveHosts, so getIpByHost lookups never touch the log callback.
     */
    final class ResolveTask implements Callable<String> {
        private String host;
        private boolean preResolve;

        ResolveTask(String hostName, boolean preResolveHosts) {
            this.host = hostName;
            this.preResolve = preResolveHosts;
        }

        /**
         * Resolves through the shared DnsManager's resolver, reports the outcome to the log
         * callback for pre-resolve tasks, and returns the first resolved IP or null.
         */
        private String resolveIp() {
            if (logCallback != null && preResolve) {
                logCallback.onRequestStart("driphttpdns", System.currentTimeMillis());
            }
            DnsManager dnsManager = DnsManager.getInstance();
            String str = host;
            ResolvedHost resolvedHost = dnsManager.resolver.resolve(str);
            if (resolvedHost != null) {
                ResolveResult dnsResponse = resolvedHost.dnsResponse;
                int responseCode = dnsResponse.respCode;
                if (logCallback != null && preResolve) {
                    // Code 200 reports request end with the host of the last URL tried, then
                    // response start and result. Any other code reports onError with that code and
                    // the response message.
                    if (responseCode == 200) {
                        ResolveResult.UrlResult urlResult = dnsResponse.lastUrlResult;
                        try {
                            // A malformed URL skips only the request-end report; the
                            // response-start and result reports still follow.
                            URL url = new URL(urlResult.url);
                            logCallback.onRequestEnd(url.getHost(), null, urlResult.url, null, System.currentTimeMillis());
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo("httpdns", "HttpDns throuth examplecorp sdk response ok response host = " + url.getHost());
                            }
                        } catch (MalformedURLException e) {
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        logCallback.onResponseStart(currentTimeMillis);
                        logCallback.onResult(currentTimeMillis);
                    } else {
                        if (DebugLog.isEnabled()) {
                            DebugLog.logInfo("HttpDns", "errorCode = " + responseCode + ", msg = " + dnsResponse.message);
                        }
                        logCallback.onError(responseCode, dnsResponse.message);
                    }
                }
                String[] strArr = resolvedHost.ips;
                // Only the first address is returned, even when the resolver found several; a null
                // array gives null.
                return strArr != null ? strArr[0] : null;
            }
            return null;
        }

        @Override
        public final String call() {
            return resolveIp();
        }
    }
}
