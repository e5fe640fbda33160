/*
 * Resolves one host or starts pre-resolution by forwarding to a ResolverChain built on the given
 * executor.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.ExecutorService;

/**
 * 默认的域名解析器
 *
 */
public final class DefaultHostResolver implements HostResolver2 {

    /**
     * 解析器链
     */
    private ResolverChain resolver;

    /**
     * 构造函数
     */
    public DefaultHostResolver(ExecutorService executor) {
        super();

        this.resolver = new ResolverChain(executor);
    }

    @Override
    public final void preResolve() {
        DnsLog.debug("预解析...");
        // The cast makes varargs pass a one-element array holding null, which the chain routes to
        // the prefetch resolver.
        resolver.resolve((String) null);
    }

    @Override
    public final ResolvedHost resolve(String host) {
        DnsLog.debug("单域名解析...");

        ResolvedHost result = null;

        // A null host takes the same prefetch route, so it yields null here.
        ResolvedHost[] hosts = resolver.resolve(host);
        if (hosts != null && hosts.length == 1) {
            result = hosts[0];
        }

        return result;
    }


}
