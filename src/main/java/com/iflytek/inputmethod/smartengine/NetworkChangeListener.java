/*
 * On each connect event, refreshes the local IP, network type and carrier type in DnsGlobalState
 * and logs them. If the manager has a config with autoResolve on, it then asks the resolver to
 * pre-resolve. When there is no config yet, it only refreshes the state.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

import com.iflytek.inputmethod.smartengine.NetworkMonitor.NetworkListener;

final class NetworkChangeListener implements NetworkListener
{
    final DnsManager manager;
    
    NetworkChangeListener(DnsManager manager)
    {
        this.manager = manager;
    }
    
    @Override
    public final void onNetworkConnected(Context context)
    {
        DnsGlobalState.localIp = IpUtils.getLocalIp();
        DnsGlobalState.apnType = NetworkTypeUtils.getNetworkType(context);
        DnsGlobalState.spType = SpTypeUtils.getSpType(context);
        DnsLog.debug(
                "IP: " + DnsGlobalState.localIp + " apnType: " + DnsGlobalState.apnType + " spType: " + DnsGlobalState.spType);
        if(manager.config != null && manager.config.autoResolve)
        {
            manager.resolver.preResolve();
        }
    }
}
