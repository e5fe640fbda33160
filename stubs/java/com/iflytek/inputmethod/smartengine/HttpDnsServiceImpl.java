package com.iflytek.inputmethod.smartengine;

import com.iflytek.inputmethod.blc.net.httpdns.interfaces.HttpDnsLogCallback;
import com.iflytek.inputmethod.blc.net.httpdns.interfaces.HttpDnsService;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the third-party cloud HTTP-DNS SDK (chosen when setting "010069" is 1), which
 * can't be had here. It resolves nothing itself: every lookup gives no address, so the caller
 * (HttpDnsResolver) leaves the host to the system resolver.
 */
public final class HttpDnsServiceImpl implements HttpDnsService {

    @Override
    public void setExpiredIPEnabled(boolean enable) {
    }

    @Override
    public void setTrustIpMap(Map<String, List<String>> map) {
    }

    @Override
    public void setPreResolveAfterNetworkChanged(boolean enable) {
    }

    @Override
    public boolean preResolveHost(String hostName, HttpDnsLogCallback callback) {
        return false;
    }

    @Override
    public boolean removeHostIp(String hostName, String ip) {
        return false;
    }

    @Override
    public boolean preResolveHosts(List<String> hostNames, HttpDnsLogCallback callback) {
        return false;
    }

    @Override
    public String getIpByHostAsync(String hostName) {
        return null;
    }

    @Override
    public String[] getIpsByHostAsync(String hostName) {
        return new String[0];
    }

    @Override
    public String getIpByHost(String hostName) {
        return null;
    }

    @Override
    public String[] getIpsByHost(String hostName) {
        return new String[0];
    }
}
