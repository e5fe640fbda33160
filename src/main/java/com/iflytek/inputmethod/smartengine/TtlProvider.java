/*
 * Answers getTimeMillis with config.ttl, read from the config on every call, so later changes to
 * that field show through.
 */
package com.iflytek.inputmethod.smartengine;

public final class TtlProvider implements Clock
{
    final DnsManager manager;
    
    final DnsConfig config;
    
    public TtlProvider(DnsManager manager, DnsConfig config)
    {
        this.manager = manager;
        this.config = config;
    }
    
    @Override
    public final long getTimeMillis()
    {
        return config.ttl;
    }
}
