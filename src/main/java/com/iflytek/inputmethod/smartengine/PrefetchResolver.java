/*
 * Handles the pre-resolve request, a one-element array holding null, by submitting one background
 * single-host task per entry of the configured hostUrls without waiting; other requests go to the
 * next resolver.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * 预解析器
 * 
 *
 */
public final class PrefetchResolver extends DnsResolver {

	/**
	 * 构造函数
	 */
	public PrefetchResolver(ExecutorService executor) {
		super(executor);
	}
	
	@Override
	public final ResolvedHost[] resolve(String... hosts) {
		ResolvedHost[] results = null;
		if (hosts != null && hosts.length == 1 && hosts[0] == null) {//预解析
			//校验Dns配置信息
			if (!checkDnsConfig()) {
				return null;
			}
			
			//读取配置中设置的地址
			String[] preResolveUrls = DnsManager.getInstance().config.hostUrls;
			if (preResolveUrls == null || preResolveUrls.length == 0) {
				return null;
			}
			
			// Results are not collected here; each task stores its answer in DnsCache through
			// SingleDnsCallback, and this branch returns null.
			for (String item : preResolveUrls) {
				//获取Callable
		        Callable<ResolvedHost> callable = DnsCallableFactory.createCallable(DnsManager.getInstance().config, item);
		        // A missing callable stops the loop, so later entries are never submitted.
		        if (callable == null) {
		        	DnsLog.warn("callable is null!");
		        	return results;
		        }
		        executor.submit(callable);
			}
		} else if (next != null) {
            results = next.resolve(hosts);
        }
        return results;
	}

}
