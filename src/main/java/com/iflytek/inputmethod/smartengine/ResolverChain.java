/*
 * Links the resolvers in the order single-host, multi-host, prefetch, all sharing one executor;
 * each handles the argument shape it recognises and hands anything else to its successor.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.ExecutorService;

/**
 * 解析器链
 *
 */
public final class ResolverChain {

    /**
     * 解析链的首个解析器（单域名解析器）
     */
    private DnsResolver chain;

    /**
     * 构造函数
     *
     * @param executor 外部传入的线程池
     */
    public ResolverChain(ExecutorService executor) {
        super();

        this.chain = new SingleDomainResolver(executor);

        //多域名解析器
        DnsResolver resolver = new MultiDomainResolver(executor);
        chain.setNext(resolver);

        //预解析器
        DnsResolver re = new PrefetchResolver(executor);
        // The prefetch resolver comes last, and no successor is set on it here.
        resolver.setNext(re);
    }

    /**
     * 域名解析
     */
    public final ResolvedHost[] resolve(String... hosts) {
        return chain.resolve(hosts);
    }

}
