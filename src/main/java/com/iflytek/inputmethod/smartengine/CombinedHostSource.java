/*
 * Serves a fixed host list that DnsConfig builds with the custom hosts ahead of the defaults.
 * getHostUrls copies it element by element, so callers can't change the stored array.
 */
package com.iflytek.inputmethod.smartengine;

final class CombinedHostSource implements HostSource
{
    final DnsConfig config;
    
    final String[] hosts;
    
    CombinedHostSource(DnsConfig config, String[] hosts)
    {
        this.config = config;
        
        this.hosts = hosts;
    }
    
    @Override
    public final String[] getHostUrls()
    {
        String[] cloneHosts = new String[hosts.length];
        for(int i=0;i<cloneHosts.length;i++){
            cloneHosts[i] = hosts[i];
        }
        return cloneHosts;
    }
}
