/*
 * Resolves one non-null host from data createResultFor supplies, from DnsCache, or with a network
 * request, and hands any other argument shape to the next resolver.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 单域名解析器
 * 
 *
 */
public final class SingleDomainResolver extends DnsResolver {

	/**
	 * 构造函数
	 */
	public SingleDomainResolver(ExecutorService executor) {
		super(executor);
	}
	
	@Override
	public final ResolvedHost[] resolve(String... hosts) {
		ResolvedHost[] results = null;
		if (hosts != null) {
			if (hosts.length == 1 && hosts[0] != null) {
				// The array has exactly one element, which is null when resolution fails.
				results = new ResolvedHost[] { resolveSingle(hosts[0]) };
			} else if (next != null) {
				results = next.resolve(hosts);
			}
		}
		return results;
	}

	/**
	 * 单个域名解析
	 */
	private ResolvedHost resolveSingle(String host) {
		ResolvedHost result = null;

		//校验Dns配置信息
		if (!checkDnsConfig()) {
			return null;
		}
		//准备返回值
		result = createResultFor(host);
		if (result == null) {
			return null;
		} else if (result.ips != null) {//域名为IP返回，不需要解析
            // When createResultFor already supplies IPs, no cache or network lookup is made.
            return result;
        }

        // 从缓存中获取IP列表
		DnsCache cache = DnsManager.getInstance().cache;
        result = cache.get(host);
        // A cached entry that needs no refresh is returned as it is.
        if (!shouldReturnStale(result)) {
        	return result;
        }

        //是否要返回过期或正常IP
        if (result != null && !result.isExpired()) {
        	//获取Callable
            Callable<ResolvedHost> callable = DnsCallableFactory.createCallable(DnsManager.getInstance().config, host);
            if (callable == null) {
                DnsLog.warn("callable is null!");
                // Without a callable, null is returned even though an unexpired cached entry
                // exists.
                return null;
            }

            try {
            	// An entry that needs refreshing but has not expired is returned at once while a
            	// refresh runs in the background; a failed submit is only logged.
            	executor.submit(callable);
            } catch (Exception e) {
            	DnsLog.error(e);
            }
        } else {
        	//获取Callable
            Callable<ResolvedHost> callable = DnsCallableFactory.createCallable(DnsManager.getInstance().config, host);
            if (callable == null) {
                DnsLog.warn("callable is null!");
                return null;
            }
            
            DnsLog.debug("正常解析请求");
            // With no usable cache entry, the caller blocks until the request finishes, and any
            // failure yields null.
            Future<ResolvedHost> future = executor.submit(callable);
            try {
            	result = future.get();
            } catch (Exception e) {
            	DnsLog.error(e);
            	result = null;
            }
        }
		return result;
	}
	
}
