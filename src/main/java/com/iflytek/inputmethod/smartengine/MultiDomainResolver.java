/*
 * Resolves two or more hosts at once and passes any other request to the next resolver. A host is
 * answered directly when createResultFor already supplies IPs, and otherwise from DnsCache. Hosts
 * whose cached entry needs refreshing are grouped into batches of at most five. Each batch is sent
 * as one request through the executor and awaited before the next one starts.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 多域名解析器
 *
 */
public final class MultiDomainResolver extends DnsResolver {

    /**
     * 构造函数
     */
    public MultiDomainResolver(ExecutorService executor) {
        super(executor);
    }

    @Override
    public final ResolvedHost[] resolve(String... hosts) {
        ResolvedHost[] results = null;
        if (hosts != null) {
            // An empty array, a single host and the prefetch marker (a one-element array holding
            // null) all go down the chain.
            if (hosts.length > 1) {
                results = resolveMultiple(hosts);
            } else if (next != null) {
                results = next.resolve(hosts);
            }
        }
        return results;
    }

    /**
     * 多个域名批量解析
     */
    private ResolvedHost[] resolveMultiple(String... hosts) {
        //校验Dns配置信息
        if (!checkDnsConfig()) {
            return null;
        }

        if (hosts == null || hosts.length == 0) {
            return null;
        }

        List<String> unresolvedHosts = new ArrayList<String>();//待更新的解析的域名
        final List<ResolvedHost> resolvedResults = new ArrayList<ResolvedHost>();
        for (final String item : hosts) {
            ResolvedHost result = createResultFor(item);
            // Hosts for which createResultFor returns null are left out of the result.
            if (result == null) {
                continue;
            } else if (result.ips != null) {  //域名为IP返回，不需要解析
                DnsLog.debug(result.reqHostName + "就是IP格式，直接返回: " + result);
                resolvedResults.add(result);
            } else {
                // 从缓存中获取IP列表
                DnsCache cache = DnsManager.getInstance().cache;
                ResolvedHost cachedResult = cache.get(item);
                // A host marked for refresh still contributes its cached entry while that entry
                // has not expired, so the host can appear twice in the result: once from the cache
                // and once from the batch reply.
                if (shouldReturnStale(cachedResult)) {//缓存无效，重新解析域名
                    unresolvedHosts.add(item);
                    if (cachedResult != null && !cachedResult.isExpired()) {
                        // 还没过期，则添加进结果列表中
                        resolvedResults.add(cachedResult);
                    }
                } else {
                    resolvedResults.add(cachedResult);
                }
            }
        }

        // Sized to the entries known before any batch runs; toArray allocates a larger array when
        // batches have added more.
        final ResolvedHost[] resolvedArray = new ResolvedHost[resolvedResults.size()];

        final String[][] batchHosts = splitIntoBatches(unresolvedHosts);
        for (String[] currentHosts : batchHosts) {
            StringBuffer buffer = new StringBuffer();
            for (String h : currentHosts) {
                buffer.append(h).append(",");
            }
            String buffer2 = buffer.toString();
            // Hosts are joined with commas and the last comma is dropped, so [a, b] becomes a,b;
            // every batch holds at least one host, so the substring length never goes negative.
            String targetHosts = buffer2.substring(0, buffer2.length() - 1);
            DnsLog.debug("多域名：" + targetHosts);

            //获取Callable
            Callable<ResolvedHost[]> callable = null;
            // This is the same selection as in DnsCallableFactory.createCallable, but it uses
            // config.arrayResultParser and MultiDnsTask.
            DnsConfig config = DnsManager.getInstance().config;
            if (config != null) {
                DnsTimeoutSettings settings = DnsCallableFactory.createTimeoutSettings(config);
                if (config.arrayResultParser != null) {
                    callable = new MultiDnsTask(config.hostSource.getHostUrls(), targetHosts, config.appId,
                            config.appKey, settings).createTask(config.arrayResultParser);
                } else {
                    callable = new MultiDnsTask(config.hostSource.getHostUrls(), targetHosts, config.appId,
                            config.appKey, settings).createTask(null);
                }
            } else {
                DnsLog.warn("请设置DnsConfig!");
            }

            // Without a config the method returns what it has gathered so far and skips any
            // remaining batches.
            if (callable == null) {
                DnsLog.warn("callable is null!");
                return resolvedResults.toArray(resolvedArray);
            }

            Future<ResolvedHost[]> future = executor.submit(callable);
            try {
                // get blocks until the batch finishes, so batches run one at a time; a batch that
                // throws is logged and the remaining batches still run.
                ResolvedHost[] currentHostIPObjects = future.get();
                if (currentHostIPObjects != null) {
                    resolvedResults.addAll(Arrays.asList(currentHostIPObjects));
                }
            } catch (Exception exception) {
                DnsLog.error(exception);
            }
        }

        DnsLog.debug("解析结果：\n");
        for (ResolvedHost ro : resolvedResults) {
            DnsLog.debug(ro.reqHostName + " : " + ro + "\n");
        }

        return resolvedResults.toArray(new ResolvedHost[resolvedResults.size()]);
    }

    /**
     * 将列表分成若干组，每组最多5个
     *
     * @param hosts
     * @return 返回分组后的数据
     */
    private static String[][] splitIntoBatches(List<String> hosts) {
        String[][] hostsArray = null;

        int length = hosts.size();
        if (length == 0) {
            hostsArray = new String[0][];
        } else if (length > 5) {
            // With 12 hosts the remainder is 2, giving 3 groups that cover indexes 0-4, 5-9 and
            // 10-11; with 10 hosts the remainder is 0, giving 2 groups of 5. Lists of 1 to 5 hosts
            // become one group, and an empty list gives no groups.
            int remainder = length % 5;
            int groupNumber = remainder == 0 ? length / 5 : length / 5 + 1;
            hostsArray = new String[groupNumber][];
            for (int i = 0, prevIdx = 0; i < hostsArray.length; i++) {
                if (i != hostsArray.length - 1) {
                    hostsArray[i] = toStringArray(hosts.subList(prevIdx, prevIdx + 5));
                    prevIdx += 5;
                } else {
                    hostsArray[i] = toStringArray(hosts.subList(prevIdx, length));
                }
            }
        } else {
            hostsArray = new String[][] {toStringArray(hosts)};
        }

        return hostsArray;
    }

    /**
     * 将 String 列表转化成 String 数组
     */
    private static String[] toStringArray(List<String> hosts) {
        return hosts.toArray(new String[hosts.size()]);
    }

}
