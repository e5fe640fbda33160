package com.iflytek.inputmethod.smartengine;

public final class TtlProvider implements Clock
{
    final DnsManager manager;
    
    final EngineConfig2 config;
    
    public TtlProvider(DnsManager manager, EngineConfig2 config)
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
