package com.iflytek.inputmethod.blc.net.httpdns.interfaces;

import java.util.List;
import java.util.Map;

/**
 * A host-to-IP lookup over HTTP. A lookup that gives null (or no IPs) leaves the host to the
 * system resolver.
 */
public interface HttpDnsService {

    void setExpiredIPEnabled(boolean enable);

    /**
     * The IPs each host may resolve to; an IP outside a host's list is not returned.
     */
    void setTrustIpMap(Map<String, List<String>> map);

    void setPreResolveAfterNetworkChanged(boolean enable);

    boolean preResolveHost(String hostName, HttpDnsLogCallback callback);

    boolean removeHostIp(String hostName, String ip);

    boolean preResolveHosts(List<String> hostNames, HttpDnsLogCallback callback);

    String getIpByHostAsync(String hostName);

    String[] getIpsByHostAsync(String hostName);

    String getIpByHost(String hostName);

    String[] getIpsByHost(String hostName);
}
